/*
 * Checks role handling through RoleManager and RoleService against the database. It covers create,
 * read, update and delete of a role with its user links, and the guard that keeps system roles. It
 * also covers paging that skips soft-deleted rows, and dynamic dictionaries whose SQL takes
 * arguments. Roles, users and links come from the inherited newRole, newUser and join helpers, and
 * role names end in "-" plus tag.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.dictionary.DictionaryManager;
import com.selbetra.jrad.modules.dictionary.model.Dictionary;
import com.selbetra.jrad.modules.privilege.PrivilegeDbSupport;
import com.selbetra.jrad.modules.privilege.filter.RoleFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.service.RoleService;

import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

public class RoleServiceImplTest extends PrivilegeDbSupport {

    @Autowired
    private RoleService roleService;

    @Autowired
    private DictionaryManager dictionaryManager;

    @Test
    public void createReadUpdateDeleteRoleWithMembers() {
        String roleId = newRole("crud");
        // A role id is expected to be 32 characters long.
        assertEquals(32, roleId.length());
        Role role = roleManager.getRoleByRoleId(roleId);
        assertEquals("crud-" + tag, role.getName());
        assertFalse(role.getIsSystem());
        role.setDescription("changed");
        assertEquals(1, roleManager.updateRole(role));
        assertEquals("changed", roleService.getRoleByRoleId(roleId).getDescription());
        assertTrue(roleManager.getAllRolesJson().contains(roleId));

        String a = newUser("a"), b = newUser("b");
        join(roleId, a);
        join(roleId, b);
        // a is also put in a second role, so a belongs to two.
        join(newRole("other"), a);
        assertEquals(2, roleManager.getRoleByUserId(a).size());
        // deleteRoleUser removes every role link of the user and returns the row count, here one
        // per role.
        assertEquals(2, roleManager.deleteRoleUser(a));
        assertTrue(roleManager.getRoleByUserId(a).isEmpty());

        // 删除角色时一并删除其成员
        assertTrue(roleManager.deleteRole(roleId) > 0);
        assertNull(roleManager.getRoleByRoleId(roleId));
        assertTrue(roleManager.getRoleByUserId(b).isEmpty());
        // The link table is counted directly, since the lookups above would also come back empty
        // if only the role row were gone.
        assertEquals(0, jdbc.queryForObject("select count(*) from sys_role_user where role_id = ?", Integer.class, roleId).intValue());
    }

    @Test
    public void deleteRoleKeepsSystemRole() {
        String roleId = newRole("system");
        // newRole makes non-system roles, so the flag is set by SQL; deleteRole then returns 0 and
        // leaves the row in place.
        jdbc.update("update sys_role set is_system = 1 where id = ?", roleId);
        assertEquals(0, roleManager.deleteRole(roleId));
        assertEquals("system-" + tag, roleManager.getRoleByRoleId(roleId).getName());
    }

    @Test
    public void pagedRolesFillTheTotal() {
        newRole("page-a");
        newRole("page-b");
        String deleted = newRole("page-deleted");
        // The soft-deleted role must be neither counted nor listed.
        jdbc.update("update sys_role set is_deleted = 1 where id = ?", deleted);
        RoleFilter filter = new RoleFilter();
        filter.setSorting("seqNo.asc,name.desc");
        filter.setLimit(2);
        QueryResult<Role> result = roleManager.findRolesByFilter(filter);
        // The total is read from the table because roles from other tests share it.
        int total = jdbc.queryForObject("select count(*) from sys_role where is_deleted = 0", Integer.class);
        assertEquals(Integer.valueOf(total), result.getTotalCount());
        assertEquals(2, result.getItems().size());
        assertTrue(result.getItems().get(0).getSeqNo() <= result.getItems().get(1).getSeqNo());

        // This only passes with pages counted from 0: with two rows per page, a total of 5 fills
        // pages 0 to 2, and total / 2 + 1 = 3 is past the end for any total.
        filter.setPage(total / 2 + 1);
        assertTrue(roleManager.findRolesByFilter(filter).getItems().isEmpty());
        assertFalse(roleManager.getAllRoles().stream().anyMatch(role -> role.getId().equals(deleted)));
    }

    /** 带参数的动态字典：参数作为绑定参数，含引号的角色名照样查到 */
    @Test
    public void argumentDictionaryFindsANameWithAQuote() {
        // #P{0} sits inside quotes in the SQL, while the role name below carries a quote of its
        // own.
        putDynamicDictionary("RoleByName", "select id as name, name as title from sys_role where name = '#P{0}'");
        String roleId = newRole("o'neil");
        Dictionary dict = dictionaryManager.getDictionaryByName("RoleByName", "o'neil-" + tag);
        assertEquals(roleId, dict.getItems().get(0).getName());
        assertEquals("o'neil-" + tag, dict.getItems().get(0).getTitle());
    }

    /** 引号内较长文本中的参数（like '#P{0}%'）同样绑定，查出以参数开头的全部角色 */
    @Test
    public void argumentInsideALongerQuotedTextFindsEveryMatch() {
        putDynamicDictionary("RoleByPrefix", "select id as name, name as title from sys_role where name like '#P{0}%' order by name");
        newRole(tag + "-a");
        newRole(tag + "-b");
        // tag is the argument, so the pattern matches both roles whose names start with tag,
        // ordered a before b.
        Dictionary dict = dictionaryManager.getDictionaryByName("RoleByPrefix", tag);
        assertEquals(2, dict.getItems().size());
        // The second item by name is the b role, tag + "-b" followed by the suffix newRole adds.
        assertEquals(tag + "-b-" + tag, dict.getItems().get(1).getTitle());
    }

    /**
     * Registers a dictionary without XML by reaching, with reflection, into DictionaryManager's
     * private dynamicDictXmlLoader and its dictionaryMap. Nothing removes the entry, so it stays
     * in that shared map after the test.
     */
    @SuppressWarnings("unchecked")
    private void putDynamicDictionary(String name, String sql) {
        Dictionary dictionary = new Dictionary();
        dictionary.setSql(sql);
        dictionary.setTimeout(0);
        Object loader = ReflectionTestUtils.getField(dictionaryManager, "dynamicDictXmlLoader");
        ((Map<String, Dictionary>) ReflectionTestUtils.getField(loader, "dictionaryMap")).put(name, dictionary);
    }
}
