/*
 * Role service combining CommonDao for single-object reads and writes with RoleMapper for deletes,
 * listings and role-user queries. Inserts and updates stamp the current time on the role before it
 * is written.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.dao.RoleMapper;
import com.selbetra.jrad.modules.privilege.filter.RoleFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.RolePerson;
import com.selbetra.jrad.modules.privilege.service.RoleService;

import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class RoleServiceImpl implements RoleService {

	@Autowired
	private CommonDao commonDao;

	@Autowired
	private RoleMapper roleMapper;

	/** 根据角色ID查找 */
	public Role getRoleByRoleId(String roleId) {
		return commonDao.findObjectById(Role.class, roleId);
	}

	/** 插入数据 */
	public String insertRole(Role role) {
		// The created time is set to now before insertion. The id is read from the role after
		// insertObject, so the caller gets whatever id the role holds once the insert returns.
		role.setCreatedTime(Calendar.getInstance().getTime());
		commonDao.insertObject(role);
		return role.getId();
	}

	/** 更新数据 */
	public int updateRole(Role role) {
		role.setModifiedTime(Calendar.getInstance().getTime());
		return commonDao.updateObject(role);
	}

	/** 删除数据 */
	public int deleteRole(String roleId) {
		return roleMapper.deleteRole(roleId);
	}

	/** 分页筛选、查询 */
	public QueryResult<Role> findRolesByFilter(RoleFilter filter) {
		QueryContext qc = filter.toQueryContext();
		List<Role> list = roleMapper.findRolesByFilter(qc);
		return new QueryResult<Role>(qc.getTotal(), list);
	}

	@Override
	public List<Role> getAllRoles() {
		return roleMapper.getAllRoles();
	}

	@Override
	public int insertRoleUser(RolePerson rolePerson) {
		// Writes a single role-user link through CommonDao. deleteRoleUser below removes links by
		// user id, not by role.
		return commonDao.insertObject(rolePerson);
	}

	@Override
	public int deleteRoleUser(String userId) {
		return roleMapper.deleteRoleUser(userId);
	}

	@Override
	public List<Role> getRoleByUserId(String userId) {
		return roleMapper.getRoleByUserId(userId);
	}
}
