package com.selbetra.jrad.base.auth;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Controller所属的模块，值为形如xxx.xxx的系统名称（菜单名、验证器ID、国际化前缀）
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JRadModule {

    /**
     * 模块的系统名称，如system.role
     */
    String value();
}
