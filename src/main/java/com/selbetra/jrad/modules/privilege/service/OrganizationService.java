package com.selbetra.jrad.modules.privilege.service;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.OrganizationFilter;
import com.selbetra.jrad.modules.privilege.model.Organization;

import java.util.List;

/**
 * 组织机构服务
 * 
 */
public interface OrganizationService {

	/**
	 * 根据机构id获得机构信息
	 * 
	 * @param organizationId
	 * @return
	 */
	Organization getOrganizationById(String organizationId);

	/**
	 * 根据上级机构id获得的下级机构信息
	 * 
	 * @param parentId
	 * @return
	 */
	List<Organization> getOrganizationByParentId(String parentId);

	/**
	 * 根据查询条件查询用户所属组织机构
	 * 
	 * @param filter
	 * @return
	 */
	QueryResult<Organization> findOrganizaiton(OrganizationFilter filter);

	/**
	 * 根据查询条件查询组织机构
	 * 
	 * @param filter
	 * @return
	 */
	QueryResult<Organization> findOrganizationByFilter(OrganizationFilter filter);

	/**
	 * 插入机构信息
	 * 
	 * @param organization
	 * @return
	 */
	int insertOrganization(Organization organization);

	/**
	 * 更新机构信息
	 * 
	 * @param organization
	 * @return
	 */
	int updateOrganization(Organization organization);

	/**
	 * 删除机构信息
	 * 
	 * @param organizationId
	 * @return
	 */
	int deleteOrganization(String organizationId);

	/**
	 * 根据用户id获取所属组织机构
	 * 
	 * @param userId
	 * @return
	 */
	Organization findOrgByUserId(String userId);
}
