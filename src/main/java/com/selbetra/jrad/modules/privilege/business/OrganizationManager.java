/*
 * Declares organization operations: two id-keyed methods returning organizations as a String, two
 * filtered queries returning a QueryResult, lookup by id, and insert, update and delete that each
 * return an int.
 */
package com.selbetra.jrad.modules.privilege.business;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.filter.OrganizationFilter;
import com.selbetra.jrad.modules.privilege.model.Organization;

public interface OrganizationManager {

	public String getAllOrganizations(String id);
	
	public String getOraanizationsById(String id);
	
	public QueryResult<Organization> findOrganizaiton(OrganizationFilter filter);
	
	public QueryResult<Organization> findOrganizationByFilter(OrganizationFilter filter);
	
	public int insertOrganization(Organization record);
	
	public int updateOrganization(Organization record);
	
	public int deleteOrganization(String orgId);
	
	public Organization getOrganizationById(String orgId);

}
