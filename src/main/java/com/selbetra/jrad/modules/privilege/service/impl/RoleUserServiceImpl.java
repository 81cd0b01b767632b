/*
 * Role membership service. It lists all users, pages a role's users through a hand-written SQL
 * join, and runs filter-driven user and role-user searches whose totals come from each filter's
 * QueryContext. It also rewrites role-user link rows in two ways: updateRoleUsers clears the
 * role's links and inserts new ones, while updateOneRoleUsers first calls deleteRoleUserByUserIds
 * with the given ids.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.dao.RoleUserMapper;
import com.selbetra.jrad.modules.privilege.dao.UserMapper;
import com.selbetra.jrad.modules.privilege.filter.RoleUserFilter;
import com.selbetra.jrad.modules.privilege.filter.UserFilter;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.RolePerson;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.RoleUserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class RoleUserServiceImpl implements RoleUserService {
	
	@Autowired 
	private UserMapper userMapper;
	
	@Autowired
	private RoleUserMapper roleUserMapper;
	
	@Autowired
	private CommonDao commonDao;
	
	@Override
	public List<User> getAllUsers() {
		return userMapper.getAllUsers();
	}
	
	@Override
	public QueryResult<User> findRoleUsersByRoleId(String roleId, int start, int limit) {
		  HashMap<String, Object> params = new HashMap<String, Object>();
		    params.put("roleId", roleId);
		    // Same shape as the group query: roleId is bound through #{roleId} from params, 1=1
		    // lets each condition start with AND, and start/limit go to CommonDao for paging.
		    String sql = "SELECT u.* FROM sys_role g,sys_user u,sys_role_user i WHERE 1=1 " +
					"AND g.id=#{roleId} " +
					"AND u.id=i.user_id " +
					"AND g.id=i.role_id " +
					"ORDER BY u.display_name ASC";
		 
		    return commonDao.queryBySqlInPagination(User.class, sql, params, start, limit);
	}

	@Override
	public QueryResult<User> findUserByFilter(UserFilter userFilter) {
		QueryContext qc = userFilter.toQueryContext();
		List<User> list = userMapper.findUserByFilter(qc);
		return new QueryResult<User>(qc.getTotal(), list);
	}

	@Override
	public QueryResult<User> findRoleUsersByFilter(RoleUserFilter filter) {
		QueryContext qc = filter.toQueryContext();
		List<User> users = roleUserMapper.findRoleUsersByFilter(qc);
		return new QueryResult<User>(qc.getTotal(), users);
	}

	@Override
	public int updateRoleUsers(String roleId, List<String> userIds) {
		// Returns the number of ids given, not rows written. An empty list only clears the role's
		// links and returns 0.
		roleUserMapper.deleteRoleUsers(roleId);
		for(String userId : userIds){
			String id = IDGenerator.generateID();
			roleUserMapper.insertRoleUsers(id, roleId, userId);
		}
		return userIds.size();
	}

	@Override
	public Role findRoleByRoleId(String roleId) {
		return roleUserMapper.findRoleByRoleId(roleId);
	}

	
	public  List<RolePerson>   findRoleUserByUserIds(List<String> addUserIdList){
		 // user ids are bound as parameters instead of being concatenated into the SQL
		 HashMap<String, Object> params = new HashMap<String, Object>();
		 // Builds one named placeholder per id. For [a, b], params gets userId0=a and userId1=b,
		 // and the text becomes #{userId0},#{userId1} once the trailing comma is cut.
		 String toInStr="" ;
		 int index = 0;
		 for (String str:addUserIdList){
			 String key = "userId" + index++;
			 params.put(key, str);
			 toInStr+="#{"+key+"}"+"," ;
		 }
		 // This check must stay before the substring below. With no ids toInStr is empty, and
		 // substring with end -1 would throw; an empty list instead returns an empty result
		 // without querying.
		 if(addUserIdList.isEmpty()) return new ArrayList<RolePerson>();
		 toInStr=toInStr.substring(0, toInStr.length()-1);
		 
		 String sql="select * from sys_role_user where user_id in ("+toInStr+")";
		 return commonDao.queryBySql(RolePerson.class, sql, params);
	}
	
	/** 删除已存在的新增的user的和角色关系 */
	public void  updateOneRoleUsers(String roleId, List<String> userIdsList){
		
		Map<String, Object> map=new HashMap<String, Object>();
		// A null or empty list skips the per-user delete and, through the ternary below, inserts
		// nothing. The role's existing links are still cleared by deleteRoleUsers.
		if(userIdsList!=null && userIdsList.size()>0){
		   map.put("userIdsList", userIdsList);
		   roleUserMapper.deleteRoleUserByUserIds(map);
		}
		
		roleUserMapper.deleteRoleUsers(roleId);
		for(String userId : userIdsList!=null ? userIdsList : new ArrayList<String>()){
			String id = IDGenerator.generateID();
			roleUserMapper.insertRoleUsers(id, roleId, userId);
		}
	}
	
	
}
