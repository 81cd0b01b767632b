package com.selbetra.jrad.modules.privilege.dao;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.modules.privilege.model.Role;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.util.annotation.Mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Role-user link rows. insertRoleUsers needs a caller-supplied row id. deleteRoleUserByUserIds
 * reads its keys from the map, which must match the statement. It returns void, so no deleted-row
 * count comes back.
 */
@Mapper
public interface RoleUserMapper {
	
	/**
	 * 根据条件查询角色用户
	 * @param context
	 * @return
	 */
	List<User> findRoleUsersByFilter(QueryContext context);
	
	/**
	 * 插入角色用户
	 * @param id
	 * @param roleId
	 * @param userId
	 * @return
	 */
	int insertRoleUsers(@Param("id")String id,@Param("roleId")String roleId, @Param("userId")String userId);
	
	/**
	 * 批量删除角色用户
	 * @param roleId
	 * @return
	 */
	int deleteRoleUsers(@Param("roleId")String roleId);
	
	/**
	 * 根据角色id获取角色
	 * @param roleId
	 * @return
	 */
	Role findRoleByRoleId(@Param("roleId")String roleId);
	
	/**
	 * 批量删除角色用户
	 * @param map
	 */
	void deleteRoleUserByUserIds(Map<String,Object> map);
	
}
