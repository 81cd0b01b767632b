/*
 * Keeps the Spring application context in a static field when Spring calls the
 * ApplicationContextAware callback, so code outside the container can look up beans by type. get
 * works only after that callback has run.
 */
package com.selbetra.util.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 静态获取Spring Bean，需在Spring配置中最先声明
 */
public class Beans implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        Beans.applicationContext = applicationContext;
    }

    /**
     * 按类型获取Bean
     */
    public static <T> T get(Class<T> type) {
        return applicationContext.getBean(type);
    }
}
