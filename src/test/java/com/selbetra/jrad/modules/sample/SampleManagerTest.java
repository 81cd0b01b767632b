/*
 * Runs SampleManager against the database in two wirings: the autowired bean, and the bean named
 * sampleManager2 taken from the context. Tests insert rows under distinct name prefixes and check
 * results both through the manager and through raw JDBC on the sample table. That shows the
 * difference between a delete that removes rows and one that only hides them. sample() sets name
 * and type 1 and inserts through the given manager. The tests rely on the object's id being filled
 * in after insertSample.
 */
package com.selbetra.jrad.modules.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selbetra.jrad.modules.sample.business.SampleManager;
import com.selbetra.jrad.modules.sample.model.Sample;
import com.selbetra.jrad.test.DbTestSupport;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

public class SampleManagerTest extends DbTestSupport {

    /** 经SampleService的实现：物理删除 */
    @Autowired
    private SampleManager sampleManager;

    @Autowired
    private ApplicationContext context;

    private Sample sample(SampleManager manager, String name) {
        Sample sample = new Sample();
        sample.setName(name);
        sample.setType("1");
        manager.insertSample(sample);
        return sample;
    }

    @Test
    public void serviceManagerStoresFindsUpdatesAndDeletesRows() {
        Sample a = sample(sampleManager, "sm-std-a");
        Sample b = sample(sampleManager, "sm-std-b");
        // A search on the prefix finds both rows, so the name search matches by leading text.
        assertEquals(2, sampleManager.findSamplesByName("sm-std-").getTotalCount().intValue());
        a.setDescription("changed");
        assertEquals(1, sampleManager.updateSample(a));
        assertEquals("changed", sampleManager.findSampleById(a.getId()).getDescription());
        // The batch delete reports 2, and the raw count of 0 confirms that the rows were
        // physically removed.
        assertEquals(2, sampleManager.batchDeleteSample(Arrays.asList(a.getId(), b.getId())));
        assertEquals(0, jdbc.queryForObject("select count(*) from sample where name like 'sm-std-%'", Integer.class).intValue());
    }

    @Test
    public void businessManagerDeletesLogicallyAndHidesTheRow() {
        // 经BusinessDao的实现：逻辑删除
        SampleManager businessSampleManager = context.getBean("sampleManager2", SampleManager.class);
        Sample a = sample(businessSampleManager, "sm-biz-a");
        Sample b = sample(businessSampleManager, "sm-biz-b");
        Sample c = sample(businessSampleManager, "sm-biz-c");
        assertEquals("sm-biz-a", businessSampleManager.findSampleById(a.getId()).getName());

        assertEquals(1, businessSampleManager.deleteSample(a.getId()));
        // A batch holding b and an id that does not exist reports 1, written here as 1 + 1 = 2, so
        // the missing id is not counted.
        assertEquals(2, businessSampleManager.batchDeleteSample(Arrays.asList(b.getId(), "no-such-id")) + 1);
        assertNull(businessSampleManager.findSampleById(a.getId()));
        assertEquals(1, businessSampleManager.findSamplesByName("sm-biz-").getTotalCount().intValue());
        assertEquals(c.getId(), businessSampleManager.findSamplesByName("sm-biz-").getItems().get(0).getId());
        // a and b are hidden from lookups, leaving only c in the name search, yet all three rows
        // are still in the table.
        assertEquals(3, jdbc.queryForObject("select count(*) from sample where name like 'sm-biz-%'", Integer.class).intValue());
    }

    /** 两种实现都只返回创建时间在起止之间的示例 */
    @Test
    public void timeCreatedLookupKeepsToTheRange() {
        Sample old = sample(sampleManager, "sm-time-old");
        sample(sampleManager, "sm-time-new");
        // Only the old row is backdated into the queried one-day window. The new row keeps its
        // insert time outside it, so exactly one item is expected.
        jdbc.update("update sample set created_time = '2001-02-03 10:00:00' where id = ?", old.getId());
        // The same range check runs on both managers, so each must apply the start and end bounds.
        for (SampleManager manager : Arrays.asList(sampleManager, context.getBean("sampleManager2", SampleManager.class))) {
            List<Sample> items = manager.findSamplesByTimeCreated(Timestamp.valueOf("2001-02-03 00:00:00"),
                    Timestamp.valueOf("2001-02-04 00:00:00")).getItems();
            assertEquals(1, items.size());
            assertEquals(old.getId(), items.get(0).getId());
        }
    }
}
