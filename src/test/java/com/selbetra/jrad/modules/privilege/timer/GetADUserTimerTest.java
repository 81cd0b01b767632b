/*
 * Runs the CAS user web service client and the AD user sync timer against a stub server started as
 * a separate Java process. The stub serves users from a temp file, which each test rewrites before
 * calling the proxy or the timer. Lines follow the pipe-separated layout below and form a tree
 * through the manager id field. Sync results are checked as raw sys_user rows.
 */
package com.selbetra.jrad.modules.privilege.timer;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;

import com.selbetra.jrad.modules.casserver.business.CasServerManager;
import com.selbetra.jrad.modules.casserver.business.impl.CasServerManagerImpl;
import com.selbetra.jrad.modules.casserver.service.CasServerWebService;
import com.selbetra.jrad.modules.casserver.service.CasServerWebServiceProxy;
import com.selbetra.jrad.modules.casserver.service.UserDto;
import com.selbetra.jrad.test.DbTestSupport;
import com.selbetra.util.spring.Beans;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CAS用户服务客户端与AD用户同步：测试自行启动替身服务器 stubs/CasServerStub.java
 */
public class GetADUserTimerTest extends DbTestSupport {

    // id|登录名|姓名|上级id|性别|电子邮件|手机|办公电话|级别|创建时间
    private static final String BOSS = "c1|cas-boss|老板||||||1|2013-01-05T09:00:00+08:00";
    /**
     * LEAD points at c1 and STAFF at c2, which gives a chain of three levels.
     */
    private static final String LEAD = "c2|cas-lead|组长|c1|||||2|2013-02-10T10:30:00+08:00";
    private static final String STAFF = "c3|cas-staff|员工|c2|||||3|2013-03-15T14:00:00+08:00";

    /**
     * The stub process, the user file and the URL are shared by all tests in the class.
     */
    private static Process stub;

    private static File users;

    private static String url;

    @BeforeClass
    public static void startStub() throws Exception {
        users = File.createTempFile("cas-users", ".txt");
        int port;
        // Port 0 lets the OS pick a free port; the socket is closed at once so the stub can bind
        // that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Runs the stub from source with the java launcher of the running JVM, passing the user
        // file and the port; stderr is merged into stdout.
        stub = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/CasServerStub.java", users.getPath(), String.valueOf(port)).redirectErrorStream(true).start();
        // Blocks until the stub prints its first line and requires that line to contain "ready",
        // so no test calls the server before the stub reports ready.
        assertThat(new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine(), containsString("ready"));
        url = "http://localhost:" + port + "/cas-server-webapp/casServerUserWebService";
    }

    @AfterClass
    public static void stopStub() {
        stub.destroy();
        users.delete();
    }

    @Test
    public void proxyFindsUserByLoginAndTreeByIds() throws Exception {
        writeUsers(BOSS, LEAD, STAFF);
        CasServerWebService service = new CasServerWebServiceProxy(url);
        UserDto boss = service.findUserByLoginName("cas-boss");
        assertEquals("c1", boss.getId());
        assertEquals(2013, boss.getCreatedTime().get(Calendar.YEAR));
        // With depth 2, the tree from c1 reaches the lead and then the lead's staff.
        UserDto lead = service.findTreeUserDtoByIds(new String[] {"c1"}, 2)[0].getChildUserDtos()[0];
        assertEquals("组长", lead.getUserName());
        assertEquals("cas-staff", lead.getChildUserDtos()[0].getLoginName());
    }

    @Test
    public void syncInsertsTheTreeWithManagerIds() throws Exception {
        writeUsers(BOSS, LEAD, STAFF);
        sync(url);
        Map<String, Object> boss = user("cas-boss");
        Map<String, Object> lead = user("cas-lead");
        Map<String, Object> staff = user("cas-staff");
        // The boss line has an empty manager field.
        assertNull(boss.get("manager_id"));
        assertEquals(boss.get("id"), lead.get("manager_id"));
        assertEquals(lead.get("id"), staff.get("manager_id"));
        // The CAS id c3 is kept in external_id.
        assertEquals("c3", staff.get("external_id"));
        assertEquals(1, staff.get("user_type"));
    }

    @Test
    public void nextRunUpdatesKnownUsersAndMarksLeaversDeleted() throws Exception {
        writeUsers(BOSS, LEAD, STAFF);
        sync(url);
        String leadId = (String) user("cas-lead").get("id");
        // manager_id is changed by hand, and after the next sync it still holds that value, while
        // the display name is updated.
        jdbc.update("update sys_user set manager_id = '000000' where login = 'cas-lead'");
        // STAFF is left out of the second run, so that user's row is expected to stay but be
        // marked deleted.
        writeUsers(BOSS, LEAD.replace("组长", "新组长"));
        sync(url);
        Map<String, Object> lead = user("cas-lead");
        assertEquals(leadId, lead.get("id"));
        assertEquals("000000", lead.get("manager_id"));
        assertEquals("新组长", lead.get("display_name"));
        assertEquals(true, user("cas-staff").get("is_deleted"));
        assertEquals(false, lead.get("is_deleted"));
    }

    @Test
    public void unreachableServerMarksNobodyDeleted() throws Exception {
        writeUsers(BOSS, LEAD, STAFF);
        sync(url);
        // Port 1 gives a connection failure, and a failed run must not mark every user as gone.
        sync("http://localhost:1/cas-server-webapp/casServerUserWebService");
        assertEquals(false, user("cas-staff").get("is_deleted"));
    }

    /** 把配置中的CAS服务指向url，并按配置的展开层数从cas-boss同步一次 */
    private void sync(String casUrl) {
        // The URL is set on the implementation and init runs after it. The timer task then runs
        // directly on the test thread rather than on a schedule.
        CasServerManagerImpl manager = (CasServerManagerImpl) Beans.get(CasServerManager.class);
        manager.setCasServerUrl(casUrl);
        manager.init();
        GetADUserTimer timer = Beans.get(GetADUserTimer.class);
        timer.setLoginName("cas-boss");
        timer.new getADUserTask().run();
    }

    private void writeUsers(String... lines) throws Exception {
        // Written as UTF-8 for the Chinese names.
        Files.write(users.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    /**
     * Reads the whole sys_user row for a login; queryForMap throws unless exactly one row matches.
     */
    private Map<String, Object> user(String login) {
        return jdbc.queryForMap("select * from sys_user where login = ?", login);
    }
}
