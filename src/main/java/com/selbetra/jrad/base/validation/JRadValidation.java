/*
 * Method annotation, kept at runtime and marked deprecated, that flags a service for data
 * validation. value turns on server-side checking, and type names the strategy as one of the three
 * string constants, defaulting to request.
 */
package com.selbetra.jrad.base.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据校验标签，这个标签定义的服务需要进行客户端和服务端的数据校验
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Deprecated
public @interface JRadValidation {
    /*
     * 表定义服务端进行数据校验
     * 默认不做为服务进行服务端数据校验
     */
    boolean value() default false;

    //服务端校验的策略
    public static final String SERVER_BEAN0 = "bean0";
    public static final String SERVER_REQUEST = "request";
    public static final String CLIENT_JAVASCRIPT = "javascript";

    String type() default SERVER_REQUEST;
}
