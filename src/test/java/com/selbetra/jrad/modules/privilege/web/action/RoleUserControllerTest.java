/*
 * Tests the role member endpoints. insert replaces a role's member set. insertOneRole moves users
 * out of their other roles. validateinsert builds a warning naming users who already belong
 * elsewhere. insert falls back to a role id kept in the session. members() reads sys_role_user
 * directly, so each assertion checks the stored rows rather than page output. Users are created
 * with null passwords because they never sign in.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import com.selbetra.jrad.modules.dictionary.DictionaryManager;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * 角色成员：替换成员、用户只属于一个角色、保存前校验、角色ID取自会话
 */
public class RoleUserControllerTest extends PrivilegeWebSupport {

    private static final String URL = "/system/role_user/";

    private Set<String> members(String roleId) {
        return ids("select user_id from sys_role_user where role_id = ?", roleId);
    }

    @Test
    public void membersAreReplacedListedAndChosen() throws Exception {
        String role = newRole("r"), a = newUser("a", null), b = newUser("b", null), c = newUser("c", null);
        json(URL + "insert.json", "roleId", role, "userIds", a);
        // The second insert sends userIds twice and replaces the earlier member a, so the stored
        // set becomes exactly {b, c}.
        assertEquals(true, json(URL + "insert.json", "roleId", role, "userIds", b, "userIds", c).get("success"));
        assertEquals(set(b, c), members(role));

        String list = page(URL + "browse.page", "roleId", role);
        assertThat(list, containsString("<td>b-" + tag + "</td>"));
        assertThat(list, not(containsString("a-" + tag)));
        String choose = page(URL + "create.page", "roleId", role);
        // The chooser marks current members as checked. A non-member's input ends with a space
        // before the closing bracket, as the next assertion relies on.
        assertThat(choose, containsString("value=\"" + b + "\" checked>"));
        assertThat(choose, containsString("value=\"" + a + "\" >"));
        // The display page needs both the user id and the role id.
        assertThat(page(URL + "display.page", "id", c, "roleId", role), containsString("<td>c-" + tag + "</td>"));
    }

    @Test
    public void insertOneRoleMovesTheUsersFromTheirOtherRoles() throws Exception {
        String r1 = newRole("r1"), r2 = newRole("r2"), a = newUser("a", null);
        json(URL + "insert.json", "roleId", r1, "userIds", a);
        assertEquals(true, json(URL + "insertOneRole.json", "roleId", r2, "userIds", a).get("success"));
        assertEquals(set(a), members(r2));
        // Moving a into r2 leaves r1 with no members, so a user holds only one role afterwards.
        assertEquals(0, members(r1).size());
    }

    @Test
    public void validateInsertNamesTheUsersRolesAndTheCurrentRole() throws Exception {
        String r1 = newRole("r1"), r2 = newRole("r2"), a = newUser("a", null), b = newUser("b", null);
        json(URL + "insert.json", "roleId", r1, "userIds", a);
        // addUserIds is one comma-separated value. a already belongs to r1 and b to no role, so
        // only a is named, with r1 as its role and r2 as the target. success stays true even when
        // a warning is returned.
        Map<String, Object> result = json(URL + "validateinsert.json", "roleId", r2, "addUserIds", a + "," + b);
        assertEquals(true, result.get("success"));
        assertEquals("用户【a-" + tag + "】所属角色为【r1-" + tag + "】，保存时，是否将以上用户的所属角色将会替换为角色【 r2-" + tag + "】。",
                result.get("message"));
        // 已是本角色成员的用户不提示
        json(URL + "insert.json", "roleId", r2, "userIds", a, "userIds", b);
        assertEquals("", json(URL + "validateinsert.json", "roleId", r2, "addUserIds", a).get("message"));
    }

    @Test
    public void roleIdComesFromTheSessionAndIsRequired() throws Exception {
        String role = newRole("r"), a = newUser("a", null);
        // Browsing with roleId stores that role in the session. The next insert sends no roleId
        // and is still applied to this role.
        page(URL + "browse.page", "roleId", role);
        json(URL + "insert.json", "userIds", a);
        assertEquals(set(a), members(role));

        // A fresh sign-in gives a session with no stored role id, so the same insert without
        // roleId fails.
        session = signIn("admin", "111111");
        assertEquals(false, json(URL + "insert.json", "userIds", a).get("success"));
    }

    @Test
    public void roleNamesInTheRoleChoiceAreEscaped() throws Exception {
        String role = newRole("<b>r</b>");
        // AllRoles' last load time is reset to 0 before rendering, so the choice list is built
        // after the new role exists.
        context.getBean(DictionaryManager.class).getDictionaryByName("AllRoles").setLastLoadTime(0L);
        // The role name containing markup must come out entity-escaped and marked selected.
        assertThat(page(URL + "browse.page", "roleId", role), containsString(" selected>&lt;b&gt;r&lt;/b&gt;-" + tag + "</option>"));
    }
}
