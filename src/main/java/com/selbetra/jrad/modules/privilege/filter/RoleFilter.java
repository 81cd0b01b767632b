package com.selbetra.jrad.modules.privilege.filter;

import com.selbetra.jrad.base.web.filter.BaseQueryFilter;

/**
 * 角色查询条件（分页）
 */
public class RoleFilter extends BaseQueryFilter {

}
