package com.selbetra.jrad.modules.privilege.dao;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * MyBatis mapper for users. getUserById returns null when nothing matches. insertUser, updateUser
 * and deleteUser return affected-row counts, so zero means no row changed.
 */
@Mapper
public interface UserMapper {
	
	/**
	 * 查询用户
	 * @param filter
	 * @return
	 */
	List<User> findUserByFilter(QueryContext filter);
	
	/**
	 * 获得所有用户
	 * @return
	 */
	List<User> getAllUsers();
	
	/**
	 * Takes no argument. Which users count as root is decided entirely by the mapped statement.
	 */
	List<User> getUserRoot();
	
	/**
	 * 插入用户
	 * @param user
	 * @return
	 */
	int insertUser(User user);
	
	/**
	 * 获得用户
	 * @param userId
	 * @return
	 */
	User getUserById(@Param("userId")String userId);
	
	/**
	 * 更新用户
	 * @param user
	 * @return
	 */
	int updateUser(User user);
	
	/**
	 * 删除用户
	 * @param userId
	 * @return
	 */
	int deleteUser(@Param("userId")String userId);
	
	/**
	 * 获得用户
	 * @param groupId
	 * @return
	 */
	List<User> getUserByGroupId(@Param("groupId")String groupId);
	
	/**
	 * 获得用户
	 * @param managerId
	 * @return
	 */
	List<User> getUserByManagerId(@Param("managerId")String managerId);
	
	/**
	 * 获得用户
	 * @param roleId
	 * @return
	 */
	List<User> getUserByRoleId(@Param("roleId")String roleId);
	
	/**
	 * 获取AD域相关对象信息
	 * @return
	 */
	List<User> getADUsers();
	
}
