/*
 * Gives privilege page tests helpers that send GET or POST requests through the inherited call
 * with name and value pairs and read the body back as text, as a JSON map, or as the text rows of
 * an exported workbook. It also has JDBC helpers that collect IDs or count rows. newRole creates a
 * role through the role insert endpoint, while newUser writes a sys_user row directly. Both append
 * the per-instance tag, so names made by different tests do not collide.
 */
package com.selbetra.jrad.modules.privilege.web.action;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selbetra.jrad.base.database.id.IDGenerator;
import com.selbetra.jrad.test.WebTestSupport;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;

/**
 * 权限页面测试基类：管理员登录后请求页面、JSON与导出，参数以name, value成对给出
 */
public abstract class PrivilegeWebSupport extends WebTestSupport {

    /** 每个测试用的唯一后缀 */
    protected final String tag = IDGenerator.generateID().substring(20);


    protected String page(String url, String... params) throws Exception {
        return call(get(url), params).getContentAsString();
    }

    protected String postText(String url, String... params) throws Exception {
        return call(post(url), params).getContentAsString();
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> json(String url, String... params) throws Exception {
        // The body must be a JSON object, because a top-level array cannot be read into a Map.
        return new ObjectMapper().readValue(postText(url, params), Map.class);
    }

    /** 导出Excel的各行（第一行为标题），单元格为文本 */
    protected List<List<String>> export(String url, String... params) throws Exception {
        List<List<String>> rows = new ArrayList<List<String>>();
        try (HSSFWorkbook xls = new HSSFWorkbook(new ByteArrayInputStream(call(get(url), params).getContentAsByteArray()))) {
            for (Row row : xls.getSheetAt(0)) {
                List<String> cells = new ArrayList<String>();
                // getLastCellNum is one past the last cell index, and it is -1 for a row with no
                // cells, which skips the loop. A cell missing inside that range comes back null
                // and is added as the text "null".
                for (int i = 0; i < row.getLastCellNum(); i++) {
                    cells.add(String.valueOf(row.getCell(i)));
                }
                rows.add(cells);
            }
        }
        return rows;
    }

    /** SQL查出的ID集合 */
    protected Set<String> ids(String sql, Object... args) {
        return new HashSet<String>(jdbc.queryForList(sql, String.class, args));
    }

    protected static Set<String> set(String... ids) {
        return new HashSet<String>(Arrays.asList(ids));
    }

    protected int count(String sql, Object... args) {
        // The sql argument must start at its FROM clause because the count prefix is prepended;
        // for example, count("from sys_role where id = ?", id) runs "select count(*) from sys_role
        // where id = ?".
        return jdbc.queryForObject("select count(*) " + sql, Integer.class, args);
    }

    /** 经页面新建角色，返回其ID */
    protected String newRole(String name) throws Exception {
        // The tag is appended to the name so roles from parallel or repeated runs stay distinct,
        // and recordId in the insert result is taken as the new role's ID.
        return (String) json("/system/role/insert.json", "name", name + "-" + tag, "seqNo", "1").get("recordId");
    }

    /** 新建可登录的用户，返回其ID */
    protected String newUser(String name, String password) {
        String id = IDGenerator.generateID();
        // The login and the display name are both name-tag, so signIn must use that form. The
        // password is inserted exactly as passed, including null when the user is never meant to
        // sign in.
        jdbc.update("insert into sys_user (id, login, password, display_name, is_deleted) values (?, ?, ?, ?, 0)", id,
                name + "-" + tag, password, name + "-" + tag);
        return id;
    }
}
