/*
 * Query filter that declares a deleted flag bound to the is_deleted column through @QueryParam,
 * alongside the fields inherited from BaseQueryFilter.
 */
package com.selbetra.jrad.base.database.dao.business;

import com.selbetra.jrad.base.database.dao.query.QueryParam;
import com.selbetra.jrad.base.web.filter.BaseQueryFilter;

/**
 * 逻辑删除业务对象的查询过滤条件
 *
 */
public class BusinessFilter extends BaseQueryFilter {

	/**
	 * 是否已逻辑删除
	 */
	@QueryParam(column = "is_deleted")
	private Boolean deleted;

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}
}
