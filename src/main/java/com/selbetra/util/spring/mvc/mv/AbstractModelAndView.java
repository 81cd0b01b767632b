/*
 * Base model-and-view whose constructor puts the current servlet request into the model under the
 * key request, so views rendered from subclasses can read it.
 */
package com.selbetra.util.spring.mvc.mv;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.ModelAndView;

/**
 * 视图模型，模型中总是带有当前请求
 */
public abstract class AbstractModelAndView extends ModelAndView {

    /**
     * 模型中当前请求的键
     */
    public static final String HTTP_REQUEST = "request";

    public AbstractModelAndView(String viewName, HttpServletRequest request) {
        super(viewName);
        addObject(HTTP_REQUEST, request);
    }
}
