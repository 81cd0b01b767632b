package com.selbetra.jrad.modules.privilege.dao;

import com.selbetra.jrad.modules.privilege.model.Resource;
import com.selbetra.util.annotation.Mapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * deleteResource takes no argument, so its statement alone decides which resource rows go.
 * getResourceById returns null when nothing matches.
 */
@Mapper
public interface ResourceMapper {
	
	/**
	 * 获得资源信息
	 * @return
	 */
	List<Resource> getResourceList();
	
	/**
	 * 根据parentId获得子资源信息
	 * @param parentId
	 * @return
	 */
	List<Resource> getResourceListByParentId(@Param("parentId") String parentId);
	
	/**
	 * 根据id获得资源信息
	 * @param id
	 * @return
	 */
	Resource getResourceById(@Param("id")String id);
	
	/**
	 * 删除资源信息
	 * @return
	 */
	int deleteResource();
	
	/**
	 * 插入资源信息
	 * @param res
	 * @return
	 */
	int insertResource(Resource res);
}
