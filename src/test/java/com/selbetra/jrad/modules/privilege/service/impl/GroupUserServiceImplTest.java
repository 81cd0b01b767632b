/*
 * Checks that updateGroupUsers replaces a group's whole member list and returns the number of
 * members written. Members are then read back through the paged filter, UserManager and the group
 * lookup. The group row is inserted straight through CommonDao, so only the membership calls are
 * exercised.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import static org.junit.Assert.assertEquals;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.PrivilegeDbSupport;
import com.selbetra.jrad.modules.privilege.filter.GroupUserFilter;
import com.selbetra.jrad.modules.privilege.model.Group;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.GroupUserService;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class GroupUserServiceImplTest extends PrivilegeDbSupport {

    @Autowired
    private GroupUserService groupUserService;

    @Autowired
    private CommonDao commonDao;

    @Test
    public void updateGroupUsersReplacesTheMembersAndListsThemPaged() {
        Group group = new Group();
        group.setName("group-" + tag);
        group.setShortName(tag);
        commonDao.insertObject(group);
        String a = newUser("a"), b = newUser("b"), c = newUser("c");
        assertEquals(3, groupUserService.updateGroupUsers(group.getId(), Arrays.asList(a, b, c)));
        // The second call lists only c and b, so it returns 2 and a is no longer a member.
        assertEquals(2, groupUserService.updateGroupUsers(group.getId(), Arrays.asList(c, b)));

        GroupUserFilter filter = new GroupUserFilter();
        filter.setGroupId(group.getId());
        filter.setSorting("displayName.desc");
        filter.setPage(1);
        // With one row per page and display names sorted descending, page 1 is expected to hold b,
        // the row after c, so page indexes count from 0.
        filter.setLimit(1);
        QueryResult<User> page = groupUserService.findGroupUsersByFilter(filter);
        assertEquals(Integer.valueOf(2), page.getTotalCount());
        assertEquals(1, page.getItems().size());
        assertEquals(b, page.getItems().get(0).getId());

        // UserManager sees the same two members as the filter.
        assertEquals(2, userManager.getUserByGroupId(group.getId()).size());
        assertEquals("group-" + tag, groupUserService.findGroupByGroupId(group.getId()).getName());
    }
}
