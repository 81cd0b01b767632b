/*
 * Exposes privilege resources as IResource objects and as a JSON tree for UI selection.
 * recursiveTree walks resources by parentId. Under each child it hangs one leaf per operation,
 * labelled through I18nHelper. getResourceBySystemName takes its data from the UIMenuMgr menu bean
 * instead of ResourceService, and converts the menu to a Resource with tranFormResource.
 * getResourceById walks up the parent chain.
 */
package com.selbetra.jrad.modules.privilege.business.impl;

import com.selbetra.jrad.base.auth.IResource;
import com.selbetra.jrad.base.auth.JRadOperationHelper;
import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.jrad.base.web.menu.UIMenuMgr;
import com.selbetra.jrad.base.web.menu.UiMenu;
import com.selbetra.jrad.modules.privilege.business.ResourceManager;
import com.selbetra.jrad.modules.privilege.model.Resource;
import com.selbetra.jrad.modules.privilege.model.TreeNode;
import com.selbetra.jrad.modules.privilege.service.ResourceService;
import com.selbetra.util.spring.Beans;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class ResourceManagerImpl implements ResourceManager {
	
	private static final Logger logger = Logger.getLogger(ResourceManagerImpl.class);
    
    @Autowired
    private ResourceService resourceService;
    @Autowired
    private I18nHelper i18nHelper;

    @Override
    public List<IResource> getAllResources() {
        List<Resource> resourceList = resourceService.getResourceList(); 
        // This is an unchecked cast: the same list of Resource objects is returned, typed as
        // List<IResource>.
        return List.class.cast(resourceList);
    }
    
    
    @Override
    public List<IResource> getUserResources(String userId){
    	return null;
    }

    @Override
    public List<IResource> getResourcesByLayer(int layer) {
    	return null;
    }

    /**
     * 根据systemName查找资源,此处jRad根据系统名称获取界面资源
     */
    @Override
    public IResource getResourceBySystemName(String systemName) {
    	
    	// The result is null when UIMenuMgr has no menu for the name.
    	UiMenu menu = Beans.get(UIMenuMgr.class).getResourceBySystemName(systemName);
    	return tranFormResource(menu);
    }

    @Override
    public IResource getParentResourceByLayer(IResource resource, int layer) {
    	return null;
    }

    @Override
    public IResource getParentResourceByLayer(String systemName, int layer) {
    	return null;
    }


	@Override
	public List<Resource> getResourceList() {
		return resourceService.getResourceList();
	}
	
	/*查询parentId下的所有资源，以树的形式返回*/
    @Override
    public String queryAllResourceToJson(String parentId) {
        // The root is looked up once here only to get its id, and recursiveTree looks it up again.
        Resource rootResource = resourceService.getResourceById(parentId);
        JSONObject obj = JSONObject.fromObject(recursiveTree(rootResource.getId()));
        if(obj==null){
        	return "{}";
        }
        
        return obj.toString();
    }
    
    /*递归构建资源树，每个子资源下挂其可用操作作为叶子节点*/
    public TreeNode recursiveTree(String parentId){
    	Resource root = resourceService.getResourceById(parentId);
    	
    	TreeNode rootNode = new TreeNode(root.getId(), root.getParentId(), root.getDisplayName(), "", "", "","",false,false,true,true);
    	List<Resource> childrenResources = resourceService.getResourceByParentId(root.getId());
    	
    	List<Resource> childResource = new ArrayList<Resource>();
    	for(Resource r:childrenResources){
    		childResource.add(r);
    	}
    	
    	for(int i=0;i<childResource.size();i++){
    		Resource currentResource = childResource.get(i);
    		
    		TreeNode n = recursiveTree(currentResource.getId());
    		rootNode.getChildren().add(n);
    		
    		// Operation leaves are added only under child resources, never under the top node.
    		// They come after the child's own sub-resources. Each leaf key is the child key
    		// followed by the operation code; for example, child "R1" with code 2 gives "R12".
    		// Each leaf label is the localized "operation." message for that operation's
    		// lowercased name.
    		for(Long operations:JRadOperationHelper.getOperationNameByoper(currentResource.getOperations())){
    			
    			TreeNode treeNodeLast = new TreeNode(n.getKey()+operations,n.getKey(),
    					i18nHelper.getMessage("operation."+JRadOperationHelper.getOperationName(operations).toLowerCase()),
    					"","","","",false,false,false,true);
    			// get(i) is n only because children start empty and exactly one subtree is added
    			// per loop pass.
    			rootNode.getChildren().get(i).addChildren(treeNodeLast);
    		}
    	
    	}
    	return rootNode;
    }
	@Override
	public List<Resource> getResourceByParentId(String parentId) {
		return null;
	}
	
	private Resource tranFormResource(UiMenu menu) {
		if (menu != null) {
			Resource resource = new Resource();
			resource.setId(menu.getId());
			resource.setLayer(menu.getLayer());
			resource.setDisplayName(menu.getDisplayTitle());
			resource.setSystemName(menu.getName());
			resource.setOperations(menu.getOperations());
			return resource;
		} else {
			return null;
		}
	}


	@Override
	public List<String> getResourceById(String resourceId) {
		List<String> list = new ArrayList<String>();
		// Collects ancestor ids from the nearest parent up. Example: C→B→A, where A's parent is
		// empty, gives [B, A]. A parent id that cannot be found still stays in the list.
		while (true) {
			Resource resource = resourceService.getResourceById(resourceId);
			if (resource == null)
				break;
			resourceId = resource.getParentId();
			if (StringUtils.isNotEmpty(resourceId)) {
				list.add(resourceId);
			} else {
				break;
			}

		}
		return list;
	}
}
