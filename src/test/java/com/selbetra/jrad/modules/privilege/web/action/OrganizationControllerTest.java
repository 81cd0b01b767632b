/*
 * Drives the organization controller through the inherited request helpers. Organizations are
 * created under root "000000" or under each other. The full and lazy trees, child list, forms,
 * update, delete, validation and export are then checked against the returned text and JSON and
 * against sys_organization rows.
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
 * 机构管理：机构树与懒加载、下级列表、增改查删、导出
 */
public class OrganizationControllerTest extends PrivilegeWebSupport {

    private static final String URL = "/system/organization/";

    /**
     * Creates an organization with sequence number "1" under the given parent and returns its id,
     * looked up by name.
     */
    private String insert(String parentId, String name) throws Exception {
        assertEquals(true, json(URL + "insert.json", "parentId", parentId, "name", name, "seqNo", "1").get("success"));
        return jdbc.queryForObject("select id from sys_organization where name = ?", String.class, name);
    }

    @Test
    public void newChildIsInTheTreeAndTheLazyTree() throws Exception {
        String child = insert("000000", "org-" + tag);
        String grandchild = insert(child, "org2-" + tag);
        assertThat(page(URL + "browse.page"), containsString("\"title\":\"org-" + tag + "\""));
        // The full tree also holds the second level.
        assertThat(postText(URL + "loadOrganizationTree.page"), containsString("\"key\":\"" + grandchild + "\""));

        // The lazy tree returns the parent as the node, with its direct children.
        Map<String, Object> part = json(URL + "loadPartOrganizationTree.page", "parentId", child);
        assertEquals(child, part.get("key"));
        Map<?, ?> node = (Map<?, ?>) ((List<?>) part.get("children")).get(0);
        assertEquals("org2-" + tag, node.get("title"));
    }

    @Test
    public void listCreateChangeDisplayDelete() throws Exception {
        String id = insert("000000", "org-" + tag);
        assertThat(page(URL + "displayOrganization.page", "parentId", "000000"), containsString("org-" + tag));
        assertThat(page(URL + "create.page", "parentId", id), containsString("value=\"" + id + "\""));
        assertThat(page(URL + "change.page", "id", id, "parentName", "总部"), containsString("value=\"org-" + tag + "\""));

        assertEquals(id, json(URL + "update.json", "id", id, "name", "new-" + tag).get("recordId"));
        // The update is expected to record "000000" in modified_by.
        assertEquals("000000", jdbc.queryForObject("select modified_by from sys_organization where id = ?", String.class, id));
        assertThat(page(URL + "display.page", "id", id, "parentName", "总部"), containsString("<td>new-" + tag + "</td>"));

        assertEquals(true, json(URL + "delete.json", "id", id).get("success"));
        // After delete, the organization no longer shows in the root's child list.
        assertThat(page(URL + "displayOrganization.page", "parentId", "000000"), not(containsString("new-" + tag)));
    }

    @Test
    public void organizationWithoutNameIsRejected() throws Exception {
        // No name is given, so the insert fails with the "名称不能为空" (name must not be empty) error
        // and writes no row.
        Map<String, Object> result = json(URL + "insert.json", "parentId", "000000", "description", "d-" + tag);
        assertEquals(false, result.get("success"));
        assertThat(result.get("errors").toString(), containsString("名称不能为空"));
        assertEquals(0, count("from sys_organization where description = ?", "d-" + tag));
    }

    @Test
    public void exportTheChildren() throws Exception {
        String parent = insert("000000", "org-" + tag);
        // The grandchild's created_time is fixed in the same statement that creates it.
        jdbc.update("update sys_organization set created_time = '2020-01-02 15:04:05' where id = ?", insert(parent, "org2-" + tag));
        List<List<String>> rows = export(URL + "export.page", "parentId", parent);
        // Row 0 is the header, with 名称 (name) in column 1; row 1 is the one child, with its name
        // in column 1 and its created time in column 4.
        assertEquals("名称", rows.get(0).get(1));
        assertEquals(2, rows.size());
        assertEquals("org2-" + tag, rows.get(1).get(1));
        assertEquals("2020-01-02 15:04:05", rows.get(1).get(4));
    }
}
