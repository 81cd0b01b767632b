/*
 * Persistent record of one user operation in sys_operation_log: who did it, in which module, what
 * was done and with which result, when, and from which IP address.
 */
package com.selbetra.jrad.modules.log.model;

import com.selbetra.jrad.base.database.model.BaseModel;
import com.selbetra.jrad.base.database.model.ModelParam;

import java.util.Date;

/**
 * 操作日志，属性名与表字段名相同
 */
@ModelParam(table = "sys_operation_log")
public class OperationLog extends BaseModel {

	private static final long serialVersionUID = 1L;
	//用户ID
	private String user_id;
	//用户登录名
	private String user_login;
	//模块
	private String module;
	//操作名称
	private String operation_name;
	//操作结果
	private String operation_result;
	//操作时间
	private Date operate_time;
	//IP地址
	private String ip_address;

	/**
	 * Accessor names keep the underscores, so the bean properties are user_id, user_login and so
	 * on, exactly like the fields; renaming them to camel case would change every property name.
	 */
	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_login() {
		return user_login;
	}

	public void setUser_login(String user_login) {
		this.user_login = user_login;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getOperation_name() {
		return operation_name;
	}

	public void setOperation_name(String operation_name) {
		this.operation_name = operation_name;
	}

	public String getOperation_result() {
		return operation_result;
	}

	public void setOperation_result(String operation_result) {
		this.operation_result = operation_result;
	}

	public Date getOperate_time() {
		return operate_time;
	}

	/**
	 * The Date is stored by reference, so a caller changing it afterwards also changes this
	 * record.
	 */
	public void setOperate_time(Date operate_time) {
		this.operate_time = operate_time;
	}

	public String getIp_address() {
		return ip_address;
	}

	public void setIp_address(String ip_address) {
		this.ip_address = ip_address;
	}
}
