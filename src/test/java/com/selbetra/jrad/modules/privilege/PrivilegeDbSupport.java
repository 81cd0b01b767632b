/*
 * Base for privilege tests, with helpers that create a user, a role and a role membership through
 * the managers. Names carry a per-instance tag so rows from different tests do not clash.
 */
package com.selbetra.jrad.modules.privilege;

import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.modules.privilege.business.RoleManager;
import com.selbetra.jrad.modules.privilege.business.UserManager;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.RolePerson;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.test.DbTestSupport;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 权限模块测试基类：建立名称唯一的用户与角色
 */
public abstract class PrivilegeDbSupport extends DbTestSupport {

    @Autowired
    protected UserManager userManager;

    @Autowired
    protected RoleManager roleManager;

    /** 每个测试用的唯一后缀 */
    protected final String tag = IDGenerator.generateID().substring(20);

    /**
     * Login is pt-, name, - and tag, so newUser("ar") gives "pt-ar-" + tag, which
     * AccessRightServiceImplTest looks up; returns the id from insertUser, called with null as
     * second argument.
     */
    protected String newUser(String displayName) {
        User user = new User();
        user.setLogin("pt-" + displayName + "-" + tag);
        user.setDisplayName(displayName + "-" + tag);
        return userManager.insertUser(user, null);
    }

    protected String newRole(String name) {
        Role role = new Role();
        role.setName(name + "-" + tag);
        role.setSeqNo(1);
        // Returns the id that insertRole hands back.
        return roleManager.insertRole(role);
    }

    /** 经RoleManager把用户加入角色 */
    protected void join(String roleId, String userId) {
        RolePerson member = new RolePerson();
        member.setRoleId(roleId);
        member.setUserId(userId);
        roleManager.insertRoleUser(member);
    }
}
