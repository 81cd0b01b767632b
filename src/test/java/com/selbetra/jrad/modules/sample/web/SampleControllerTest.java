/*
 * Covers the standard /sample pages and JSON endpoints: listing in several layouts with filter,
 * paging and sort, the create, change and display forms, insert, update, single and batch delete,
 * the script resources the forms load, and the Excel export. insert() posts seqNo 7 and a
 * nativeName built from the name, and the display page and export read those values back. Each
 * test uses its own std- name prefix, so counts and searches do not see other tests' rows.
 */
package com.selbetra.jrad.modules.sample.web;

import static org.hamcrest.CoreMatchers.allOf;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * 标准示例页面 /sample/*：列表、新建、修改、查看、删除、批量删除与导出
 */
public class SampleControllerTest extends SampleWebSupport {

    /** 经 insert.json 新建一行，返回其id */
    private String insert(String name, String type, String date) throws Exception {
        // The nativeName prefix added here is what the display page and the export are expected to
        // show for the row.
        return post("/sample/insert.json", "name", name, "type", type, "seqNo", "7", "sampleDate", date,
                "nativeName", "本地" + name).get("recordId").asText();
    }

    @Test
    public void browseListsRowsWithTotalAndPage() throws Exception {
        for (int i = 1; i <= 3; i++) {
            insert("std-browse-" + i, "2", "2026-01-0" + i);
        }
        // Three rows with limit=2 and page=1 give page 2 of 2, so paging is zero-based. Ascending
        // name order leaves only std-browse-3 on that page.
        page("/sample/browse.page?name=std-browse-&limit=2&page=1&sorting=name.asc").andExpect(content().string(allOf(
                containsString("<title>标准示例</title>"), containsString("共 3 条，第 2 / 2 页"),
                containsString("<td>std-browse-3</td>"), not(containsString("std-browse-1")),
                containsString("<td>类型二</td>"), containsString("<td>2026-01-03</td>"),
                containsString("sorting=name.desc"), containsString("href=\"export.page?name=std-browse-"))));
        // Each alternative layout is asked for type 2 without paging parameters, and each must
        // list all three rows, including the first, and offer batch delete.
        for (String url : new String[] { "browseStd", "browseheadL", "browseleftL" }) {
            page("/sample/" + url + ".page?name=std-browse-&type=2").andExpect(content().string(allOf(
                    containsString("共 3 条"), containsString("<td>std-browse-1</td>"), containsString("batchDelete.json"))));
        }
        // No inserted row has type 1, so the same name filter yields a total of 0.
        page("/sample/browse.page?name=std-browse-&type=1").andExpect(content().string(containsString("共 0 条")));
    }

    @Test
    public void insertStoresTheRowAndReturnsItsId() throws Exception {
        // This form writes options with single-quoted values, unlike the hdsample form.
        page("/sample/create.page").andExpect(content().string(allOf(containsString("action=\"insert.json\""),
                containsString("<option value='1' >类型一</option>"), containsString("$('#sampleForm').validate"))));
        JsonNode result = post("/sample/insert.json", "name", "std-insert", "type", "1", "sampleDate", "2026-01-02");
        assertTrue(result.get("success").asBoolean());
        // A successful insert reports its message under messages/messages, separate from the
        // errors path used on failure.
        assertEquals("创建成功", result.at("/messages/messages/0/message").asText());
        Map<String, Object> row = jdbc.queryForMap("select * from sample where name = 'std-insert'");
        assertEquals(row.get("id"), result.get("recordId").asText());
        assertEquals("1", row.get("type"));
        assertEquals("2026-01-02", row.get("sample_date").toString());
    }

    @Test
    public void formPageLoadsJQueryAndItsValidationPlugin() throws Exception {
        page("/sample/create.page").andExpect(content().string(allOf(
                containsString("<script src=\"/webjars/jquery/3.7.1/jquery.min.js\">"),
                containsString("<script src=\"/webjars/jquery-validation/1.20.0/jquery.validate.min.js\">"))));
        // Fetching the referenced script confirms that the path the page links to is actually
        // served as JavaScript.
        page("/webjars/jquery-validation/1.20.0/jquery.validate.min.js").andExpect(status().isOk())
                .andExpect(header().string("Content-Type", containsString("javascript")));
    }

