package com.selbetra.jrad.base.web.security;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.selbetra.jrad.base.web.menu.UIMenuMgr;
import com.selbetra.jrad.test.WebTestSupport;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.velocity.VelocityContext;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.web.servlet.handler.MappedInterceptor;
import org.springframework.web.servlet.view.velocity.VelocityConfig;

/**
 * 启动：登录、主菜单、退出、操作日志与视图中的指令
 */
public class StartTest extends WebTestSupport {

    @Test
    public void requestWithoutUserGoesToSignIn() throws Exception {
        // Any page requested without a signed-in user redirects to the sign-in page.
        mvc.perform(get("/sample/browse.page")).andExpect(redirectedUrl("/login.page"));
        mvc.perform(get("/login.page")).andExpect(content().string(containsString("name=\"password\"")));
    }

    @Test
    public void adminSignsInAndSeesTheMenus() throws Exception {
        MockHttpSession session = signIn("admin", "111111");
        mvc.perform(get("/").session(session)).andExpect(content().string(containsString(
                "<a href=\"/system/role/browse.page\">角色管理</a>"))).andExpect(content().string(containsString(
                "<a href=\"/duser/browse.page\">动态用户</a>")));
        // The log row is read through await with the number of rows expected, not by a direct
        // query.
        List<Map<String, Object>> logs = await(1,
                "select * from sys_login_log where login = 'admin' and action = 'SignIn' and result = 'success'");
        assertEquals("LOCAL", logs.get(0).get("type"));
    }

    @Test
    public void wrongPasswordOrDeletedUserShowsTheErrorAndIsLogged() throws Exception {
        // An unknown login and a deleted user get the same message, so the page does not tell the
        // two cases apart.
        mvc.perform(post("/login.page").param("login", "start-nobody").param("password", "x"))
                .andExpect(content().string(containsString("用户名或密码错误")));
        assertEquals(1, await(1, "select * from sys_login_log where login = 'start-nobody' and result = 'failure'").size());

        // This user has the correct password but is_deleted = 1, so sign-in must still fail.
        jdbc.update("insert into sys_user (id, login, password, is_deleted) values ('start-deleted', 'start-deleted', '111111', 1)");
        mvc.perform(post("/login.page").param("login", "start-deleted").param("password", "111111"))
                .andExpect(content().string(containsString("用户名或密码错误")));
        assertEquals(1, await(1, "select * from sys_login_log where login = 'start-deleted' and result = 'failure'").size());
    }

    @Test
    public void signOutIsLoggedAndEndsTheSession() throws Exception {
        MockHttpSession session = signIn("admin", "111111");
        // Other tests also sign out, so the existing sign-out rows are counted first and exactly
        // one more is expected.
        int before = jdbc.queryForObject("select count(*) from sys_login_log where action = 'SignOut'", Integer.class);
        mvc.perform(get("/logout.page").session(session)).andExpect(redirectedUrl("/login.page"));
        assertEquals(before + 1, await(before + 1, "select * from sys_login_log where action = 'SignOut'").size());
        // A fresh session has no user and is sent to sign-in.
        mvc.perform(get("/").session(new MockHttpSession())).andExpect(redirectedUrl("/login.page"));

        // 退出后session已失效、响应已提交，容器不能再建session：请求结束时不应再取session
        MockHttpServletRequest signedOut = new MockHttpServletRequest() {
            @Override
            public HttpSession getSession(boolean create) {
                throw new IllegalStateException("Response is committed");
            }
        };
        // Every mapped interceptor runs afterCompletion with a request whose getSession throws.
        // The test passes only if none of them asks for the session.
        for (MappedInterceptor mapped : context.getBeansOfType(MappedInterceptor.class).values()) {
            mapped.getInterceptor().afterCompletion(signedOut, new MockHttpServletResponse(), null, null);
        }
    }

    @Test
    public void operationCallIsLogged() throws Exception {
        MockHttpSession session = signIn("admin", "111111");
        // Deleting an id that does not exist still writes an operation log row. 000000 is the id
        // of admin.
        mvc.perform(post("/sample/delete.json").session(session).param("id", "start-no-such-id"));
        List<Map<String, Object>> logs = await(1, "select * from sys_operation_log where module = 'examples.sample'"
                + " and operation_name = 'delete' and user_login = 'admin'");
        assertEquals("000000", logs.get(0).get("user_id"));
    }

    @Test
    public void directivesRenderThroughTheConfiguredEngine() throws Exception {
        VelocityContext vc = new VelocityContext();
        vc.put("moduleName", "examples.sample");
        vc.put("request", new MockHttpServletRequest());
        StringWriter out = new StringWriter();
        // moduleName supplies the prefix for the #mi18n key. #dict marks the option matching the
        // given value as selected.
        context.getBean(VelocityConfig.class).getVelocityEngine().evaluate(vc, out, "test",
                "#mi18n('nativeName')|#dictVal('ProductType', '2')|#dict('ProductType', '3')");
        assertThat(out.toString(), startsWith("本地名称|类型二|"));
        assertThat(out.toString(), containsString("<option value='3' selected>类型三</option>"));
    }

    @Test
    public void userMenusAreListedWhileTheMenuCacheRefreshes() {
        UIMenuMgr menus = context.getBean(UIMenuMgr.class);
        // 每次取菜单都刷新缓存，如同遍历时刷新间隔已过
        ReflectionTestUtils.setField(menus, "checkTimeLong", -1L);
        try {
            // Admin is expected to see every menu.
            assertEquals(menus.getAllUiMenus().size(), menus.getUiMenusByUser("000000").size());
        } finally {
            ReflectionTestUtils.setField(menus, "checkTimeLong", 1000L);
        }
    }
}
