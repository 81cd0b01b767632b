/*
 * Holds application-wide settings: running mode, UI case name, character width and an entrance
 * class. A configuration path is derived lazily from the location of that class. The running mode
 * string is compared with RunningMode names to detect develop mode. In develop mode, a request
 * whose logged-in user matches the LoginManager's super admin login counts as super admin mode.
 */
package com.selbetra.jrad.base.enviroment;

import com.selbetra.jrad.base.web.security.LoginManager;
import com.selbetra.util.reflect.ResourceUtils;
import com.selbetra.util.spring.Beans;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * 全局配置项类
 *
 */
public class GlobalSetting {

    private static final Logger logger = Logger.getLogger(GlobalSetting.class);

    /**
     * 程序模式
     */
    private String runningMode = null;

    /**
     * 动态UI用例名
     */
    private String uiCaseName = null;

    /**
     * UI单个字的宽度
     */
    private Integer charSize = null;

    /**
     * 项目启动类
     */
    private String entranceClassName = null;

    /**
     * 配置文件路径
     */
    private transient String sysconfigPath = null;

    public String getRunningMode() {
        return runningMode;
    }

    public void setRunningMode(String runningMode) {
        this.runningMode = runningMode;
    }

    public String getEntranceClassName() {
        return entranceClassName;
    }

    public void setEntranceClassName(String entranceClassName) {
        this.entranceClassName = entranceClassName;
    }

    /**
     * 获取配置文件所在路径
     */
    public synchronized String getSysconfigPath() {
        // The path is computed once and cached, and the method is synchronized so that concurrent
        // first calls resolve it only once.
        if (sysconfigPath == null) {
            if (StringUtils.isNotEmpty(entranceClassName)) {
                try {
                    Class<?> clazz = Class.forName(entranceClassName);
                    sysconfigPath = ResourceUtils.getClassRootPath(clazz);
                } catch (ClassNotFoundException e) {
                    // If the class is not found, the path stays null and the next call tries
                    // again.
                    logger.error(e.getMessage(), e);
                }
            } else {
                // Without an entrance class, the class root of the location this class was loaded
                // from is used.
                sysconfigPath = ResourceUtils.getClassRootPath(getClass());
            }
        }

        return sysconfigPath;
    }

    public String getUiCaseName() {
        return uiCaseName;
    }

    public void setUiCaseName(String dynamicUiCaseName) {
        this.uiCaseName = dynamicUiCaseName;
    }

    /**
     * UI单个字的宽度
     */
    public Integer getCharSize() {
        return charSize;
    }

    public void setCharSize(Integer charSize) {
        this.charSize = charSize;
    }

    /**
     * 是否开发模式
     */
    public boolean isDevelopMode(){
        // The comparison with the enum name is case-sensitive, so only the exact string develop
        // enables develop mode; a null mode gives false.
        return RunningMode.develop.name().equals(runningMode);
    }

    /**
     * 是否超级管理员模式
     */
    public boolean isSuperAdminMode(HttpServletRequest request) {
        // Outside develop mode the LoginManager is never consulted and the result is always false.
        if (isDevelopMode()){
            LoginManager loginMgr = Beans.get(LoginManager.class);
            String superAdminLoginName = loginMgr.getSuperAdmin();
            String currUserLoginName = loginMgr.getLoggedInUser(request).getLogin();
            if (StringUtils.isNotEmpty(superAdminLoginName) && superAdminLoginName.equals(currUserLoginName))
                return true;
        }

        return false;
    }
}
