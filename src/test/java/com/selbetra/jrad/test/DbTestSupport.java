/*
 * Gives database tests the project's Spring application context and a JdbcTemplate. The first time
 * any test in the JVM calls loadSchema, it runs schema.sql and then data.sql against the injected
 * DataSource. WebTestSupport calls the same static method, so both kinds of test share one load.
 */
package com.selbetra.jrad.test;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * 数据库测试基类：使用项目的Spring配置，首次运行时载入 sql/schema.sql 与 sql/data.sql
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:spring/applicationContext.xml")
public abstract class DbTestSupport {

    /**
     * Static and only touched inside the synchronized method. It is set only after execute
     * returns, so a failing script leaves it false and the next test retries the load.
     */
    private static boolean loaded;

    @Autowired
    protected DataSource dataSource;

    protected JdbcTemplate jdbc;

    @Before
    public void loadSchema() {
        // Runs before each test, after injection, since it needs dataSource to be set.
        jdbc = loadSchema(dataSource);
    }

    /**
     * 每个JVM只载入一次数据库结构与初始数据
     */
    public static synchronized JdbcTemplate loadSchema(DataSource dataSource) {
        if (!loaded) {
            new ResourceDatabasePopulator(new ClassPathResource("sql/schema.sql"),
                    new ClassPathResource("sql/data.sql")).execute(dataSource);
            loaded = true;
        }
        return new JdbcTemplate(dataSource);
    }
}
