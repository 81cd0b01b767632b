/*
 * Group screens under /system/group/ come entirely from SingleTableUiModelController. They are
 * driven by the GroupUM UI model. This class only names that model and redirects the browse view
 * to the group page.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.database.dao.query.QueryExpression;
import com.selbetra.jrad.base.web.filter.BaseQueryFilter;
import com.selbetra.jrad.framework.dynamic.singletable.SingleTableUiModelController;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.modules.privilege.web.uimodel.GroupUM;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>Title:GroupUMController </p>
 * <p>Description: 配置用户组上的按钮,参考GroupUM即可</p>
 */
@Controller
@RequestMapping("/system/group/*")
@JRadModule("system.group")
public class GroupUMController extends SingleTableUiModelController {


	/**
	 * 获得UiModel的类
	 * @return	 UiModel的类
	 */
	@Override
	public Class<? extends UiModel> getUiModelClass() {
		// Returning GroupUM ties the inherited single-table handlers to that UI model.
		return GroupUM.class;
	}
	
	@Override
	public void beforeBrowse(@ModelAttribute BaseQueryFilter filter, HttpServletRequest request,
							HttpServletResponse response, AbstractModelAndView mv,
							QueryExpression queryExpression) {
        // Hook called before browsing; it only swaps the view name, leaving the filter and query
        // expression untouched.
        mv.setViewName("modules/privilege/group/group_browse");

	}
}
