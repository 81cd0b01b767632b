/*
 * Exercises the role management pages and JSON endpoints: it creates, lists, edits, displays,
 * updates and deletes a tagged role, checks that deleting the role with id 000000 is refused, and
 * reads the Excel export. insert() posts a role with seqNo 9 and shortName 2 and asserts success
 * before it returns the recordId, so each later step works on a row known to exist.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * 角色管理：增改查删、系统角色不删除、导出
 */
public class RoleControllerTest extends PrivilegeWebSupport {

    private static final String URL = "/system/role/";

    private String insert(String name) throws Exception {
        Map<String, Object> result = json(URL + "insert.json", "name", name, "seqNo", "9", "shortName", "2");
        assertEquals(true, result.get("success"));
        return (String) result.get("recordId");
    }

    @Test
    public void browseCreateChangeDisplayDelete() throws Exception {
        assertThat(page(URL + "create.page"), containsString("action=\"insert.json\""));
        String id = insert("role-" + tag);
        // limit=100 widens the list page so the new role's cell can be found among the roles that
        // already exist.
        String list = page(URL + "browse.page", "limit", "100");
        assertThat(list, containsString("<h2>角色管理</h2>"));
        assertThat(list, containsString("<td>role-" + tag + "</td>"));
        assertThat(page(URL + "change.page", "id", id), containsString("value=\"role-" + tag + "\""));

        assertEquals(id, json(URL + "update.json", "id", id, "name", "new-" + tag).get("recordId"));
        assertThat(page(URL + "display.page", "id", id), containsString("<td>new-" + tag + "</td>"));
        assertEquals(true, json(URL + "delete.json", "id", id).get("success"));
        // The count through the sys_role table shows that the row is really gone, not just
        // reported as deleted.
        assertEquals(0, count("from sys_role where id = ?", id));
    }

    @Test
    public void systemRoleIsNotDeleted() throws Exception {
        Map<String, Object> result = json(URL + "delete.json", "id", "000000");
        assertEquals(false, result.get("success"));
        assertEquals("系统角色不允许删除", result.get("message"));
        // The refused delete leaves exactly one stored row for that id.
        assertEquals(1, count("from sys_role where id = '000000'"));
    }

    @Test
    public void exportTheRolesWithTheShortNameFromTheDictionary() throws Exception {
        // The new role's created_time is overwritten with a fixed value so the export cell can be
        // compared as exact text.
        jdbc.update("update sys_role set created_time = '2020-01-02 15:04:05' where id = ?", insert("role-" + tag));
        for (List<String> row : export(URL + "export.page")) {
            // Rows are scanned for the tagged name in column 1, and the header row never matches.
            // Column 2 holds the shortName code 2 shown as its dictionary label, and column 4
            // holds the creation time.
            if (row.get(1).equals("role-" + tag)) {
                assertEquals("类型二", row.get(2));
                assertEquals("2020-01-02 15:04:05", row.get(4));
                return;
            }
        }
        // This is reached only when no exported row carried the tagged name.
        throw new AssertionError("role-" + tag + " not exported");
    }
}
