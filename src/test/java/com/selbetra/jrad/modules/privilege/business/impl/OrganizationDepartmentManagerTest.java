/*
 * Tests creating, listing as a tree, filtering, updating and deleting organizations and
 * departments. Helpers insert through the managers and assert one affected row and a 32-character
 * generated id. Organizations hang under root 000000, and a department created without orgId takes
 * it from its parent.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbetra.jrad.modules.privilege.PrivilegeDbSupport;
import com.selbetra.jrad.modules.privilege.business.DepartmentManager;
import com.selbetra.jrad.modules.privilege.business.OrganizationManager;
import com.selbetra.jrad.modules.privilege.filter.DepartmentFilter;
import com.selbetra.jrad.modules.privilege.filter.OrganizationFilter;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.jrad.modules.privilege.model.Organization;
import com.selbetra.jrad.modules.privilege.service.DepartmentService;
import com.selbetra.jrad.modules.privilege.service.OrganizationService;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class OrganizationDepartmentManagerTest extends PrivilegeDbSupport {

    @Autowired
    private OrganizationManager organizationManager;

    @Autowired
    private OrganizationService organizationService;

    @Autowired
    private DepartmentManager departmentManager;

    @Autowired
    private DepartmentService departmentService;

    private Organization organization(String name, String parentId) {
        Organization org = new Organization();
        org.setName(name + "-" + tag);
        org.setParentId(parentId);
        // insertOrganization returns the affected row count and sets the id on the object.
        assertEquals(1, organizationManager.insertOrganization(org));
        assertEquals(32, org.getId().length());
        return org;
    }

    private Department department(String name, String type, String orgId, String parentId) {
        Department dept = new Department();
        dept.setName(name + "-" + tag);
        dept.setType(type);
        dept.setOrgId(orgId);
        dept.setParentId(parentId);
        assertEquals(1, departmentManager.insertDepartment(dept));
        assertEquals(32, dept.getId().length());
        return dept;
    }

    @Test
    public void organizationChildrenTreeUpdateAndDelete() {
        Organization child = organization("org", "000000");
        Organization grandchild = organization("suborg", child.getId());
        // Other organizations may sit under the root, so only presence of the new child is
        // checked.
        assertTrue(organizationService.getOrganizationByParentId("000000").stream().anyMatch(o -> o.getId().equals(child.getId())));
        String json = organizationManager.getAllOrganizations(null);
        // getAllOrganizations returns JSON text; the names are searched with their quotes.
        assertTrue(json.contains("\"org-" + tag + "\"") && json.contains("\"suborg-" + tag + "\""));

        OrganizationFilter filter = new OrganizationFilter();
        filter.setParentId(child.getId());
        // grandchild is the only organization under child, so it must be item 0.
        assertEquals(grandchild.getId(), organizationManager.findOrganizationByFilter(filter).getItems().get(0).getId());

        // 按organizationId更新
        Organization change = new Organization();
        // The update is keyed by organizationId, not id, which stays null here.
        change.setOrganizationId(grandchild.getId());
        change.setName("renamed-" + tag);
        assertEquals(1, organizationManager.updateOrganization(change));
        assertEquals("renamed-" + tag, organizationManager.getOrganizationById(grandchild.getId()).getName());

        // 逻辑删除的机构不列出
        jdbc.update("update sys_organization set is_deleted = 1 where id = ?", grandchild.getId());
        // The row is flagged deleted directly in SQL, and the parent listing must then skip it.
        assertTrue(organizationService.getOrganizationByParentId(child.getId()).isEmpty());
        // deleteOrganization still affects one row for an already flagged organization, and the id
        // lookup then returns null.
        assertEquals(1, organizationManager.deleteOrganization(grandchild.getId()));
        assertNull(organizationManager.getOrganizationById(grandchild.getId()));
    }

    @Test
    public void departmentChildrenTreeUpdateAndDelete() {
        Organization org = organization("deptorg", "000000");
        // top has an org and an empty parentId; sub has no orgId but a parent.
        Department top = department("top", "organization", org.getId(), "");
        Department sub = department("sub", "department", null, top.getId());
        // sub ends with its parent's org id although none was set before insert.
        assertEquals(org.getId(), sub.getOrgId());

        // 机构下只列直属部门，下级部门挂在上级部门下
        List<Department> ofOrg = departmentService.getDepartmentByOrgId(org.getId());
        assertEquals(top.getId(), ofOrg.get(0).getId());
        // The org listing holds only top, the direct department, not sub.
        assertEquals(1, ofOrg.size());
        assertEquals(sub.getId(), departmentManager.getDepartmentByParentId(top.getId()).get(0).getId());
        String json = departmentManager.getAllOrganizationAndDepartment(new DepartmentFilter());
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts
        // occurrences: one match gives 2 pieces, so sub must appear exactly once in the combined
        // tree.
        assertEquals(1, json.split("\"sub-" + tag + "\"", -1).length - 1);

        DepartmentFilter filter = new DepartmentFilter();
        filter.setType("organization");
        filter.setOrgId(org.getId());
        // Type organization with this org matches only top.
        assertEquals(Integer.valueOf(1), departmentManager.findDepartmentFilter(filter).getTotalCount());
        // The filter is reused, so orgId is still set and sub must match type, org and parent
        // together.
        filter.setType("department");
        filter.setParentId(top.getId());
        assertEquals(sub.getId(), departmentManager.findDepartmentFilter(filter).getItems().get(0).getId());

        // 按departmentId更新
        Department change = new Department();
        // Keyed by departmentId; parentId is not given and must stay as it was.
        change.setDepartmentId(sub.getId());
        change.setName("renamed-" + tag);
        assertEquals(1, departmentManager.updateDepartment(change));
        Department found = departmentManager.getDepartmentById(sub.getId());
        assertEquals("renamed-" + tag, found.getName());
        assertEquals(top.getId(), found.getParentId());

        assertEquals(1, departmentManager.deleteDepartment(sub.getId()));
        assertTrue(departmentManager.getDepartmentByParentId(top.getId()).isEmpty());
    }
}
