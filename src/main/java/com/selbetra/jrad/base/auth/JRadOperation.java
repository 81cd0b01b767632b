package com.selbetra.jrad.base.auth;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 处理方法对应的操作权限值，见{@link JRadOperationHelper}
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JRadOperation {

    /**
     * 操作权限值（单个二进制位）
     */
    long value();
}
