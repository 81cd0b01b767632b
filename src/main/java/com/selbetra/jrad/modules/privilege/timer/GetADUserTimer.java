/*
 * Periodically pulls a tree of user records from CasServerManager, starting at the configured
 * login name and expand level, and mirrors it into the local user table. Each record is looked up
 * by login and is either updated (keeping its stored id and manager id) or inserted with user type
 * 1. Its children are then processed recursively, with the parent's local id as their manager id.
 * Every login seen in a run is collected in adUserNames, which run and insertOrUpdateChildDto
 * share. After the walk, users from getADUsers whose login was not seen are flagged deleted.
 */
package com.selbetra.jrad.modules.privilege.timer;

import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.modules.casserver.business.CasServerManager;
import com.selbetra.jrad.modules.casserver.service.UserDto;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.AccessRightService;
import com.selbetra.jrad.modules.privilege.service.UserService;
import com.selbetra.util.spring.Beans;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 获取AD同步用户定时器
 */
public class GetADUserTimer {

	private String loginName;

	private Integer expandLevel;

	private Long start;

	private Long period;
	
	/**
	 * Logins seen in the current run; cleared at the start of each run and filled by both the
	 * top-level loop and the recursion, so the deletion pass compares against the whole tree.
	 */
	private List<String> adUserNames = new ArrayList<String>();
	
	//初始化定时器
	public void init(){
		// start is the delay before the first run and period the interval between runs, both in
		// milliseconds; both must be set before init, since unboxing a null throws, and each init
		// call starts a separate Timer.
		Timer timer=new Timer();
		timer.schedule(new getADUserTask(), 
											this.getStart().longValue(), 
											this.getPeriod().longValue());
	}
	/**
	 * Runs on the Timer's background thread; because run catches every Exception, a failing run
	 * does not cancel later scheduled runs.
	 */
	class getADUserTask extends TimerTask{	
		@Override
		public void run() {
			try {
				//先初始化名字集合
				adUserNames.clear();
				UserDto[] ud = Beans.get(CasServerManager.class).findTreeUserDtoByLoginName(getLoginName(), getExpandLevel());
				UserService userService = Beans.get(UserService.class);
				AccessRightService accessRightService = Beans.get(AccessRightService.class);
				//遍历取到的用户，存在则更新，不存在则新增
				for(UserDto userDto:ud){
					User user = new User();
					// dtoToEntity always assigns a freshly generated id, which only survives for
					// users that get inserted.
					dtoToEntity(userDto, user);
					adUserNames.add(userDto.getLoginName());
					//判断数据是否存在的逻辑
					User authUser = accessRightService.findUserByLogin(user.getLogin());
					if(authUser!=null){
						//更新用户
						String id = authUser.getId();
						String managerId = authUser.getManagerId();
						// BeanUtils copies from user (source) onto authUser (destination), which
						// overwrites authUser's id and manager id with user's values, so the saved
						// ones are restored right after.
						BeanUtils.copyProperties(authUser, user);
						authUser.setId(id);
						authUser.setManagerId(managerId);
						userService.updateUser(authUser);
						insertOrUpdateChildDto(authUser.getId(),userDto.getChildUserDtos());		
					}else{
						//新增用户
						user.setUserType(1);
						userService.insertUser(user);
						insertOrUpdateChildDto(user.getId(),userDto.getChildUserDtos());
					}								
				}
				//最后读取本地的AD用户，如果同步结果中不包含这个人，则标记为删除
				List<User> LocalAdUsers = userService.getADUsers();//本地AD用户集合
				// Runs only if the whole sync above succeeded; an exception earlier in the run
				// skips the deletion pass for that period.
				for(User user:LocalAdUsers){
					String login = user.getLogin();
					if(!adUserNames.contains(login)){
						user.setIsDeleted(true);
						userService.updateUser(user);
					}
				}
				
			} catch (Exception e) {
				// Errors are only printed, so a run that fails midway leaves a partial sync until
				// the next period.
				e.printStackTrace();
			}
		}
		
	}

	//递归迭加子数据至用户表
	private void insertOrUpdateChildDto(String managerId, UserDto[] childDtos) throws IllegalAccessException, InvocationTargetException{
		// Same insert-or-update step as run, applied to one level of children with managerId set
		// on each child; a null or empty array returns at once, and recursion depth follows the
		// depth of the DTO tree.
		UserService userService = Beans.get(UserService.class);
		AccessRightService accessRightService = Beans.get(AccessRightService.class);
		List<User> LocalAdUsers = userService.getADUsers();//本地AD用户集合
		if(childDtos!=null&&childDtos.length>0){
			for(UserDto userDto:childDtos){
				User user = new User();
				dtoToEntity(userDto, user);
				adUserNames.add(userDto.getLoginName());
				// The parent's id is kept only for newly inserted users; for existing users the
				// stored manager id is put back after the property copy.
				user.setManagerId(managerId);
				User authUser = accessRightService.findUserByLogin(user.getLogin());
				if(authUser!=null){
					//更新用户
					String id = authUser.getId();
					String authManagerId = authUser.getManagerId();
					BeanUtils.copyProperties(authUser, user);
					authUser.setId(id);
					authUser.setManagerId(authManagerId);
					userService.updateUser(authUser);
					insertOrUpdateChildDto(authUser.getId(),userDto.getChildUserDtos());		
				}else{
					//新增用户
					user.setUserType(1);
                    userService.insertUser(user);
					insertOrUpdateChildDto(user.getId(),userDto.getChildUserDtos());
				}	

				for(User user2 : LocalAdUsers){
					if(userDto.getLoginName().contains(user2.getLogin())){
						
					}
				}
			}
		}		
	}
	//UserDto转换为User
	private void dtoToEntity(UserDto userDto, User user){
		// getCreatedTime and getModifiedTime must be non-null, otherwise the NullPointerException
		// aborts the whole sync run.
		Date createDate =userDto.getCreatedTime().getTime();
		Date modifiedDate = userDto.getModifiedTime().getTime();
		user.setId(IDGenerator.generateID());
		user.setLogin(userDto.getLoginName());
		user.setEmail(userDto.getMailAddress());
		user.setDisplayName(userDto.getUserName());
		user.setGender(userDto.getSex());
		user.setMobile(userDto.getCellPhone());
		user.setPhone(userDto.getOfficePhone());
		user.setCreatedTime(createDate);
		user.setCreatedBy(userDto.getCreatedBy());
		user.setModifiedTime(modifiedDate);
		user.setModifiedBy(userDto.getModifiedBy());
		user.setIsDeleted(userDto.getIsDeleted());
		user.setUserLevel(userDto.getUserLevel());
		user.setExternalId(userDto.getId());//外部系统中的用户ID
	}
	
	
	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public Integer getExpandLevel() {
		return expandLevel;
	}

	public void setExpandLevel(Integer expandLevel) {
		this.expandLevel = expandLevel;
	}
	
	public Long getStart() {
		return start;
	}
	public void setStart(Long start) {
		this.start = start;
	}

	public Long getPeriod() {
		return period;
	}

	public void setPeriod(Long period) {
		this.period = period;
	}

	
	
}
