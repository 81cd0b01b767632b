/*
 * Drives the department controller through the inherited request helpers. Departments are created
 * under an organization or under another department. The full and lazy trees, list, form, display,
 * update, delete and export responses are then checked against the text or JSON they return and
 * against sys_department rows.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * 部门管理：机构与部门树、懒加载、下级列表、机构下与部门下的增改查删、导出
 */
public class DepartmentControllerTest extends PrivilegeWebSupport {

    /**
     * Every request path is this prefix plus the action name.
     */
    private static final String URL = "/system/department/";

    /** 在机构（type=organization）或部门（type=department）下新建部门 */
    private String insert(String type, String parent, String name) throws Exception {
        // The parent id goes in orgId for an organization and in parentId for a department.
        String parentParam = "organization".equals(type) ? "orgId" : "parentId";
        assertEquals(true, json(URL + "insert.json", "type", type, parentParam, parent, "name", name).get("success"));
        // The id is found again by the name just inserted.
        return jdbc.queryForObject("select id from sys_department where name = ?", String.class, name);
    }

    @Test
    public void treeAndLazyTreeHoldDepartmentsUnderOrganizationAndDepartment() throws Exception {
        String top = insert("organization", "000000", "top-" + tag);
        String sub = insert("department", top, "sub-" + tag);
        // A department created under a department takes its org_id from that parent, here
        // "000000".
        assertEquals("000000", jdbc.queryForObject("select org_id from sys_department where id = ?", String.class, sub));
        assertThat(page(URL + "browse.page"), containsString("\"key\":\"" + sub + "\""));
        assertThat(postText(URL + "loadDepartmentTree.page"), containsString("\"title\":\"top-" + tag + "\""));

        // The lazy tree returns the requested parent as the node, with its direct children.
        Map<String, Object> part = json(URL + "loadPartDepartmentTree.page", "type", "department", "parentId", top);
        assertEquals(top, part.get("key"));
        Map<?, ?> node = (Map<?, ?>) ((List<?>) part.get("children")).get(0);
        assertEquals(sub, node.get("key"));
        assertEquals("department", node.get("type"));
        assertThat(postText(URL + "loadPartDepartmentTree.page", "type", "organization", "orgId", "000000"),
                containsString("\"key\":\"" + top + "\""));
    }

    @Test
    public void listCreateChangeDisplayDelete() throws Exception {
        String top = insert("organization", "000000", "top-" + tag);
        String sub = insert("department", top, "sub-" + tag);
        // The organization list shows only departments placed directly under it, so sub is absent.
        String orgList = page(URL + "displayDepartmentList.page", "type", "organization", "orgId", "000000");
        assertThat(orgList, containsString("top-" + tag));
        assertThat(orgList, not(containsString("sub-" + tag)));
        assertThat(page(URL + "displayDepartmentList.page", "type", "department", "parentId", top),
                containsString("sub-" + tag));
        // The create form pre-fills the parent id.
        assertThat(page(URL + "create.page", "type", "department", "parentId", top), containsString("value=\"" + top + "\""));
        assertThat(page(URL + "change.page", "id", sub, "parentName", "top"), containsString("value=\"sub-" + tag + "\""));

        // update returns the id of the changed row as recordId.
        assertEquals(sub, json(URL + "update.json", "id", sub, "name", "new-" + tag).get("recordId"));
        assertThat(page(URL + "display.page", "id", sub, "parentName", "top"), containsString("<td>new-" + tag + "</td>"));
        assertEquals(true, json(URL + "delete.json", "id", sub).get("success"));
        // The row itself is gone after delete.
        assertEquals(0, count("from sys_department where id = ?", sub));
    }

    @Test
    public void exportTheSubDepartments() throws Exception {
        String top = insert("organization", "000000", "top-" + tag);
        String sub = insert("department", top, "sub-" + tag);
        // A fixed created_time lets the export's date text be checked.
        jdbc.update("update sys_department set created_time = '2020-01-02 15:04:05' where id = ?", sub);
        List<List<String>> rows = export(URL + "export.page", "type", "department", "parentId", top);
        // One header row plus sub; column 1 holds the name and column 4 the created time as
        // yyyy-MM-dd HH:mm:ss.
        assertEquals(2, rows.size());
        assertEquals("sub-" + tag, rows.get(1).get(1));
        assertEquals("2020-01-02 15:04:05", rows.get(1).get(4));
    }
}
