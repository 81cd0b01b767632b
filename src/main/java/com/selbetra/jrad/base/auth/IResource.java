package com.selbetra.jrad.base.auth;

/**
 * 受权限控制的资源（标识接口）
 */
public interface IResource {
}
