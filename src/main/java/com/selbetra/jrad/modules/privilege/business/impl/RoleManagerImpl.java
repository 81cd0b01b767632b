/*
 * Passes role operations to RoleService. It also builds a flat JSON list of every role for
 * selection lists, and sets default flags on new roles before they are inserted.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.business.RoleManager;
import com.selbetra.jrad.modules.privilege.filter.RoleFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.RolePerson;
import com.selbetra.jrad.modules.privilege.model.TreeNode;
import com.selbetra.jrad.modules.privilege.service.RoleService;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

import org.springframework.beans.factory.annotation.Autowired;

public class RoleManagerImpl implements RoleManager{
    private static final boolean deleted = false;
    private static final boolean system_role = false;
	
	@Autowired
	private RoleService roleService;
	
	@Override
	public String getAllRolesJson() {
		List<Role> rolesList = getAllRoles();
		// Null or empty role lists return "[]". Otherwise each role becomes a node with an empty
		// parent and no children, so the JSON array stays flat.
		if(rolesList==null||rolesList.size()<=0) return "[]";
		List<TreeNode> tree = new ArrayList<TreeNode>();
		for(Role role:rolesList){
			TreeNode node = new TreeNode(role.getId(),"",role.getName(),"","","","",false,false,false,true);
			tree.add(node);
		}
		return JSONArray.fromObject(tree).toString();
	}
	@Override
	public QueryResult<Role> findRolesByFilter(RoleFilter filter) {
		return roleService.findRolesByFilter(filter);
	}
	@Override
	public Role getRoleByRoleId(String roleId) {
		return roleService.getRoleByRoleId(roleId);
	}
	@Override
	public String insertRole(Role role) {
		// Every role inserted here is marked as not deleted and not a system role, whatever the
		// caller set.
		role.setIsDeleted(deleted);
		role.setIsSystem(system_role);
		return roleService.insertRole(role);
	}
	
	@Override
	public int updateRole(Role role) {
		return roleService.updateRole(role);
	}
	@Override
	public int deleteRole(String roleId) {
		return roleService.deleteRole(roleId);
	}

	@Override
	public List<Role> getAllRoles() {
		return roleService.getAllRoles();
	}

	@Override
	public int insertRoleUser(RolePerson rolePerson) {
		return roleService.insertRoleUser(rolePerson);
	}

	@Override
	public int deleteRoleUser(String userId) {
		return roleService.deleteRoleUser(userId);
	}

	@Override
	public List<Role> getRoleByUserId(String userId) {
		return roleService.getRoleByUserId(userId);
	}
		
}
