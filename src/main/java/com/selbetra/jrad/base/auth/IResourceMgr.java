package com.selbetra.jrad.base.auth;

import java.util.List;

/**
 * 资源管理接口
 */
public interface IResourceMgr {

    /**
     * 所有资源
     */
    List<IResource> getAllResources();

    /**
     * 某个用户可以访问的资源
     * 
     * @param userId 用户ID
     */
    List<IResource> getUserResources(String userId);

    /**
     * 某一层次的资源
     * 
     * @param layer 层次
     */
    List<IResource> getResourcesByLayer(int layer);

    /**
     * 根据系统名称（形如xxx.xxx）获取资源
     * 
     * @param systemName 系统名称
     */
    IResource getResourceBySystemName(String systemName);

    /**
     * 获取资源在指定层次上的上级资源
     * 
     * @param resource 资源
     * @param layer 层次
     */
    IResource getParentResourceByLayer(IResource resource, int layer);

    /**
     * 获取资源在指定层次上的上级资源
     * 
     * @param systemName 资源的系统名称
     * @param layer 层次
     */
    IResource getParentResourceByLayer(String systemName, int layer);
}
