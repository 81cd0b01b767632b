/*
 * Operation-log screens under /system/operlog/ in module system.operlog come from
 * SingleTableUiModelController. OperationLogUM serves as their UI model.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.framework.dynamic.singletable.SingleTableUiModelController;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.modules.privilege.web.uimodel.OperationLogUM;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * Description:操作员日志控制器
 * </p>
 */
@Controller
@RequestMapping("/system/operlog/*")
@JRadModule("system.operlog")
public class OperLogUiModelController extends SingleTableUiModelController {

	/**
	 * 获得UiModel的类
	 * @return	 UiModel的类
	 */
	@Override
	public Class<? extends UiModel> getUiModelClass() {
		// Nothing else is overridden here, so the browse and other hooks keep the base class
		// behaviour.
		return OperationLogUM.class;
	}

}
