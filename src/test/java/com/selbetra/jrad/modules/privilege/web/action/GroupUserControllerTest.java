/*
 * Checks the group member controller: members set through insert.json replace the previous ones
 * and are then shown on the browse, create and display pages.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;

import org.junit.Test;

/**
 * 用户组成员：替换成员后列出、选择、查看
 */
public class GroupUserControllerTest extends PrivilegeWebSupport {

    private static final String URL = "/system/group_user/";

    @Test
    public void membersAreReplacedAndListed() throws Exception {
        String group = "g-" + tag, a = newUser("a", null), b = newUser("b", null), c = newUser("c", null);
        // The group row is written by SQL, so only the controller's member handling is exercised.
        jdbc.update("insert into sys_group (id, name, short_name, is_deleted) values (?, ?, 'g', 0)", group, "组-" + tag);
        json(URL + "insert.json", "groupId", group, "userIds", a);
        // Repeating userIds sends several users in one request; this call replaces a with b and c.
        assertEquals(true, json(URL + "insert.json", "groupId", group, "userIds", b, "userIds", c).get("success"));
        assertEquals(set(b, c), ids("select user_id from sys_user_group where group_id = ?", group));

        String list = page(URL + "browse.page", "groupId", group);
        assertThat(list, containsString("组-" + tag));
        assertThat(list, containsString("<td>c-" + tag + "</td>"));
        // a was replaced, so it must not be listed.
        assertThat(list, not(containsString("a-" + tag)));
        // The create page ticks the current members.
        assertThat(page(URL + "create.page", "groupId", group), containsString("value=\"" + c + "\" checked>"));
        assertThat(page(URL + "display.page", "id", b, "groupId", group), containsString("<td>b-" + tag + "</td>"));
    }
}
