/*
 * Persistent record of one sign-in or sign-out event in sys_login_log, holding the login name,
 * login method, action, time, result and client IP address, with plain getters and setters.
 */
package com.selbetra.jrad.modules.log.model;

import com.selbetra.jrad.base.database.model.BaseModel;
import com.selbetra.jrad.base.database.model.ModelParam;

import java.util.Date;

/**
 * 登录日志
 */
@ModelParam(table = "sys_login_log")
public class LoginLog extends BaseModel {

	private static final long serialVersionUID = 1L;
	//登录名
	private String login;
	//登录方式
	private String type;
	//动作：SignIn或SignOut
	private String action;
	//动作时间
	private Date actionTime;
	//结果
	private String result;
	//IP地址
	private String ipAddress;

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Date getActionTime() {
		return actionTime;
	}

	/**
	 * Stores the given Date reference as it is, without copying it.
	 */
	public void setActionTime(Date actionTime) {
		this.actionTime = actionTime;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
