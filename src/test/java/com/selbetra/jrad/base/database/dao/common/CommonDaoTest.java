/*
 * Exercises CommonDao against the test database through the Sample entity: insert with a generated
 * id, lookup by id, update, single and batch delete, query filters built from @QueryParam fields,
 * sorting and paging, and raw SQL with #{} named parameters. Rows are tagged with name prefixes
 * (cd-crud-, cd-op-, cd-sql-). The filter and SQL tests first delete every row carrying their
 * prefix, so rows left by an earlier run do not change the expected lists and counts. The jdbc
 * template used for that cleanup is inherited from DbTestSupport.
 */
package com.selbetra.jrad.base.database.dao.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbetra.jrad.base.database.dao.query.Operator;
import com.selbetra.jrad.base.database.dao.query.QueryParam;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.base.web.filter.BaseQueryFilter;
import com.selbetra.jrad.modules.sample.model.Sample;
import com.selbetra.jrad.test.DbTestSupport;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class CommonDaoTest extends DbTestSupport {

    @Autowired
    private CommonDao commonDao;

    /** 每个字段一种运算符，测试条件的生成 */
    public static class OperatorFilter extends BaseQueryFilter {
        /**
         * No operator is given, so the annotation's default applies; the test expects it to act as
         * equality on description.
         */
        @QueryParam(column = "description")
        String equalsTo;
        @QueryParam(operator = Operator.notEquals, column = "description")
        String notEquals;
        @QueryParam(operator = Operator.contains, column = "name")
        String contains;
        @QueryParam(operator = Operator.notContains, column = "name")
        String notContains;
        /**
         * All four range fields target seq_no; the test sets them in pairs, so both bounds apply
         * together.
         */
        @QueryParam(operator = Operator.moreThan, column = "seq_no")
        Integer moreThan;
        @QueryParam(operator = Operator.lessThan, column = "seq_no")
        Integer lessThan;
        @QueryParam(operator = Operator.moreThanEquals, column = "seq_no")
        Integer moreThanEquals;
        @QueryParam(operator = Operator.lessThanEquals, column = "seq_no")
        Integer lessThanEquals;
        /**
         * Setting this Boolean to true is expected to select rows whose native_name is null; the
         * test puts every field back to null to drop its condition before the next step.
         */
        @QueryParam(operator = Operator.isNull, column = "native_name")
        Boolean isNull;
        @QueryParam(operator = Operator.isNotNull, column = "native_name")
        Boolean isNotNull;
    }

    /**
     * Returns the same object it inserted; the tests read its id afterwards, so insertObject is
     * expected to fill the id on the object passed in.
     */
    private Sample sample(String name, int seqNo, String description, String nativeName) {
        Sample sample = new Sample();
        sample.setName(name);
        sample.setSeqNo(seqNo);
        sample.setDescription(description);
        sample.setNativeName(nativeName);
        sample.setCreatedTime(new Date());
        commonDao.insertObject(sample);
        return sample;
    }

    /**
     * Sorting by seqNo ascending makes the result comparable with a fixed list; only the seq
     * numbers of the found rows are returned.
     */
    private List<Integer> seqNos(OperatorFilter filter) {
        filter.setSorting("seqNo.asc");
        List<Sample> items = commonDao.findObjectsByFilter(Sample.class, filter).getItems();
        Integer[] found = new Integer[items.size()];
        for (int i = 0; i < found.length; i++) {
            found[i] = items.get(i).getSeqNo();
        }
        return Arrays.asList(found);
    }

    @Test
    public void insertFindUpdateDeleteAndBatchDelete() {
        Sample a = sample("cd-crud-a", 1, "first", null);
        // The generated id is expected to be 32 characters long.
        assertEquals(32, a.getId().length());
        Sample found = commonDao.findObjectById(Sample.class, a.getId());
        assertEquals("cd-crud-a", found.getName());
        assertEquals(Integer.valueOf(1), found.getSeqNo());
        // isDeleted reads false on the new row even though the helper never set it.
        assertFalse(found.getIsDeleted());

        found.setDescription("changed");
        // updateObject and deleteObject both report the number of affected rows, here 1.
        assertEquals(1, commonDao.updateObject(found));
        assertEquals("changed", commonDao.findObjectById(Sample.class, a.getId()).getDescription());

        assertEquals(1, commonDao.deleteObject(Sample.class, a.getId()));
        assertNull(commonDao.findObjectById(Sample.class, a.getId()));

        Sample b = sample("cd-crud-b", 2, null, null);
        Sample c = sample("cd-crud-c", 3, null, null);
        // Two ids in one call are expected to remove two rows.
        assertEquals(2, commonDao.batchDeleteObjects(Sample.class, Arrays.asList(b.getId(), c.getId())));
        assertNull(commonDao.findObjectById(Sample.class, c.getId()));
    }

    @Test
    public void filterOperatorsOrderingAndPage() {
        jdbc.update("delete from sample where name like 'cd-op-%'");
        // Test rows (seqNo, description, nativeName): 101 d1 n, 102 d2 null, 103 d1 null, 104 d2
        // n.
        sample("cd-op-x1", 101, "d1", "n");
        sample("cd-op-x2", 102, "d2", null);
        sample("cd-op-y3", 103, "d1", null);
        sample("cd-op-y4", 104, "d2", "n");

        OperatorFilter f = new OperatorFilter();
        f.contains = "cd-op-";
        // contains stays set for every later step, so each further condition is combined with it
        // and only these four rows can match.
        assertEquals(Arrays.asList(101, 102, 103, 104), seqNos(f));
        f.equalsTo = "d1";
        assertEquals(Arrays.asList(101, 103), seqNos(f));
        f.equalsTo = null;
        f.notEquals = "d1";
        assertEquals(Arrays.asList(102, 104), seqNos(f));
        f.notEquals = null;
        f.notContains = "-y";
        // Excluding names containing "-y" removes y3 and y4, leaving 101 and 102.
        assertEquals(Arrays.asList(101, 102), seqNos(f));
        f.notContains = null;
        f.moreThan = 101;
        f.lessThan = 104;
        // Strict bounds 101 < seqNo < 104 leave 102 and 103; the inclusive bounds below give the
        // same pair from 102 to 103.
        assertEquals(Arrays.asList(102, 103), seqNos(f));
        f.moreThan = null;
        f.lessThan = null;
        f.moreThanEquals = 102;
        f.lessThanEquals = 103;
        assertEquals(Arrays.asList(102, 103), seqNos(f));
        f.moreThanEquals = null;
        f.lessThanEquals = null;
        f.isNull = true;
        // Only 102 and 103 have a null native_name; the isNotNull step selects the other two.
        assertEquals(Arrays.asList(102, 103), seqNos(f));
        f.isNull = null;
        f.isNotNull = true;
        assertEquals(Arrays.asList(101, 104), seqNos(f));

        OperatorFilter page = new OperatorFilter();
        page.contains = "cd-op-";
        page.setSorting("seqNo.desc");
        // Pages start at 0: in descending order page 1 with limit 3 skips 104, 103 and 102 and
        // leaves only 101, while the total count of 4 ignores paging.
        page.setPage(1);
        page.setLimit(3);
        QueryResult<Sample> result = commonDao.findObjectsByFilter(Sample.class, page);
        assertEquals(Integer.valueOf(4), result.getTotalCount());
        assertEquals(1, result.getItems().size());
        assertEquals(Integer.valueOf(101), result.getItems().get(0).getSeqNo());
    }

    @Test
    public void sqlWithParametersAndPaging() {
        jdbc.update("delete from sample where name like 'cd-sql-%'");
        for (int i = 1; i <= 5; i++) {
            // Seq numbers are 201 to 205; rows 1, 3 and 5 are described as odd.
            sample("cd-sql-" + i, 200 + i, i % 2 == 0 ? "even" : "odd", null);
        }
        // #{kind} is bound by name from the map passed with the SQL.
        String sql = "select * from sample where name like 'cd-sql-%' and description = #{kind} order by seq_no";
        List<Sample> odd = commonDao.queryBySql(Sample.class, sql, Collections.<String, Object>singletonMap("kind", "odd"));
        assertEquals(3, odd.size());
        assertEquals("cd-sql-1", odd.get(0).getName());

        // The last two arguments, 1 and 1, skip one odd row and take one, so cd-sql-1 is passed
        // over and cd-sql-3 returned; the total count of 3 ignores paging.
        QueryResult<Sample> page = commonDao.queryBySqlInPagination(Sample.class, sql,
                Collections.<String, Object>singletonMap("kind", "odd"), 1, 1);
        assertEquals(Integer.valueOf(3), page.getTotalCount());
        assertEquals("cd-sql-3", page.getItems().get(0).getName());

        // Without an entity class, rows come back as maps keyed by column name, and a null
        // parameter map is accepted; 0 and 2 take the first two of five rows in descending order,
        // starting with cd-sql-5.
        QueryResult<HashMap<String, Object>> rows = commonDao.queryBySqlInPagination(
                "select name from sample where name like 'cd-sql-%' order by seq_no desc", null, 0, 2);
        assertEquals(Integer.valueOf(5), rows.getTotalCount());
        assertEquals("cd-sql-5", rows.getItems().get(0).get("name"));
        assertTrue(rows.getItems().size() == 2);
    }
}
