package com.selbetra.jrad.base.enviroment;

/**
 * 运行模式枚举
 *
 */
public enum RunningMode {
	/**
	 * 开发模式
	 */
	develop,
	/**
	 * 测试模式
	 */
	test,
	/**
	 * 发布模式
	 */
	release,
}
