/*
 * Organization service that passes ids and entities straight to OrganizationMapper, plus two paged
 * searches. Both searches take an OrganizationFilter, convert it to a QueryContext, run a mapper
 * statement with it and read the total back from that context. They differ only in which statement
 * runs: findOrganization or findOrganizationByFilter.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.dao.OrganizationMapper;
import com.selbetra.jrad.modules.privilege.filter.OrganizationFilter;
import com.selbetra.jrad.modules.privilege.model.Organization;
import com.selbetra.jrad.modules.privilege.service.OrganizationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 组织机构
 */
public class OrganizationServiceImpl implements OrganizationService {

	@Autowired
	private OrganizationMapper organizationMapper;
	
	public Organization getOrganizationById(String organizationId) {
	 	return organizationMapper.getOrganizationById(organizationId);
	}
	
	 public List<Organization> getOrganizationByParentId(String parentId) {
		return organizationMapper.getOrganizationByParentId(parentId);
	}
	 
	public QueryResult<Organization> findOrganizaiton(OrganizationFilter organizaitonFilter){
		 // The context built here is both the query argument and the source of the total, so the
		 // count and the list are taken from the same context instance.
		 QueryContext qc = organizaitonFilter.toQueryContext();
		 List<Organization> list = organizationMapper.findOrganization(qc);
		 return new QueryResult<Organization>(qc.getTotal(), list);
	 }

	public int insertOrganization(Organization organization) {
		return organizationMapper.insertOrganization(organization);
	}
	
	public int updateOrganization(Organization organization) {
		return organizationMapper.updateOrganization(organization);
	}

	
	public int deleteOrganization(String organizationId) {
		return organizationMapper.deleteOrganization(organizationId);
	}
	
	public QueryResult<Organization> findOrganizationByFilter(OrganizationFilter organizaitonFilter){
		// Same steps as findOrganizaiton but with the findOrganizationByFilter statement. Changes
		// to paging or totals must be mirrored in both methods.
		QueryContext qc = organizaitonFilter.toQueryContext();
		List<Organization> list = organizationMapper.findOrganizationByFilter(qc);
		return new QueryResult<Organization>(qc.getTotal(), list);
	}
	
	/**用户来查所属组织机构*/
	public Organization findOrgByUserId(String userId){
		return organizationMapper.findOrgByUserId(userId);
	}
}
