/*
 * Gives BusinessModel records soft-delete handling on top of CommonDao. Inserts stamp the creation
 * time and clear the deleted flag, and updates stamp the modification time. Deletes load the row,
 * set the flag and update it instead of removing it. Reads treat flagged rows as absent.
 */
package com.selbetra.jrad.base.database.dao.business;

import com.selbetra.jrad.base.database.dao.common.CommonDao;
import com.selbetra.jrad.base.database.model.BusinessModel;
import com.selbetra.jrad.base.database.model.QueryResult;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 用于处理逻辑删除的DAO
 *
 */
public class BusinessDao {
	@Autowired
	private CommonDao commonDao;

	public int insertObject(BusinessModel object){
		object.setCreatedTime(new Date());
		object.setCreatedBy(object.getCreatedBy());
		// New rows start unflagged so that findObjectById and the filter query return them.
		object.setIsDeleted(false);
		return commonDao.insertObject(object);
	}

	public int updateObject(BusinessModel object){
		object.setModifiedTime(new Date());
		object.setModifiedBy(object.getModifiedBy());
		return commonDao.updateObject(object);
	}

	/**
	 * 逻辑删除指定对象
	 * @param clazz 要删除的POJO封装类型
	 * @param id POJO封装对象的ID
	 * @return 删除的记录个数
	 */
	public int deleteObject(Class<? extends BusinessModel> clazz, String id){
		// Deletion is a read followed by an update, and an id with no row returns 0 instead of
		// throwing.
		BusinessModel object = commonDao.findObjectById(clazz, id);
		if(object != null){
			object.setIsDeleted(true);
			return commonDao.updateObject(object);
		}
		return 0;
	}

	/**
	 * 批量逻辑删除指定POJO对象
	 * @param clazz 要删除的POJO封装类型
	 * @param ids 要删除的POJO封装对象的ID列表
	 * @return 实际成功删除的记录个数
	 */
	public int batchDeleteObjects(Class<? extends BusinessModel> clazz, List<String> ids){
		int deletedCount = 0;
		// Each id costs one select and one update, and absent ids add nothing: for ids [a, b, c]
		// with b missing and one row updated per call, the result is 2.
		for(String id : ids){
			BusinessModel object = commonDao.findObjectById(clazz, id);
			if(object != null){
				object.setIsDeleted(true);
				deletedCount += commonDao.updateObject(object);
			}
		}
		return deletedCount;
	}

	/**
	 * 根据ID获取指定的POJO对象
	 * @param clazz 要获取的POJO封装类型
	 * @param id POJO封装对象的ID
	 * @return POJO封装对象，若不存在返回null
	 */
	public <E extends BusinessModel> E findObjectById(Class<E> clazz, String id){
		E object = commonDao.findObjectById(clazz, id);
		// A flagged row is reported exactly like a missing one.
		if(object == null || object.getIsDeleted()){
			return null;
		}
		return object;
	}

	/**
	 * 根据自定义的Filter查询相关的POJO对象
	 * @param filter 自定义的Filter，其赋值的属性均为查询条件
	 * @return 查询的列表，若不存在则为空列表
	 */
	
	public <E extends BusinessModel> QueryResult<E> findObjectsByFilter(Class<E> clazz, BusinessFilter filter){
        // The flag is written into the caller's filter object, which stays changed after this
        // returns.
        filter.setDeleted(false);
        return commonDao.findObjectsByFilter(clazz, filter);
    }
}
