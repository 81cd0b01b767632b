/*
 * Holds shared string constants for an initial user id and default password.
 */
package com.selbetra.jrad.modules.privilege.constant;

public class PrivilegeConstants {
	
	//初始化用户Id
	public final static String INIT_ID = "000000";
	//默认密码
	public final static String DEFAULT_PWD = "111111";

}
