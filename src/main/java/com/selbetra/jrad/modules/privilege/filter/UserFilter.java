package com.selbetra.jrad.modules.privilege.filter;

import com.selbetra.jrad.base.web.filter.BaseQueryFilter;

/**
 * 用户查询条件（分页）
 */
public class UserFilter extends BaseQueryFilter {

}
