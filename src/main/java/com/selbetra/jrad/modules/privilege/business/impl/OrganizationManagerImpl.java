/*
 * Builds an organization-only tree as JSON and adds defaults around organization queries and
 * inserts. Both JSON entry points recurse through organizationTree from a chosen top id and mark
 * the node whose id matches a second id as focused. Queries that lack a parent are scoped to
 * "000000", and the name of that organization is copied onto the filter.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.business.OrganizationManager;
import com.selbetra.jrad.modules.privilege.filter.OrganizationFilter;
import com.selbetra.jrad.modules.privilege.model.Organization;
import com.selbetra.jrad.modules.privilege.model.TreeNode;
import com.selbetra.jrad.modules.privilege.service.OrganizationService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class OrganizationManagerImpl implements OrganizationManager{

	/**
	 * These are the tree icon names: the "000000" node gets the head icon and all others get the
	 * plain one. DepartmentManagerImpl reads both as well.
	 */
	public static String IMAGEURL = "organization.gif";
	public static String HEADIMAGEURL = "head_organization.gif";
	private static final boolean deleted = false;

	@Autowired
	private OrganizationService organizationService;
	
	@Override
	public String getAllOrganizations(String id) {
		// Always builds the whole tree from "000000". The id only chooses which node is focused,
		// and an empty id focuses the top node.
		JSONObject jsonStr = JSONObject.fromObject(organizationTree("000000",StringUtils.isNotEmpty(id)?id:"000000"));
		if(jsonStr==null){
			return "{}";
		}
		return jsonStr.toString();
	}
	
	@Override
	public String getOraanizationsById(String id) {
		// Builds the subtree under id, with "000000" as the focus id. The focus therefore shows
		// only when id is empty or is "000000" itself.
		JSONObject jsonStr = JSONObject.fromObject(organizationTree(StringUtils.isEmpty(id)?"000000":id,"000000"));
		if(jsonStr==null){
			return "{}";
		}
		return jsonStr.toString();
	}
	
	/*递归构建机构树，id对应的节点设为焦点*/
	public TreeNode organizationTree(String parentId,String id){
		TreeNode rootNode = null;
		Organization rootO = null;
		
		List<Organization> childrenOrganization = new ArrayList<Organization>();
	
		rootO = organizationService.getOrganizationById(parentId);
		boolean focus=false;
		// Focus is an exact id match, so at most one node per call path is focused. The type slot
		// is left empty, unlike the department tree.
		if(StringUtils.isNotEmpty(id)&&id.equals(parentId)){
			focus = true;
		}
		rootNode = new TreeNode(rootO.getId(),rootO.getParentId(),rootO.getName(),"","","",
				rootO.getId().equals("000000")?HEADIMAGEURL:IMAGEURL,focus,focus,deleted,focus,focus);
		// Children come only from sub-organizations. Each child is copied into a new list and then
		// expanded recursively in the order the service returned them.
		childrenOrganization = organizationService.getOrganizationByParentId(rootO.getId()); 
		
		List<Organization> childOrganization = new ArrayList<Organization>();
		for(Organization o:childrenOrganization){
			childOrganization.add(o);
		}
		
		for(int i=0;i<childOrganization.size();i++){
			Organization currentResource = childOrganization.get(i);
			
			TreeNode n = organizationTree(currentResource.getId(),id);
			rootNode.getChildren().add(n);
		}
		
		return rootNode;
	}
	
	@Override
	public QueryResult<Organization> findOrganizaiton(
			OrganizationFilter organizaitonFilter) {
		/*如果父资源的id为空的话，默认为根等级*/
		if(StringUtils.isEmpty(organizaitonFilter.getParentId())){
			// Besides the default parent id, the filter also gets the name of the "000000"
			// organization, read from the service.
			Organization organization = organizationService.getOrganizationById("000000");
			organizaitonFilter.setParentId("000000");
			organizaitonFilter.setParentName(organization.getName());
		}
		return organizationService.findOrganizaiton(organizaitonFilter);
	}
	@Override
	public int insertOrganization(Organization organization) {
		//补充默认值
		organization.setCreatedTime(Calendar.getInstance().getTime());
		organization.setIsDeleted(false);
		return organizationService.insertOrganization(organization);
	}
	@Override
	public int updateOrganization(Organization organization) {
		organization.setModifiedTime(Calendar.getInstance().getTime());
		return organizationService.updateOrganization(organization);
	}
	@Override
	public int deleteOrganization(String organizationId) {
		return organizationService.deleteOrganization(organizationId);
	}
	@Override
	public Organization getOrganizationById(String organizationId) {
		return organizationService.getOrganizationById(organizationId);
	}
	@Override
	public QueryResult<Organization> findOrganizationByFilter(
			OrganizationFilter organizaitonFilter) {
		if(StringUtils.isEmpty(organizaitonFilter.getParentId())){
			// Uses the same default as findOrganizaiton but a different service query.
			Organization organization = organizationService.getOrganizationById("000000");
			organizaitonFilter.setParentId("000000");
			organizaitonFilter.setParentName(organization.getName());
		}
		return organizationService.findOrganizationByFilter(organizaitonFilter);
	}

}