    @Test
    public void insertWithoutNameReturnsTheFieldError() throws Exception {
        JsonNode result = post("/sample/insert.json", "name", "", "description", "std-noname");
        assertFalse(result.get("success").asBoolean());
        assertEquals("name", result.at("/errors/errors/0/field").asText());
        assertEquals("名称不能为空", result.at("/errors/errors/0/message").asText());
        // The failed insert stored nothing under its marking description.
        assertEquals(0, jdbc.queryForObject("select count(*) from sample where description = 'std-noname'", Integer.class).intValue());
    }

    @Test
    public void changeAndDisplayShowTheStoredValues() throws Exception {
        String id = insert("std-show", "3", "2026-02-03");
        // The change form marks the stored type with a bare selected attribute and fills the id,
        // name and date.
        page("/sample/change.page?id=" + id).andExpect(content().string(allOf(containsString("action=\"update.json\""),
                containsString("name=\"id\" value=\"" + id + "\""), containsString("value=\"std-show\""),
                containsString("<option value='3' selected>类型三</option>"), containsString("value=\"2026-02-03\""))));
        // The display page shows the stored values as table cells, including the nativeName that
        // insert set.
        page("/sample/display.page?id=" + id).andExpect(content().string(allOf(containsString("<td>std-show</td>"),
                containsString("<td>类型三</td>"), containsString("<td>2026-02-03</td>"), containsString("<td>本地std-show</td>"))));
    }

    @Test
    public void updateChangesTheRow() throws Exception {
        String id = insert("std-update", "1", "2026-02-03");
        JsonNode result = post("/sample/update.json", "id", id, "name", "std-updated", "type", "2", "sampleDate", "2026-03-04");
        assertTrue(result.get("success").asBoolean());
        assertEquals(id, result.get("recordId").asText());
        Map<String, Object> row = jdbc.queryForMap("select * from sample where id = ?", id);
        assertEquals("std-updated", row.get("name"));
        assertEquals("2", row.get("type"));
        assertEquals("2026-03-04", row.get("sample_date").toString());
    }

    @Test
    public void deleteAndBatchDeleteRemoveRows() throws Exception {
        // An empty sampleDate is accepted on insert, since only deletion is under test here.
        String a = insert("std-del-a", "1", ""), b = insert("std-del-b", "1", ""), c = insert("std-del-c", "1", "");
        assertTrue(post("/sample/delete.json", "id", a).get("success").asBoolean());
        // The % wildcard makes count() match all three rows, and one delete leaves 2.
        assertEquals(2, count("std-del-%"));
        // batchDelete takes the id parameter repeated, once per row.
        assertTrue(post("/sample/batchDelete.json", "id", b, "id", c).get("success").asBoolean());
        assertEquals(0, count("std-del-%"));
    }

    @Test
    public void exportWritesTheNamedColumnsWithConvertedCells() throws Exception {
        insert("std-export", "2", "2026-04-05");
        byte[] xls = page("/sample/export.page?name=std-export").andExpect(content().contentType("application/vnd.ms-excel"))
                .andReturn().getResponse().getContentAsByteArray();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(xls))) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            assertEquals("序号|名称|类型|本地名称|日期|描述|创建时间|修改时间", rowText(sheet, 0));
            // The name filter matches only the inserted row, so the sheet holds the header plus
            // one data row.
            assertEquals(2, sheet.getPhysicalNumberOfRows());
            String created = jdbc.queryForObject("select date_format(created_time, '%Y-%m-%d %H:%i:%s') from sample"
                    + " where name = 'std-export'", String.class);
            // seqNo is read back as "7.0", showing the cell stores a floating-point number. The
            // description and modification time cells are empty.
            assertEquals("7.0|std-export|类型二|本地std-export|2026-04-05||" + created + "|", rowText(sheet, 1));
        }
    }
}
