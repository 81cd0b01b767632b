/*
 * Login-log screens under /system/loginlog/ are all inherited from SingleTableUiModelController.
 * The only customization is naming LoginLogUM as the UI model behind them.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.framework.dynamic.singletable.SingleTableUiModelController;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.modules.privilege.web.uimodel.LoginLogUM;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>Title:LoginLogUMController </p>
 * <p>Description: 配置登陆日志上的按钮,参考LoginLogUM即可</p>
 */
@Controller
@RequestMapping("/system/loginlog/*")
@JRadModule("system.loginlog")
public class LoginLogUMController extends SingleTableUiModelController {

	/**
	 * 获得UiModel的类
	 * @return	 UiModel的类
	 */
	@Override
	public Class<? extends UiModel> getUiModelClass() {
		// Swapping this class changes which UI model the inherited handlers use.
		return LoginLogUM.class;
	}
	
}
