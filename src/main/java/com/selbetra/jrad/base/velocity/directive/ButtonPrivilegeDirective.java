/*
 * Velocity block directive that renders its body only when the current request may perform a named
 * operation in the current module. render takes the request from the template context and looks up
 * its collaborators from the Spring bean registry on every call. When operation-level control is
 * on, it checks super admin mode first, then the logged-in user's access rights keyed by resource
 * id, then the operation bits of the module's menu. When operation-level control is off, the body
 * is always rendered; with any argument count other than two, nothing is rendered.
 */
package com.selbetra.jrad.base.velocity.directive;

import com.selbetra.jrad.base.auth.IUser;
import com.selbetra.jrad.base.auth.JRadOperationHelper;
import com.selbetra.jrad.base.constant.JRadConstants;
import com.selbetra.jrad.base.enviroment.GlobalSetting;
import com.selbetra.jrad.base.web.menu.UIMenuMgr;
import com.selbetra.jrad.base.web.menu.UiMenu;
import com.selbetra.jrad.base.web.security.LoginManager;
import com.selbetra.jrad.modules.privilege.business.AccessRightManager;
import com.selbetra.jrad.modules.privilege.business.impl.AccessRightManagerImpl;
import com.selbetra.jrad.modules.privilege.model.AccessRight;
import com.selbetra.util.spring.Beans;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.directive.Directive;
import org.apache.velocity.runtime.parser.node.Node;

/**
 * 按钮权限指令。
 * <br>用法：#btnpriv($atext)TEXT OR HTML #end<br/>
 * 表示如果有$atext权限，就生成中间的TEXT，否则不生成任何内容。<br/>
 * 超级管理员不受权限控制，始终可以访问任何备控制的元素。
 * 未启用操作级权限控制时，始终生成中间的内容。
 */
public class ButtonPrivilegeDirective extends Directive implements JRadConstants{
	
	public String getName() {
		return "btnpriv";
	}
	
	public int getType() {
		return  BLOCK;
	}

	public boolean render(InternalContextAdapter context, Writer writer, Node node) throws IOException, ResourceNotFoundException,
			ParseErrorException, MethodInvocationException {
		HttpServletRequest request =  (HttpServletRequest)context.get(AbstractModelAndView.HTTP_REQUEST);
		AccessRightManager accessRightManager = Beans.get(AccessRightManagerImpl.class);
		LoginManager loginService = Beans.get(LoginManager.class);
		UIMenuMgr menuMgr = Beans.get(UIMenuMgr.class);
		GlobalSetting globalSetting = Beans.get(GlobalSetting.class);
		//如果是超级管理员，那么打印内容
		if(node.jjtGetNumChildren() == 2 && accessRightManager.isAuthOperation()){
			String module = ((String)context.get("moduleName"));
			String menuName = StringUtils.trim((String)node.jjtGetChild(0).value(context));
			// Super admin mode returns before any user or rights lookup, so no logged-in user is
			// needed in that case.
			if(globalSetting.isSuperAdminMode(request)){
				node.jjtGetChild(1).render(context, writer);
				return true;
			}
			IUser user = loginService.getLoggedInUser(request);
			if (user == null) {
				throw new RuntimeException("加载用户权限出错!");
			}
			//获得用户权限
			List<AccessRight> resourceList = Beans.get(AccessRightManager.class).findAccessRightByUserId(user.getId());
			Map<String,Long> resourceMap = new HashMap<String,Long>();
			// If two rights share a resource id, the later one replaces the earlier in the map.
			for(AccessRight accessRight :resourceList){
				resourceMap.put(accessRight.getResourceId(), accessRight.getOperations());
			}

			UiMenu uiMenu = menuMgr.getResourceBySystemName(module);
			// A menu whose operations value is 0 is treated as unrestricted, so the body is shown
			// to any logged-in user.
			if(uiMenu.getOperations() == 0){
				node.jjtGetChild(1).render(context, writer);
				return true;
			}
			List<Long> operationslist = JRadOperationHelper.getOperationNameByoper(resourceMap.get(uiMenu.getId()));
			// The body is rendered only when the module name equals the menu's display name and
			// the operation is in the user's list; in every other case nothing is written.
			if(module.equals(uiMenu.getDisplayName())){
				if(operationslist.contains(JRadOperationHelper.getOperationByName(menuName))){
					node.jjtGetChild(1).render(context, writer);
					return true;
				}
			}
		}else if(node.jjtGetNumChildren() == 2){
			//未启用操作级权限控制时，始终打印内容
			node.jjtGetChild(1).render(context, writer);
		}
		return true;
	}

}
