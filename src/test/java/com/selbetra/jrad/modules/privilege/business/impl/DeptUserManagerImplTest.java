/*
 * Checks that updateDeptUser gives a department one member, so a later call for the same
 * department replaces the earlier member while other departments keep theirs. Members are read
 * back through a filtered, paged query.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import static org.junit.Assert.assertEquals;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.PrivilegeDbSupport;
import com.selbetra.jrad.modules.privilege.business.DepartmentManager;
import com.selbetra.jrad.modules.privilege.business.DeptUserManager;
import com.selbetra.jrad.modules.privilege.filter.DeptUserFilter;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.jrad.modules.privilege.model.User;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DeptUserManagerImplTest extends PrivilegeDbSupport {

    @Autowired
    private DeptUserManager deptUserManager;

    @Autowired
    private DepartmentManager departmentManager;

    private String newDept(String name) {
        Department dept = new Department();
        dept.setType("organization");
        // Uses the same root id 000000 that the organization tests use as a parent.
        dept.setOrgId("000000");
        dept.setName(name + "-" + tag);
        departmentManager.insertDepartment(dept);
        // insertDepartment sets the generated id on the object, so it is read from there.
        return dept.getId();
    }

    private QueryResult<User> members(String deptId) {
        DeptUserFilter filter = new DeptUserFilter();
        filter.setDeptId(deptId);
        // A limit of 5 exceeds the single expected member, so the page cannot hide extra rows;
        // totalCount is checked separately.
        filter.setLimit(5);
        return deptUserManager.findDeptUsersByFilter(filter);
    }

    /** 替换一个部门的成员不影响其他部门 */
    @Test
    public void replacingTheMembersOfOneDeptKeepsTheOthers() {
        String sales = newDept("sales"), stock = newDept("stock");
        String a = newUser("a"), b = newUser("b"), c = newUser("c");
        // stock gets c first; sales gets a and then b, so b must replace a.
        deptUserManager.updateDeptUser(stock, c);
        deptUserManager.updateDeptUser(sales, a);
        deptUserManager.updateDeptUser(sales, b);

        QueryResult<User> page = members(sales);
        assertEquals(Integer.valueOf(1), page.getTotalCount());
        assertEquals(b, page.getItems().get(0).getId());
        assertEquals(c, members(stock).getItems().get(0).getId());
        assertEquals("sales-" + tag, deptUserManager.findDeptByDeptId(sales).getName());
    }
}
