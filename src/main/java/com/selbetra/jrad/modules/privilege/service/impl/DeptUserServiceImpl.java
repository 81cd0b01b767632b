/*
 * Department membership service offering a filtered user search built from a DeptUserFilter's
 * query context, a department lookup, and a replace-style update of a department's user link.
 */
package com.selbetra.jrad.modules.privilege.service.impl;

import com.selbetra.jrad.base.database.dao.query.QueryContext;
import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.base.database.model.QueryResult;
import com.selbetra.jrad.modules.privilege.dao.DeptUserMapper;
import com.selbetra.jrad.modules.privilege.filter.DeptUserFilter;
import com.selbetra.jrad.modules.privilege.model.Department;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.jrad.modules.privilege.service.DeptUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class DeptUserServiceImpl implements DeptUserService {

	@Autowired 
	private DeptUserMapper deptUserMapper;
	
	@Override
	public QueryResult<User> findDeptUsersByFilter(DeptUserFilter filter){
		QueryContext qc = filter.toQueryContext();
		List<User> users = deptUserMapper.findDeptUsersByFilter(qc);
		return new QueryResult<User>(qc.getTotal(), users);
	}
	
	@Override
	public Department findDeptByDeptId(String deptId){
		return deptUserMapper.findDeptByDeptId(deptId);
	}
	
	@Override
	public int updateDeptUser(String deptId, String userId){
		// Clears the department's links by deptId before inserting one row with a newly generated
		// id. The constant 1 is returned whatever the mapper calls report.
		deptUserMapper.deleteDeptUsers(deptId);
		String id = IDGenerator.generateID();
		deptUserMapper.insertDeptUsers(id, deptId, userId);
		return 1;
	}

}
