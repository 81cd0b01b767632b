/*
 * Query filter for approval logs of one target, narrowed by target type and ID on top of the
 * inherited business filter fields.
 */
package com.selbetra.jrad.modules.log.filter;

import com.selbetra.jrad.base.database.dao.business.BusinessFilter;
import com.selbetra.jrad.base.database.dao.query.OrderBy;

/**
 * 审批日志查询条件：只查未删除的日志，最新的在前
 */
public class ApproveLogFilter extends BusinessFilter {

	//审批目标的类型
	private String targetType;
	//审批目标的ID
	private String targetId;

	public ApproveLogFilter() {
		// Sets the inherited deleted flag to false, so a new filter excludes deleted logs unless a
		// caller changes it.
		setDeleted(false);
	}

	public String getTargetType() {
		return targetType;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	@Override
	public OrderBy getDefaultOrderBy() {
		return OrderBy.desc("createdTime");
	}
}
