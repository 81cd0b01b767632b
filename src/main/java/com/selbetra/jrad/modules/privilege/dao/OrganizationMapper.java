package com.selbetra.jrad.modules.privilege.dao;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.modules.privilege.model.Organization;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@Mapper
public interface OrganizationMapper {

	/**
	 * 根据机构id获得机构信息
	 * @param organizationId
	 * @return
	 */
	Organization getOrganizationById(@Param("organizationId") String organizationId);

	/**
	 * 根据上级机构id获得的下级机构信息
	 * @param parentId
	 * @return
	 */
	List<Organization> getOrganizationByParentId(@Param("parentId") String parentId);

	/**
	 * 根据查询条件查询组织机构
	 * 
	 * @param context
	 * @return
	 */
	List<Organization> findOrganizationByFilter(QueryContext context);
	
	/**
	 * 根据查询条件查询用户所属组织机构
	 * 
	 * @param context
	 * @return
	 */
	List<Organization> findOrganization(QueryContext context);

	/**
	 * 插入机构信息
	 * @param organization
	 * @return
	 */
	int insertOrganization(Organization organization);
	
	/**
	 * 更新机构信息
	 * @param organization
	 * @return
	 */
	int updateOrganization(Organization organization);
	
	/**
	 * 删除机构信息
	 * @param organizationId
	 * @return
	 */
	int deleteOrganization(String organizationId);
	
	
	/**
	 * 根据用户id获取所属组织机构
	 * @param userId
	 * @return
	 */
	Organization findOrgByUserId(@Param("userId")String userId);
}
