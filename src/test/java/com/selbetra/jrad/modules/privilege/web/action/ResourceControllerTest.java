/*
 * Checks the resource privilege endpoints: the browse page and resource tree, the role list,
 * saving a role's checked tree keys and reading them back as one operations value per resource,
 * and how those rights change what another signed-in user sees. rights() turns the
 * loadResourceByRoleId JSON list into a map from resource ID to operations. find() walks the tree
 * JSON depth-first by key. Each test makes its own role through newRole, so saved rights never
 * touch other roles.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * 权限分配：资源树、角色、保存并载入角色的权限，以及权限对另一用户的菜单与按钮的作用
 */
public class ResourceControllerTest extends PrivilegeWebSupport {

    private static final String URL = "/system/resource/";

    /** 角色的权限：资源ID - 操作位 */
    private Map<String, Number> rights(String roleId) throws Exception {
        Map<String, Number> rights = new HashMap<String, Number>();
        for (Object resource : new ObjectMapper().readValue(postText(URL + "loadResourceByRoleId", "roleId", roleId),
                List.class)) {
            // Each list element is a JSON object with id and operations. Jackson may produce
            // Integer or Long, so the value is kept as Number. A repeated id would overwrite the
            // earlier entry.
            rights.put((String) ((Map<?, ?>) resource).get("id"), (Number) ((Map<?, ?>) resource).get("operations"));
        }
        return rights;
    }

    /** 树中键值为key的节点 */
    private static Map<?, ?> find(Map<?, ?> node, String key) {
        // A node matching the key is returned in preference to its descendants. Otherwise the
        // first match in child order wins, because once found is set the ternary stops further
        // recursion.
        Map<?, ?> found = key.equals(node.get("key")) ? node : null;
        // Every node, leaves included, must carry a children list; a missing one makes this loop
        // throw a NullPointerException even after a match.
        for (Object child : (List<?>) node.get("children")) {
            found = found != null ? found : find((Map<?, ?>) child, key);
        }
        return found;
    }

    @Test
    public void pageTreeAndRoles() throws Exception {
        assertThat(page(URL + "browse.page"), containsString("jradJson('loadResourceTree')"));
        Map<String, Object> tree = json(URL + "loadResourceTree");
        assertEquals("000000", tree.get("key"));
        // 资源下的操作节点，键值为资源ID后接操作位
        Map<?, ?> create = find(find(tree, "100300"), "1003001");
        assertEquals("创建", create.get("title"));
        assertEquals(false, create.get("isFolder"));
        String role = newRole("r");
        assertThat(postText(URL + "loadRoles"), containsString("\"key\":\"" + role + "\""));
    }

    @Test
    public void savedRightsAreLoadedAndReplaced() throws Exception {
        String role = newRole("r");
        // The list mixes a plain resource key with operation keys. 1003001 and 1003004 give
        // resource 100300 the bits 1 + 4 = 5. 10070016 alone gives resource 100700 the bit 16, so
        // a resource appears once any of its operation keys is sent.
        Map<String, Object> saved = json(URL + "saveRolesAndResources", "roleId", role, "resourceId",
                "100300,1003001,1003004,10070016");
        assertEquals(true, saved.get("success"));
        assertEquals("保存成功!", saved.get("message"));
        Map<String, Number> rights = rights(role);
        assertEquals(2, rights.size());
        assertEquals(5, rights.get("100300").intValue());
        assertEquals(16, rights.get("100700").intValue());

        // Each save replaces the role's previous rights rather than merging. A resource key sent
        // alone is stored with operations 0, and an empty resourceId list leaves the role with no
        // rights.
        json(URL + "saveRolesAndResources", "roleId", role, "resourceId", "100100");
        assertEquals(0, rights(role).get("100100").intValue());
        json(URL + "saveRolesAndResources", "roleId", role, "resourceId", "");
        assertEquals(0, rights(role).size());
    }

    @Test
    public void savedRightsShowASecondUserOnlyTheirMenusAndButtons() throws Exception {
        String role = newRole("r"), user = newUser("u", "pw-" + tag);
        json("/system/role_user/insert.json", "roleId", role, "userIds", user);
        // Bits 1, 4 and 32 on resource 100300 are granted without the resource key itself. The
        // assertions below show that this is enough for the role menu link and two of its buttons
        // to appear, while the other buttons and the organization menu stay hidden.
        json(URL + "saveRolesAndResources", "roleId", role, "resourceId", "1003001,1003004,10030032");

        // Replacing the inherited session makes every later page() call in this test run as the
        // new user instead of the admin.
        session = signIn("u-" + tag, "pw-" + tag);
        String main = page("/");
        assertThat(main, containsString("<a href=\"/system/role/browse.page\">角色管理</a>"));
        assertThat(main, not(containsString("机构管理")));
        String roles = page("/system/role/browse.page");
        assertThat(roles, containsString(">新建</a>"));
        assertThat(roles, containsString(">查看</a>"));
        assertThat(roles, not(containsString(">删除</a>")));
        assertThat(roles, not(containsString(">导出</a>")));
        // The role has no rights on the organization resource, so its create button is absent for
        // this user.
        assertThat(page("/system/organization/displayOrganization.page"), not(containsString(">新建</a>")));
    }
}
