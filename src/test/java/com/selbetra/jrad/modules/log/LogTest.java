/*
 * Tests login, operation and approval logging against the database. Login and asynchronous
 * operation entries may be written after the call returns, so await polls the table until enough
 * rows are present. Approval logs are checked for newest-first order, latest-entry lookup,
 * deletion and an unknown target.
 */
package com.selbetra.jrad.modules.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selbetra.jrad.base.web.security.LoginManager;
import com.selbetra.jrad.modules.log.business.LoginLogManager;
import com.selbetra.jrad.modules.log.business.UserLogManager;
import com.selbetra.jrad.modules.log.model.ApproveLog;
import com.selbetra.jrad.modules.log.service.ApproveLogService;
import com.selbetra.jrad.test.DbTestSupport;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class LogTest extends DbTestSupport {

    @Autowired
    private LoginLogManager loginLogManager;

    @Autowired
    private UserLogManager userLogManager;

    @Autowired
    private ApproveLogService approveLogService;

    /** 等待异步日志写入，返回匹配的行 */
    private List<Map<String, Object>> await(String sql, int rows, Object... args) throws InterruptedException {
        List<Map<String, Object>> found = jdbc.queryForList(sql, args);
        // Polls up to 50 times at 100 ms, about 5 seconds, stopping once at least rows rows exist;
        // on timeout it returns what it has, so the caller's size assertion reports the shortfall.
        for (int i = 0; i < 50 && found.size() < rows; i++) {
            Thread.sleep(100);
            found = jdbc.queryForList(sql, args);
        }
        return found;
    }

    @Test
    public void signInAndSignOutAreLogged() throws Exception {
        loginLogManager.addSignInLog("log-login", LoginManager.LOCAL, "10.0.0.1", "failure");
        loginLogManager.addSignOutLog("log-login", LoginManager.LOCAL, "10.0.0.1", "success");
        // Ordering by action puts SignIn before SignOut alphabetically, which gives rows 0 and 1 a
        // fixed meaning.
        List<Map<String, Object>> rows = await(
                "select * from sys_login_log where login = ? order by action", 2, "log-login");
        assertEquals(2, rows.size());
        assertEquals("SignIn", rows.get(0).get("action"));
        assertEquals("failure", rows.get(0).get("result"));
        assertEquals("LOCAL", rows.get(0).get("type"));
        assertEquals("SignOut", rows.get(1).get("action"));
        assertEquals("10.0.0.1", rows.get(1).get("ip_address"));
    }

    @Test
    public void operationsAreLoggedNowAndAsynchronously() throws Exception {
        userLogManager.addUserLog("u1", "log-oper", "system.role", "create", "success", "10.0.0.2");
        // The synchronous addUserLog is read back at once with no polling, unlike asyncAddUserLog
        // below.
        assertEquals("system.role", jdbc.queryForObject(
                "select module from sys_operation_log where user_login = ? and operation_name = 'create'", String.class, "log-oper"));
        userLogManager.asyncAddUserLog("u1", "log-oper", "system.role", "delete", "failure", "10.0.0.2");
        List<Map<String, Object>> rows = await(
                "select * from sys_operation_log where user_login = ? and operation_name = 'delete'", 1, "log-oper");
        assertEquals("failure", rows.get(0).get("operation_result"));
    }

    /**
     * Saves a sample-type approval log with the given creation time; insertApproveLog sets the id
     * on the object, which callers use for comparisons.
     */
    private ApproveLog approve(String targetId, long time) {
        ApproveLog log = new ApproveLog();
        log.setTargetType("sample");
        log.setTargetId(targetId);
        log.setCreatedTime(new Date(time));
        approveLogService.insertApproveLog(log);
        return log;
    }

    @Test
    public void approveLogsComeNewestFirstAndDeletedOnesAreGone() {
        // Dropping milliseconds keeps the one-second spacing exact even if the stored time has
        // whole-second precision.
        long now = System.currentTimeMillis() / 1000 * 1000;
        // Inserted out of time order, so the expected order can only come from createdTime; the
        // other-target row is newest of all and must be excluded by the target filter.
        ApproveLog first = approve("log-target", now - 2000);
        ApproveLog last = approve("log-target", now);
        ApproveLog middle = approve("log-target", now - 1000);
        approve("other-target", now + 1000);

        List<ApproveLog> logs = approveLogService.findApproveLogsByTarget("sample", "log-target");
        assertEquals(3, logs.size());
        assertEquals(last.getId(), logs.get(0).getId());
        assertEquals(first.getId(), logs.get(2).getId());
        assertEquals(last.getId(), approveLogService.findLastApproveLogByTarget("sample", "log-target").getId());

        approveLogService.deleteApproveLog(last.getId());
        // With the newest entry gone, middle at now - 1000 is the latest.
        assertEquals(middle.getId(), approveLogService.findLastApproveLogByTarget("sample", "log-target").getId());
        assertEquals(2, approveLogService.findApproveLogsByTarget("sample", "log-target").size());
        // A target with no logs yields null rather than an exception.
        assertNull(approveLogService.findLastApproveLogByTarget("sample", "no-target"));
    }
}
