/*
 * Model-and-view that copies the moduleName and operation request attributes into the model when
 * they are set, so views can read them by the same keys.
 */
package com.selbetra.jrad.base.web;

import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;

import javax.servlet.http.HttpServletRequest;

/**
 * JRad页面视图，除请求外还把请求属性中的模块名（moduleName）与操作（operation）放入模型
 *
 */
public class JRadModelAndView extends AbstractModelAndView {

    /**
     * 模块名的请求属性与模型键
     */
    private static final String MODULE_NAME = "moduleName";

    /**
     * 操作权限值的请求属性与模型键
     */
    private static final String OPERATION = "operation";

    public JRadModelAndView(String viewName, HttpServletRequest request) {
        super(viewName, request);
        Object moduleName = request.getAttribute(MODULE_NAME);
        // Absent attributes are skipped, so the model has no key at all for them rather than a
        // null value.
        if (moduleName != null) {
            addObject(MODULE_NAME, moduleName);
        }
        Object operation = request.getAttribute(OPERATION);
        if (operation != null) {
            addObject(OPERATION, operation);
        }
    }
}
