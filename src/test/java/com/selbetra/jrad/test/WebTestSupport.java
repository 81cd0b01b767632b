/*
 * Before every test, setUpMvc makes sure the shared schema and data are loaded. It then builds a
 * MockMvc over the web context with a UTF-8 filter and logs in as admin, keeping that session.
 * Subclasses send requests through call() or directly through mvc with that session. They use
 * await() to poll for rows that are written asynchronously. signIn goes through mvc, so mvc must
 * be built before the login step.
 */
package com.selbetra.jrad.test;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.ContextHierarchy;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.filter.CharacterEncodingFilter;

/**
 * Web测试基类：与web.xml相同的根上下文与MVC上下文、UTF-8过滤器，视图取自 src/main/webapp
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextHierarchy({ @ContextConfiguration("classpath:spring/applicationContext.xml"),
        @ContextConfiguration("classpath:spring/mvc.xml") })
public abstract class WebTestSupport {

    @Autowired
    protected WebApplicationContext context;

    @Autowired
    protected DataSource dataSource;

    protected JdbcTemplate jdbc;

    protected MockMvc mvc;

    /** 管理员admin登录后的session */
    protected MockHttpSession session;

    @Before
    public void setUpMvc() throws Exception {
        jdbc = DbTestSupport.loadSchema(dataSource);
        // With forceEncoding true the filter sets UTF-8 on both request and response, which the
        // Chinese text asserted by subclasses depends on.
        mvc = MockMvcBuilders.webAppContextSetup(context).addFilter(new CharacterEncodingFilter("UTF-8", true)).build();
        session = signIn("admin", "111111");
    }

    /**
     * 以管理员身份请求，参数以name, value成对给出
     */
    protected MockHttpServletResponse call(MockHttpServletRequestBuilder request, String... params) throws Exception {
        // Parameters come as name/value pairs, e.g. call(get("/x"), "a", "1", "b", "2") adds a=1
        // and b=2; an odd count throws ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // Always uses the admin session field, never one obtained from signIn for another user.
        return mvc.perform(request.session(session)).andReturn().getResponse();
    }

    /**
     * 登录并返回其session
     */
    protected MockHttpSession signIn(String login, String password) throws Exception {
        // A fresh session for each login, so logins stay independent; this local shadows the
        // field.
        MockHttpSession session = new MockHttpSession();
        // A login counts as successful only if it redirects to "/"; otherwise the expectation
        // throws AssertionError, so a failed admin login fails the setup of every test.
        mvc.perform(post("/login.page").session(session).param("login", login).param("password", password))
                .andExpect(redirectedUrl("/"));
        return session;
    }

    /**
     * 等待异步写入的日志，返回匹配的行
     */
    protected List<Map<String, Object>> await(int rows, String sql, Object... args) throws InterruptedException {
        List<Map<String, Object>> found = jdbc.queryForList(sql, args);
        // Re-queries at most 50 times, 100 ms apart (about five seconds), and returns the last
        // result even if it still has fewer than rows, so callers must assert the size themselves;
        // with rows 0 the first query is returned at once.
        for (int i = 0; i < 50 && found.size() < rows; i++) {
            Thread.sleep(100);
            found = jdbc.queryForList(sql, args);
        }
        return found;
    }
}
