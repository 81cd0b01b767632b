/*
 * Builds a mixed tree of organizations and departments as JSON, and adds defaults before filtered
 * department queries and inserts. Both JSON entry points call organizationTree. It reads each node
 * from the organization or department service and recurses into that node's children. Nodes that
 * match the filter are marked as focused. The filter object the caller passes in is changed in
 * place, and the caller sees those changes. Every data access goes through the injected
 * OrganizationService and DepartmentService.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.business.DepartmentManager;
import com.selbetra.jrad.modules.privilege.filter.DepartmentFilter;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.jrad.modules.privilege.model.Organization;
import com.selbetra.jrad.modules.privilege.model.TreeNode;
import com.selbetra.jrad.modules.privilege.service.DepartmentService;
import com.selbetra.jrad.modules.privilege.service.OrganizationService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class DepartmentManagerImpl implements DepartmentManager{

	private static final String ORGANIZATION_TYPE = "organization";
	private static final String DEPARTMENT_TYPE = "department";
	private static final String ImageUrl = "department.gif";
	private static final boolean deleted = false;
	
	@Autowired
	private OrganizationService organizationService;
	@Autowired 
	private DepartmentService departmentService;
	
	@Override
	public String getAllOrganizationAndDepartment(DepartmentFilter filter) {
		// With no type in the filter, orgId is forced to "000000", the id the tree starts from.
		// The top node then matches the organization focus test in organizationTree and comes back
		// focused.
		if(StringUtils.isEmpty(filter.getType())){
			filter.setOrgId("000000");
		}
		
		JSONObject jsonStr = JSONObject.fromObject(organizationTree("000000",ORGANIZATION_TYPE,filter));
		if(jsonStr==null){
			return "{}";
		}
		return jsonStr.toString();
	}
	@Override
	public String getAllOrganizationAndDepartmentById(DepartmentFilter filter,String id){
		// An empty id falls back to "000000". The filter's type sets the kind of the top node, and
		// any type other than "department" loads it as an organization.
		JSONObject jsonStr = JSONObject.fromObject(organizationTree(StringUtils.isEmpty(id)?"000000":id,filter.getType(),filter));
		if(jsonStr==null){
			return "{}";
		}
		return jsonStr.toString();
	}
	
	/*递归构建机构/部门树，命中过滤条件的节点设为焦点*/
	public TreeNode organizationTree(String parentId,String type,DepartmentFilter filter){
		TreeNode rootNode = null;
		Organization rootO = null;
		Department rootD = null;
		
		List<Organization> childrenOrganization = new ArrayList<Organization>();
		List<Department> childrenDepartment = new ArrayList<Department>();
		boolean focus = false;
		// A department node is focused only when the filter asks for department type and its
		// parentId equals this node's id. Its children are only its sub-departments, never
		// organizations.
		if(type.equals(DEPARTMENT_TYPE)){
			//部门树
			if(StringUtils.isNotEmpty(filter.getParentId())&&
					filter.getParentId().equals(parentId)&&DEPARTMENT_TYPE.equals(filter.getType())){
				focus=true;
			}
			rootD = departmentService.getDepartmentById(parentId);
			// The focus flag fills four of the boolean slots, and deleted, which is always false,
			// fills the remaining one.
			rootNode = new TreeNode(rootD.getId(),rootD.getParentId(),rootD.getName(),"","",DEPARTMENT_TYPE,DepartmentManagerImpl.ImageUrl,
					focus,focus,deleted,focus,focus);
			
			childrenDepartment = departmentService.getDepartmentByParentId(rootD.getId());
		}else{
			// An organization node is focused when orgId matches and the type is organization or
			// empty. Its children come from two lookups: its sub-organizations, and the
			// departments tied to it by orgId.
			if((StringUtils.isNotEmpty(filter.getOrgId())&&
					filter.getOrgId().equals(parentId))&&(ORGANIZATION_TYPE.equals(filter.getType())||StringUtils.isEmpty(filter.getType())))
			{
				focus=true;
			}
			rootO = organizationService.getOrganizationById(parentId);
			rootNode = new TreeNode(rootO.getId(),rootO.getParentId(),rootO.getName(),"","",ORGANIZATION_TYPE,
					rootO.getId().equals("000000")?OrganizationManagerImpl.HEADIMAGEURL:OrganizationManagerImpl.IMAGEURL,
					focus,focus,deleted,focus,focus);
			
			childrenOrganization = organizationService.getOrganizationByParentId(rootO.getId()); 
			childrenDepartment = departmentService.getDepartmentByOrgId(rootO.getId());
		}
		
		List<Organization> childOrganization = new ArrayList<Organization>();
		for(Organization o:childrenOrganization){
			childOrganization.add(o);
		}
		
		List<Department> childDepartment = new ArrayList<Department>();
		for(Department d:childrenDepartment){
			childDepartment.add(d);
		}
		
		// Sub-organizations are attached before departments, and each child becomes a full
		// subtree. Example: organization A has sub-organization B and department D, and D has
		// sub-department E. This gives A → [B, D] and D → [E].
		for(int i=0;i<childOrganization.size();i++){
			Organization currentResource = childOrganization.get(i);
			
			TreeNode n = organizationTree(currentResource.getId(),ORGANIZATION_TYPE,filter);
			rootNode.getChildren().add(n);
		}
		
		for(int i =0;i<childDepartment.size();i++){
			Department currentResource = childDepartment.get(i);
			
			TreeNode n = organizationTree(currentResource.getId(),DEPARTMENT_TYPE,filter);
			rootNode.getChildren().add(n);
		}
		
		return rootNode;
	}
	@Override
	public Department getDepartmentById(String departmentId) {
		return departmentService.getDepartmentById(departmentId);
	}
	@Override
	public List<Department> getDepartmentByParentId(String parentId) {
		return departmentService.getDepartmentByParentId(parentId);
	}
	@Override
	public QueryResult<Department> findDepartmentFilter(DepartmentFilter filter) {
		// The top organization is read first because the empty-type case needs its name. Otherwise
		// the id that does not fit the type is cleared, so the query is scoped by only one of
		// orgId or parentId.
		Organization organization = organizationService.getOrganizationById("000000");
		/*如果type为空的话，根据orgId查找部门*/
		if(StringUtils.isEmpty(filter.getType())){
			filter.setOrgId("000000");
			filter.setType(ORGANIZATION_TYPE);
			filter.setParentName(organization.getName());
		}else{
			if(filter.getType().equals(ORGANIZATION_TYPE)){
				filter.setParentId(null);
			}else{
				filter.setOrgId(null);
			}
		}
		return departmentService.findDepartmentFilter(filter);
	}
	@Override
	public int insertDepartment(Department department) {
		department.setCreatedTime(Calendar.getInstance().getTime());
		department.setIsDeleted(false);
		// A sub-department takes its orgId from its parent department, which must be found by the
		// lookup. An organization-level department keeps the orgId it was given.
		if(department.getType().equals(DEPARTMENT_TYPE)){
			department.setParentId(department.getParentId());
			Department parentDepartment = departmentService.getDepartmentById(department.getParentId());
			department.setOrgId(parentDepartment.getOrgId());
		}else {
			if(department.getType().equals(ORGANIZATION_TYPE)){
				department.setOrgId(department.getOrgId());
			}
		}
		
		// Empty strings are turned into null, so the service receives null instead of a blank id.
		if("".equals(department.getParentId())){
			department.setParentId(null);
		}
		if("".equals(department.getOrgId())){ 
			department.setOrgId(null);
		}
		return departmentService.insertDepartment(department);
	}
	
	@Override
	public int updateDepartment(Department department) {
		// Only the modified time is stamped here; all other fields go to the service as given.
		department.setModifiedTime(Calendar.getInstance().getTime());
		return departmentService.updateDepartment(department);
	}
	@Override
	public int deleteDepartment(String departmentId) {
		return departmentService.deleteDepartment(departmentId);
	}
	
}
