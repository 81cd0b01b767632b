/*
 * Base for the project's hot-deploy loaders. It sets the reload check interval to 1000 unless a
 * subclass overrides it.
 */
package com.selbetra.jrad.base.enviroment.deployment;

import com.selbetra.util.deployment.HotDeployResourceLoader;

/**
 * 动态加载的配置项
 * 
 */
public abstract class JRadHotDeployResourceLoader extends HotDeployResourceLoader {
	
	//检查的时间间隔
	protected int getCheckTime(){
		return 1000;
	}
}
