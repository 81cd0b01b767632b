/*
 * Drives the /hdsample pages and JSON endpoints through SampleWebSupport: a listing with filter,
 * paging and sort, insert and update with field validation, the change and display forms, and the
 * Excel export. insert() posts name, type, seqNo 5 and a date and returns the recordId text, which
 * gives each test a row to work with. Assertions look for fragments of the rendered HTML, read the
 * JSON result at paths such as /errors/errors/0, and read rows back through jdbc or the exported
 * workbook.
 */
package com.selbetra.jrad.modules.sample.web;

import static org.hamcrest.CoreMatchers.allOf;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * 半动态示例页面 /hdsample/*：页面与导出取自 HDSampleUM，新建与修改按其控件校验
 */
public class HDSampleControllerTest extends SampleWebSupport {

    private String insert(String name, String type, String date) throws Exception {
        return post("/hdsample/insert.json", "name", name, "type", type, "seqNo", "5", "sampleDate", date)
                .get("recordId").asText();
    }

    @Test
    public void browseListsRowsWithTotalAndPage() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // The day is appended as one digit, which yields a valid date only while the loop
            // stays below 10.
            insert("hd-browse-" + i, "3", "2026-05-0" + i);
        }
        // Three matching rows with limit=2 and page=1 show page 2 of 2, so page numbers start at
        // 0. Sorted by name ascending, the second page holds only hd-browse-3, which is why
        // hd-browse-1 must be absent. The sort link offers the reverse order, and the export link
        // carries the current filter.
        page("/hdsample/browse.page?name=hd-browse-&type=3&limit=2&page=1&sorting=name.asc").andExpect(content().string(allOf(
                containsString("<title>半动态示例</title>"), containsString("共 3 条，第 2 / 2 页"),
                containsString("<td>hd-browse-3</td>"), not(containsString("hd-browse-1")),
                containsString("<td>类型三</td>"), containsString("<td>2026-05-03</td>"),
                containsString("name=\"name\" id=\"name\" value=\"hd-browse-\""), containsString("<option value=\"3\" selected=\"selected\">"),
                containsString("sorting=name.desc"), containsString("href=\"export.page?name=hd-browse-"),
                containsString("batchDelete.json"))));
    }

    @Test
    public void insertStoresTheRowAndReturnsItsId() throws Exception {
        // The create form starts the type select with an empty choice and has no createdTime
        // field, unlike the change form.
        page("/hdsample/create.page").andExpect(content().string(allOf(containsString("action=\"insert.json\""),
                containsString("<select id=\"type\" name=\"type\"><option value=\"\">请选择</option>"),
                containsString("$('#sampleForm').validate"), not(containsString("name=\"createdTime\"")))));
        JsonNode result = post("/hdsample/insert.json", "name", "hd-insert", "type", "2", "sampleDate", "2026-01-02");
        assertTrue(result.get("success").asBoolean());
        Map<String, Object> row = jdbc.queryForMap("select * from sample where name = 'hd-insert'");
        assertEquals(row.get("id"), result.get("recordId").asText());
        assertEquals("2", row.get("type"));
    }

    @Test
    public void insertWithoutNameOrTooLongNameReturnsTheFieldError() throws Exception {
        // An empty name makes the first field error point at name, and no other field is required
        // for this check.
        JsonNode result = post("/hdsample/insert.json", "name", "", "description", "hd-noname");
        assertFalse(result.get("success").asBoolean());
        assertEquals("name", result.at("/errors/errors/0/field").asText());
        assertEquals("名称不能为空", result.at("/errors/errors/0/message").asText());
        // 最大长度取自列的长度（50）
        result = post("/hdsample/insert.json", "name", StringUtils.repeat("长", 51), "description", "hd-noname");
        assertEquals("名称长度不能超过50", result.at("/errors/errors/0/message").asText());
        // Neither invalid post stored a row; the description marks both attempts.
        assertEquals(0, jdbc.queryForObject("select count(*) from sample where description = 'hd-noname'", Integer.class).intValue());
    }

    @Test
    public void changeAndDisplayShowTheStoredValues() throws Exception {
        String id = insert("hd-show", "3", "2026-02-03");
        // The change form carries the id and the createdTime field that the create form lacks.
        page("/hdsample/change.page?id=" + id).andExpect(content().string(allOf(containsString("action=\"update.json\""),
                containsString("name=\"id\" id=\"id\" value=\"" + id + "\""), containsString("value=\"hd-show\""),
                containsString("<option value=\"3\" selected=\"selected\">类型三</option>"),
                containsString("value=\"2026-02-03\""), containsString("name=\"createdTime\""))));
        // The display page reuses inputs but disables them and shows the type as its label instead
        // of its code.
        page("/hdsample/display.page?id=" + id).andExpect(content().string(allOf(containsString("value=\"hd-show\" disabled"),
                containsString("value=\"类型三\" disabled"), containsString("value=\"2026-02-03\" disabled"))));
    }

    @Test
    public void updateChangesTheRowAndValidatesIt() throws Exception {
        String id = insert("hd-update", "1", "2026-02-03");
        JsonNode result = post("/hdsample/update.json", "id", id, "name", "hd-updated", "type", "2", "sampleDate", "2026-03-04");
        assertTrue(result.get("success").asBoolean());
        assertEquals(id, result.get("recordId").asText());
        Map<String, Object> row = jdbc.queryForMap("select * from sample where id = ?", id);
        assertEquals("hd-updated", row.get("name"));
        assertEquals("2026-03-04", row.get("sample_date").toString());
        // An update with an empty name fails. count() uses no wildcard here, so it confirms that
        // exactly one row still has the updated name.
        assertFalse(post("/hdsample/update.json", "id", id, "name", "").get("success").asBoolean());
        assertEquals(1, count("hd-updated"));
    }

    @Test
    public void exportWritesTheUiModelColumnsWithFormattedCells() throws Exception {
        insert("hd-export", "2", "2026-04-05");
        byte[] xls = page("/hdsample/export.page?name=hd-export").andReturn().getResponse().getContentAsByteArray();
        try (HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(xls))) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            // The header row has ten columns, including the creator and modifier columns that the
            // standard sample export lacks.
            assertEquals("序号|名称|类型|本地名称|日期|描述|创建时间|创建人|修改时间|修改人", rowText(sheet, 0));
            // The database formats the stored creation time into the same text the export cell
            // shows.
            String created = jdbc.queryForObject("select date_format(created_time, '%Y-%m-%d %H:%i:%s') from sample"
                    + " where name = 'hd-export'", String.class);
            // seqNo 5 prints as "5", and the empty description, creator and modification cells
            // appear as empty segments between the separators.
            assertEquals("5|hd-export|类型二||2026-04-05||" + created + "|||", rowText(sheet, 1));
        }
    }
}
