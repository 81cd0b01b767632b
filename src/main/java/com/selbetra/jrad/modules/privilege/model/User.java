/*
 * Persistent record of sys_user on BusinessModel that also serves as IUser for authentication
 * code. It is a plain bean of login, password, contact details, type, level, external ID and
 * manager link. Only getLogin is marked as an interface override.
 */
package com.selbetra.jrad.modules.privilege.model;

import com.selbetra.jrad.base.auth.IUser;
import com.selbetra.jrad.base.database.model.BusinessModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 用户
 */
@ModelParam(table = "sys_user")
public class User extends BusinessModel implements IUser {

	private static final long serialVersionUID = 1L;
	//登录名
	private String login;
	//登录密码（按原样保存）
	private String password;
	//显示名称
	private String displayName;
	//电子邮件
	private String email;
	//性别
	private String gender;
	//手机
	private String mobile;
	//办公电话
	private String phone;
	//用户类型，1为AD域同步的用户
	private Integer userType;
	//用户级别
	private Integer userLevel;
	//外部系统（CAS/AD）中的用户ID
	private String externalId;
	//上级用户ID
	private String managerId;

	@Override
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Integer wrapper, so an unset type is null; code testing for the synced-user value should use
	 * equals or guard against null before unboxing.
	 */
	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	/**
	 * Integer wrapper like userType, so an unset level is null rather than 0.
	 */
	public Integer getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(Integer userLevel) {
		this.userLevel = userLevel;
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	/**
	 * Points at another user's ID rather than holding an object, so resolving the manager takes a
	 * separate lookup such as getUserById.
	 */
	public String getManagerId() {
		return managerId;
	}

	public void setManagerId(String managerId) {
		this.managerId = managerId;
	}
}
