/*
 * Business record stored in sys_approve_log that ties an approval entry to its target through a
 * target type and a target ID.
 */
package com.selbetra.jrad.modules.log.model;

import com.selbetra.jrad.base.database.model.BusinessModel;
import com.selbetra.jrad.base.database.model.ModelParam;

/**
 * 审批日志，记录某个目标对象的审批
 */
@ModelParam(table = "sys_approve_log")
public class ApproveLog extends BusinessModel {

	private static final long serialVersionUID = 1L;
	//审批目标的类型
	private String targetType;
	//审批目标的ID
	private String targetId;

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
}
