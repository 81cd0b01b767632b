/*
 * Tests partial user updates, AD user listing by user_type and deleted flag, manager lookup, root
 * users and deletion.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbetra.jrad.modules.privilege.PrivilegeDbSupport;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.UserService;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class UserManagerImplTest extends PrivilegeDbSupport {

    @Autowired
    private UserService userService;

    private static boolean containsId(List<User> users, String id) {
        return users.stream().anyMatch(user -> user.getId().equals(id));
    }

    @Test
    public void updateUserSetsOnlyNonNullProperties() {
        String id = newUser("upd");
        // email is set directly in SQL, giving the partial update a column it must leave alone.
        jdbc.update("update sys_user set email = 'upd@example.com' where id = ?", id);
        User change = new User();
        change.setId(id);
        change.setDisplayName("changed-" + tag);
        assertEquals(1, userManager.updateUser(change, null));
        User found = userManager.getUserById(id);
        assertEquals("changed-" + tag, found.getDisplayName());
        assertEquals("upd@example.com", found.getEmail());
        assertEquals("pt-upd-" + tag, found.getLogin());
        userManager.setUserPwd(id, "secret");
        // The password is read back exactly as given.
        assertEquals("secret", userManager.getUserById(id).getPassword());
    }

    @Test
    public void adUsersAreTypeOneAndNotDeleted() {
        String ad = newUser("ad");
        String local = newUser("local");
        // user_type 1 makes this user an AD user; local keeps its default type.
        jdbc.update("update sys_user set user_type = 1 where id = ?", ad);
        assertTrue(containsId(userManager.getADUsers(), ad));
        assertFalse(containsId(userManager.getADUsers(), local));

        // 同步时标记删除：此后不再列出，按ID仍可读
        User user = userManager.getUserById(ad);
        // The full user is read and saved back with only the deleted flag changed.
        user.setIsDeleted(true);
        userManager.updateUser(user, null);
        assertFalse(containsId(userManager.getADUsers(), ad));
        assertFalse(containsId(userManager.getAllUsers(), ad));
        // A flagged user is still returned by id.
        assertTrue(userManager.getUserById(ad).getIsDeleted());
    }

    @Test
    public void managersRootsAndDelete() {
        String manager = newUser("manager");
        String staff = newUser("staff");
        User change = new User();
        change.setId(staff);
        change.setManagerId(manager);
        userManager.updateUser(change, null);
        assertEquals(staff, userManager.getUserByManagerId(manager).get(0).getId());
        // Once staff has a manager it is no longer a root, while manager, which has none, is.
        assertFalse(containsId(userService.getUserRoot(), staff));
        assertTrue(containsId(userService.getUserRoot(), manager));
        assertEquals(1, userManager.deleteUser(staff));
        assertNull(userManager.getUserById(staff));
    }
}
