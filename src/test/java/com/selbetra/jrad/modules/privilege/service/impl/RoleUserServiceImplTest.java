/*
 * Checks RoleUserService membership writes and reads. updateRoleUsers replaces a role's member
 * list, updateOneRoleUsers moves the given users into one role, and findRoleUserByUserIds lists
 * every role link of the given users. The members helper pages a role's users sorted by display
 * name. pairs turns link rows into strings so that sets can be compared without regard to order.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.PrivilegeDbSupport;
import com.selbetra.jrad.modules.privilege.filter.RoleUserFilter;
import com.selbetra.jrad.modules.privilege.model.RolePerson;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.RoleUserService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class RoleUserServiceImplTest extends PrivilegeDbSupport {

    @Autowired
    private RoleUserService roleUserService;

    /**
     * Returns the page at the given index with the given row count, sorted by display name
     * ascending.
     */
    private QueryResult<User> members(String roleId, int page, int limit) {
        RoleUserFilter filter = new RoleUserFilter();
        filter.setRoleId(roleId);
        filter.setSorting("displayName.asc");
        filter.setPage(page);
        filter.setLimit(limit);
        return roleUserService.findRoleUsersByFilter(filter);
    }

    @Test
    public void updateRoleUsersReplacesTheMembers() {
        String roleId = newRole("members");
        String a = newUser("a"), b = newUser("b"), c = newUser("c");
        // The return value is the number of members written.
        assertEquals(2, roleUserService.updateRoleUsers(roleId, Arrays.asList(a, b)));
        // Page 1 with one row holds the second member by name, b after a, while the total still
        // counts both.
        QueryResult<User> page = members(roleId, 1, 1);
        assertEquals(Integer.valueOf(2), page.getTotalCount());
        assertEquals(b, page.getItems().get(0).getId());
        assertEquals("members-" + tag, roleUserService.findRoleByRoleId(roleId).getName());

        roleUserService.updateRoleUsers(roleId, Arrays.asList(c));
        // Page 0 with ten rows is the first page and holds every member.
        assertEquals(Integer.valueOf(1), members(roleId, 0, 10).getTotalCount());
        assertEquals(c, userManager.getUserByRoleId(roleId).get(0).getId());

        // 逻辑删除的用户不列出
        jdbc.update("update sys_user set is_deleted = 1 where id = ?", c);
        // c is still linked to the role, but a soft-deleted user no longer counts toward the total
        // or appears in the UserManager list.
        assertEquals(Integer.valueOf(0), members(roleId, 0, 10).getTotalCount());
        assertTrue(userManager.getUserByRoleId(roleId).isEmpty());
    }

    @Test
    public void findRoleUserByUserIdsAndMoveUsersToOneRole() {
        String r1 = newRole("r1"), r2 = newRole("r2");
        String a = newUser("a"), b = newUser("b");
        roleUserService.updateRoleUsers(r1, Arrays.asList(a));
        roleUserService.updateRoleUsers(r2, Arrays.asList(a, b));
        assertEquals(new HashSet<String>(Arrays.asList(r1 + a, r2 + a, r2 + b)),
                pairs(roleUserService.findRoleUserByUserIds(Arrays.asList(a, b))));

        // b只属于r1，a不再属于r1
        roleUserService.updateOneRoleUsers(r1, Arrays.asList(b));
        // r2 + b is gone as well, since updateOneRoleUsers takes b out of its other roles; a keeps
        // r2 because a was not listed.
        assertEquals(new HashSet<String>(Arrays.asList(r1 + b, r2 + a)),
                pairs(roleUserService.findRoleUserByUserIds(Arrays.asList(a, b))));

        // 用户列表为null：清空r1
        roleUserService.updateOneRoleUsers(r1, null);
        assertEquals(new HashSet<String>(Arrays.asList(r2 + a)), pairs(roleUserService.findRoleUserByUserIds(Arrays.asList(a, b))));
    }

    /**
     * Joins role id and user id into one string per row, so expected links can be written as r1 +
     * a.
     */
    private Set<String> pairs(List<RolePerson> rows) {
        Set<String> pairs = new HashSet<String>();
        for (RolePerson row : rows) {
            pairs.add(row.getRoleId() + row.getUserId());
        }
        return pairs;
    }
}
