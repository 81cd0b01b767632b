package com.selbetra.jrad.base.database.id;

/**
 * ID类型
 * 
 *
 */
public enum IDType {
	
	/**
	 * 完全手工赋值
	 */
	assigned,
	
	/**
	 * 32位uuid
	 */
	uuid32,
	
	/**
	 * 自增
	 */
	increment,
	
	/**
	 * 从序列中获取
	 */
	sequence;
	
}
