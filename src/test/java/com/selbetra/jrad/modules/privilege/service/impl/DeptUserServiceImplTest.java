/*
 * Checks department membership through DeptUserService. A department is inserted under
 * organization "000000" and two users are assigned to it one after the other. The paged member
 * list, the department lookup and the user's department and organization lookups are then read
 * back.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import static org.junit.Assert.assertEquals;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.PrivilegeDbSupport;
import com.selbetra.jrad.modules.privilege.business.DepartmentManager;
import com.selbetra.jrad.modules.privilege.filter.DeptUserFilter;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.DepartmentService;
import com.selbetra.jrad.modules.privilege.service.DeptUserService;
import com.selbetra.jrad.modules.privilege.service.OrganizationService;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class DeptUserServiceImplTest extends PrivilegeDbSupport {

    @Autowired
    private DeptUserService deptUserService;

    @Autowired
    private DepartmentManager departmentManager;

    @Autowired
    private DepartmentService departmentService;

    @Autowired
    private OrganizationService organizationService;

    @Test
    public void updateDeptUserReplacesTheMembersAndListsThemPaged() {
        Department dept = new Department();
        dept.setType("organization");
        dept.setOrgId("000000");
        dept.setName("dept-" + tag);
        departmentManager.insertDepartment(dept);
        String a = newUser("a"), b = newUser("b");
        // Assigning a first and then b to the same department is expected to leave b as the only
        // member.
        deptUserService.updateDeptUser(dept.getId(), a);
        deptUserService.updateDeptUser(dept.getId(), b);

        DeptUserFilter filter = new DeptUserFilter();
        filter.setDeptId(dept.getId());
        filter.setLimit(5);
        QueryResult<User> page = deptUserService.findDeptUsersByFilter(filter);
        // A total of 1 rather than 2 shows that a was dropped when b was assigned.
        assertEquals(Integer.valueOf(1), page.getTotalCount());
        assertEquals(b, page.getItems().get(0).getId());
        assertEquals("dept-" + tag, deptUserService.findDeptByDeptId(dept.getId()).getName());

        // 用户所属的部门与机构
        assertEquals(dept.getId(), departmentService.findDeptByUserId(b).getId());
        // The organization found for b is the orgId set on the department above.
        assertEquals("000000", organizationService.findOrgByUserId(b).getId());
    }
}
