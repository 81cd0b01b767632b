/*
 * Checks that BaseQueryFilter reads paging from request parameters, parses a sorting string into
 * OrderBy objects and back, and builds a QueryContext with paging, the order-by clause and the
 * subclass's criteria.
 */
package com.selbetra.jrad.base.web.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selbetra.jrad.base.database.dao.query.OrderBy;
import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.modules.privilege.filter.RoleUserFilter;

import java.util.List;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class BaseQueryFilterTest {

    @Test
    public void pageAndLimitFromTheRequestGiveTheStart() {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addParameter("page", "3");
        request.addParameter("limit", "20");
        BaseQueryFilter filter = new BaseQueryFilter();
        filter.setRequest(request);
        // Pages start at 0, so page 3 with limit 20 gives start 60.
        assertEquals(Integer.valueOf(60), filter.getStart());
        assertEquals(Integer.valueOf(20), filter.getLimit());

        BaseQueryFilter plain = new BaseQueryFilter();
        plain.setRequest(new MockHttpServletRequest());
        // Without parameters the start is 0 and the limit defaults to 10.
        assertEquals(Integer.valueOf(0), plain.getStart());
        assertEquals(Integer.valueOf(10), plain.getLimit());
    }

    @Test
    public void sortingBecomesOrderBysAndBack() {
        BaseQueryFilter filter = new BaseQueryFilter();
        // "bad name.asc" is expected to be dropped because its property name contains a space,
        // leaving two OrderBys.
        filter.setSorting("name.asc,createdTime.desc,bad name.asc");
        List<OrderBy> orderBys = filter.getOrderBys();
        assertEquals(2, orderBys.size());
        // The camel-case property createdTime becomes the column created_time.
        assertEquals("created_time", orderBys.get(1).getColumnName());
        assertFalse(orderBys.get(1).isAscending());
        assertTrue(orderBys.get(0).isAscending());
        // Turning back into a string uses the property names, not the column names.
        assertEquals("name.asc,createdTime.desc", BaseQueryFilter.convert2OrderByString(orderBys));
    }

    @Test
    public void queryContextHoldsPagingOrderAndTheSubclassCriteria() {
        RoleUserFilter filter = new RoleUserFilter();
        filter.setRoleId("r1");
        filter.setPage(2);
        filter.setLimit(5);
        filter.setSorting("displayName.desc");
        QueryContext qc = filter.toQueryContext();
        // Page 2 with limit 5 gives start 10.
        assertEquals(Integer.valueOf(10), qc.getStart());
        assertEquals(Integer.valueOf(5), qc.getLimit());
        // The orderBy key holds a ready SQL fragment with a leading space; roleId is copied from
        // the subclass, while the raw sorting string is not put into the context.
        assertEquals(" order by display_name desc", qc.get("orderBy"));
        assertEquals("r1", qc.get("roleId"));
        assertFalse(qc.containsKey("sorting"));
    }
}
