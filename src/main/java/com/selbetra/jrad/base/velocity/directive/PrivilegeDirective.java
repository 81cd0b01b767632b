/*
 * Block directive, also named "btnpriv", that renders its body once if any menu available to the
 * user includes the named operation. In super admin mode it checks all menus; otherwise it checks
 * only the menus for the logged-in user. A logged-in user is required in both modes, and the
 * module is not checked. With any argument count other than two, nothing is rendered.
 */
package com.selbetra.jrad.base.velocity.directive;

import com.selbetra.jrad.base.auth.IUser;
import com.selbetra.jrad.base.auth.JRadOperationHelper;
import com.selbetra.jrad.base.enviroment.GlobalSetting;
import com.selbetra.jrad.base.web.menu.UIMenuMgr;
import com.selbetra.jrad.base.web.menu.UiMenu;
import com.selbetra.jrad.base.web.security.LoginManager;
import com.selbetra.util.spring.Beans;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.directive.Directive;
import org.apache.velocity.runtime.parser.node.Node;

/**
 * 权限指令。
 * <br>用法：#btnpriv($atext)TEXT OR HTML #end<br/>
 * 表示如果有$atext权限，就生成中间的TEXT，否则不生成任何内容。<br/>
 * 超级管理员不受权限控制，始终可以访问任何备控制的元素。
 */
public class PrivilegeDirective extends Directive {
	
	@Override
	public String getName() {
		return "btnpriv";
	}
	
	@Override
	public int getType() {
		return  BLOCK;
	}

	@Override
	public boolean render(InternalContextAdapter context, Writer writer, Node node) throws IOException, ResourceNotFoundException,
			ParseErrorException, MethodInvocationException {
		//如果是超级管理员，那么打印内容
		if(node.jjtGetNumChildren() == 2){
			HttpServletRequest request =  (HttpServletRequest)context.get(AbstractModelAndView.HTTP_REQUEST);
			
			LoginManager loginService = Beans.get(LoginManager.class);
			IUser user = loginService.getLoggedInUser(request);
			UIMenuMgr menuMgr = Beans.get(UIMenuMgr.class);
			GlobalSetting globalSetting = Beans.get(GlobalSetting.class);
			String menuName = StringUtils.trim((String)node.jjtGetChild(0).value(context));
			
			// This check runs before the super admin test, so a missing login throws even in super
			// admin mode.
			if (user == null) {
				throw new RuntimeException("加载用户权限出错!");
			}
				
			List<UiMenu> list = null;
			if(globalSetting.isSuperAdminMode(request)){
				list = menuMgr.getAllUiMenus();
			}else{
				list = menuMgr.getUiMenusByUser(user.getId());
			}
			
			// The loop stops at the first menu that allows the operation, so the body is rendered
			// at most once; if no menu matches, nothing is written.
			for(UiMenu menu : list){
				// Each menu's operations value is expanded into a list of Long ids, which is
				// compared with the id looked up for menuName.
				List<Long> operationslist = JRadOperationHelper.getOperationNameByoper(menu.getOperations());
				if(operationslist.contains(JRadOperationHelper.getOperationByName(menuName))){
					node.jjtGetChild(1).render(context, writer);
					return true;
				}
			}
		}		
		return true;
	}
	
}
