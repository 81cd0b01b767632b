/*
 * Base class for controllers of half-dynamic pages: a subclass only names its UiModel class
 * through getUiModelClass, and getUiModel looks that class up in the UiModelMgr singleton on each
 * call.
 */
package com.selbetra.jrad.framework.halfdynamic;

import com.selbetra.jrad.base.web.controller.BaseController;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.UiModelMgr;

/**
 * 半动态页面对应的Controller基类，所有半动态页面的Controller都要继承于此。
 */
public abstract class HalfDynamicBaseController extends BaseController{
    
    /**
     * 获取当前半动态页面对应的UiModel
     */
    public UiModel getUiModel() {
        return UiModelMgr.getInstance().getUiModel(getUiModelClass());
    }
    
    /**
     * 返回当前UiModel实例的字节码类
     */
    public abstract Class<? extends UiModel> getUiModelClass();
    
}
