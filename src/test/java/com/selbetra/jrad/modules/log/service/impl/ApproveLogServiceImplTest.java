/*
 * Checks that an approval log inserted without a createdTime gets the insert time, so it becomes
 * the latest ahead of one dated a minute earlier.
 */
package com.selbetra.jrad.modules.log.service.impl;

import static org.junit.Assert.assertEquals;

import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.modules.log.model.ApproveLog;
import com.selbetra.jrad.modules.log.service.ApproveLogService;
import com.selbetra.jrad.test.DbTestSupport;

import java.util.Date;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ApproveLogServiceImplTest extends DbTestSupport {

    @Autowired
    private ApproveLogService approveLogService;

    /** 未给出时间的日志以插入时间记录，因此是最新的 */
    @Test
    public void logWithoutTimeIsStampedAndBecomesTheLatest() {
        // A freshly generated ID as target keeps this test's rows apart from any others.
        String target = IDGenerator.generateID();
        ApproveLog older = new ApproveLog();
        older.setTargetType("sample");
        older.setTargetId(target);
        older.setCreatedTime(new Date(System.currentTimeMillis() - 60000));
        approveLogService.insertApproveLog(older);
        ApproveLog latest = new ApproveLog();
        latest.setTargetType("sample");
        latest.setTargetId(target);
        approveLogService.insertApproveLog(latest);

        assertEquals(latest.getId(), approveLogService.findLastApproveLogByTarget("sample", target).getId());
        // In the newest-first list, index 1 must be the older log.
        assertEquals(older.getId(), approveLogService.findApproveLogsByTarget("sample", target).get(1).getId());
    }
}
