/*
 * Shared helpers for the sample web tests. post() sends a POST with name and value pairs through
 * the inherited call and parses the body as a JSON tree. page() performs a GET with the inherited
 * session and returns the ResultActions, so callers can chain expectations. count() counts sample
 * rows whose name matches a LIKE pattern, and rowText() joins one sheet row into a single string.
 */
package com.selbetra.jrad.modules.sample.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selbetra.jrad.test.WebTestSupport;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 示例页面测试的公共部分：以admin登录，提交并读取JSON结果，读取导出的单元格
 */
public abstract class SampleWebSupport extends WebTestSupport {

    /** 以参数名、参数值交替给出的参数提交，返回JSON结果 */
    protected JsonNode post(String url, String... params) throws Exception {
        return new ObjectMapper().readTree(call(MockMvcRequestBuilders.post(url), params).getContentAsString());
    }

    protected ResultActions page(String url) throws Exception {
        // The url may carry its own query string, because no parameters are added here.
        return mvc.perform(get(url).session(session));
    }

    protected int count(String nameLike) {
        // The argument is a LIKE pattern: without % it matches only that exact name, while
        // "std-del-%" matches a whole prefix.
        return jdbc.queryForObject("select count(*) from sample where name like ?", Integer.class, nameLike);
    }

    /** 一行的单元格文本，以|分隔 */
    protected static String rowText(HSSFSheet sheet, int r) {
        StringBuilder text = new StringBuilder();
        // The width comes from row 0, so every row is read to the header's width. Missing cells
        // become empty text, and a missing row r makes getRow return null and throw.
        for (int i = 0; i < sheet.getRow(0).getLastCellNum(); i++) {
            Object cell = sheet.getRow(r).getCell(i);
            text.append(i > 0 ? "|" : "").append(cell != null ? cell : "");
        }
        return text.toString();
    }
}
