/*
 * Drives the dynamic single-table pages through WebTestSupport's call helper: the lists of several
 * modules, the /dsample create, change and display pages, JSON insert, update, delete and batch
 * delete, filters, paging and sorting, validation errors, HTML escaping, password handling and
 * Excel export. Test rows are inserted straight into the tables with jdbc and tagged with name or
 * id prefixes. The assertions look for exact HTML fragments, JSON snippets and message texts, so
 * they follow the templates' markup and the message resources. The expected created_by of 000000
 * is the user the requests run as.
 */
package com.selbetra.jrad.framework.dynamic.singletable;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.selbetra.jrad.base.database.dao.query.Condition;
import com.selbetra.jrad.base.database.dao.query.Operator;
import com.selbetra.jrad.base.database.dao.query.QueryExpression;
import com.selbetra.jrad.base.web.filter.BaseQueryFilter;
import com.selbetra.jrad.framework.directive.WebControlDirective;
import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.framework.uimodel.actions.ChangeAction;
import com.selbetra.jrad.framework.uimodel.widget.control.CPassword;
import com.selbetra.jrad.modules.sample.web.action.dynamic.SampleUiModelController;
import com.selbetra.jrad.modules.sample.web.uimodel.UserUM;
import com.selbetra.jrad.test.WebTestSupport;

import java.io.ByteArrayInputStream;
import java.sql.Types;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * 动态UiModel页面：六个模块的列表、/dsample的增删改查、过滤、校验与导出
 */
public class SingleTableUiModelTest extends WebTestSupport {


    /**
     * Sends a GET with name-value pairs, fails unless the status is 200 (the URL is the assertion
     * message), and returns the body.
     */
    private String page(String url, String... params) throws Exception {
        MockHttpServletResponse response = call(get(url), params);
        assertEquals(url, 200, response.getStatus());
        return response.getContentAsString();
    }

    /**
     * Sends a POST without a status check, since only the JSON body is inspected.
     */
    private String json(String url, String... params) throws Exception {
        return call(post(url), params).getContentAsString();
    }

    /**
     * Type '2' renders as 类型二, and is_deleted 0 keeps the row visible in the lists.
     */
    private void insertSample(String id, int seqNo, String name, String createdTime) {
        jdbc.update("insert into sample (id, seq_no, name, type, created_time, created_by, is_deleted)"
                + " values (?, ?, ?, '2', ?, '000000', 0)", id, seqNo, name, createdTime);
    }

    @Test
    public void eachScreenListsStoredRows() throws Exception {
        insertSample("dyn-browse", 1, "dyn-样例", "2020-01-01 10:00:00");
        jdbc.update("insert into sys_department (id, name, short_name, is_deleted) values ('dyn-dept', 'dyn-部门', 'd', 0)");
        jdbc.update("insert into sys_group (id, name, short_name, created_time, created_by) values ('dyn-group', 'dyn-组', 'g', now(), '000000')");
        page("/dsample/browse.page");
        // The browse call is expected to leave exactly one operation-log row for examples.dsample;
        // the log row is waited for rather than read at once, and the operation-log page check
        // below depends on it.
        await(1, "select * from sys_operation_log where module = 'examples.dsample' and operation_name = 'browse'");

        String dsample = page("/dsample/browse.page", "name", "dyn-样例");
        // The type code is shown as its label, and each row links to its change page by id.
        assertThat(dsample, containsString("<td>dyn-样例</td><td>类型二</td>"));
        assertThat(dsample, containsString("<a href=\"change.page?id=dyn-browse\">修改</a>"));
        assertThat(page("/ddepartment/browse.page", "name", "dyn-部门"), containsString("<td>dyn-部门</td>"));
        assertThat(page("/duser/browse.page", "login", "admin"), containsString("<td>admin</td>"));
        // A group row links to its member list with groupId set.
        assertThat(page("/system/group/browse.page", "name", "dyn-组"), containsString(
                "<a href=\"/system/group_user/browse.page?groupId=dyn-group\">组成员</a>"));
        String loginLogs = page("/system/loginlog/browse.page", "login", "admin");
        assertThat(loginLogs, containsString("<td>SignIn</td>"));
        String operLogs = page("/system/operlog/browse.page", "module", "dsample");
        assertThat(operLogs, containsString("<td>examples.dsample</td><td>browse</td>"));
        // 日志只能查看、导出
        assertThat(loginLogs + operLogs, not(containsString("create.page")));
        assertThat(loginLogs + operLogs, not(containsString(".json")));
    }

    @Test
    public void samplePagesInsertChangeDisplayAndDelete() throws Exception {
        assertThat(page("/dsample/create.page"), containsString("<select id=\"type\" name=\"type\">"));
        // The response is expected to report success and contain the new row's id, which is read
        // back by name.
        String inserted = json("/dsample/insert.json", "seqNo", "7", "name", "dyn-新", "type", "3", "sampleDate", "2021-03-04");
        assertThat(inserted, containsString("\"success\":true"));
        String id = jdbc.queryForObject("select id from sample where name = 'dyn-新'", String.class);
        assertThat(inserted, containsString(id));
        Map<String, Object> row = jdbc.queryForMap("select * from sample where id = ?", id);
        // created_by, created_time and is_deleted were not posted; the insert is expected to fill
        // them.
        assertEquals("000000", row.get("created_by"));
        assertNotNull(row.get("created_time"));
        assertEquals(7, row.get("seq_no"));
        assertEquals(Boolean.FALSE, row.get("is_deleted"));

        assertThat(page("/dsample/change.page", "id", id), containsString("value=\"dyn-新\""));
        // sampleDate is not posted here, yet the stored date stays 2021-03-04, so an update leaves
        // fields absent from the request unchanged.
        assertThat(json("/dsample/update.json", "id", id, "seqNo", "8", "name", "dyn-改", "type", "3"),
                containsString("\"success\":true"));
        row = jdbc.queryForMap("select * from sample where id = ?", id);
        assertEquals("dyn-改", row.get("name"));
        assertEquals("2021-03-04", String.valueOf(row.get("sample_date")));
        assertEquals("000000", row.get("modified_by"));
        // The display page renders the same input but disabled.
        assertThat(page("/dsample/display.page", "id", id), containsString("value=\"dyn-改\" disabled=\"true\""));

        // 逻辑删除：行仍在，列表中不再显示
        assertThat(json("/dsample/delete.json", "id", id), containsString("\"success\":true"));
        assertEquals(Boolean.TRUE, jdbc.queryForObject("select is_deleted from sample where id = ?", Boolean.class, id));
        // The row still exists with is_deleted true but no longer appears in the list.
        assertThat(page("/dsample/browse.page", "name", "dyn-改"), containsString("共 0 条"));
        insertSample("dyn-batch1", 1, "dyn-批量", "2020-01-01 10:00:00");
        insertSample("dyn-batch2", 2, "dyn-批量", "2020-01-01 10:00:00");
        // Repeating the id parameter passes several ids to the batch delete.
        json("/dsample/batchDelete.json", "id", "dyn-batch1", "id", "dyn-batch2");
        assertEquals(2, (int) jdbc.queryForObject("select count(*) from sample where name = 'dyn-批量' and is_deleted = 1", Integer.class));
    }

    @Test
    public void storedMarkupIsShownAsText() throws Exception {
        insertSample("markup", 1, "markup <b>粗</b> \"q\"", "2020-01-01 10:00:00");
        // <, > and " appear as entities both in the table cell and in the value attribute; the
        // filter "markup <b>" still matches the stored name.
        String text = "markup &lt;b&gt;粗&lt;/b&gt; &quot;q&quot;";
        assertThat(page("/dsample/browse.page", "name", "markup <b>"), containsString("<td>" + text + "</td>"));
        assertThat(page("/dsample/change.page", "id", "markup"), containsString("value=\"" + text + "\""));
    }

    @Test
    public void passwordIsNotWrittenIntoThePageAndAnEmptyOneKeepsIt() throws Exception {
        CPassword password = new CPassword(new Column("password", Types.VARCHAR, 50, true));
        // The rendered password control must not carry the stored value.
        assertThat(new WebControlDirective().processFormControl(password, "examples.duser", "111111", false),
                not(containsString("111111")));
        ChangeAction change = new ChangeAction(new UserUM());
        change.getForm().addControl(password);
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("password", "");
        // An empty password is left out of the fields entirely, so an update does not overwrite
        // the stored password.
        assertFalse(SingleTableHelper.constructDynamicModelFromHttpRequest(change, request, false).getFields().containsKey("password"));
    }

    @Test
    public void browsePagesAndSortsByTheChosenColumn() throws Exception {
        insertSample("dyn-page1", 1, "dyn-分页甲", "2020-01-01 10:00:00");
        insertSample("dyn-page2", 2, "dyn-分页乙", "2020-01-02 10:00:00");
        // Limit 1 in descending seqNo order shows only 乙, and the next-page link points to page 1;
        // ascending order shows 甲 instead.
        String first = page("/dsample/browse.page", "name", "dyn-分页", "limit", "1", "sorting", "seqNo.desc");
        assertThat(first, containsString("dyn-分页乙"));
        assertThat(first, not(containsString("dyn-分页甲")));
        assertThat(first, containsString("&page=1&limit=1\">下一页</a>"));
        assertThat(page("/dsample/browse.page", "name", "dyn-分页", "limit", "1", "sorting", "seqNo.asc"), containsString("dyn-分页甲"));
    }

    @Test
    public void filtersNarrowTheList() throws Exception {
        insertSample("dyn-filter", 1, "dyn-过滤ABC", "2020-01-01 10:00:00");
        // The name filter matches a substring, so "过滤AB" finds "dyn-过滤ABC" while "过滤X" does not.
        assertThat(page("/dsample/browse.page", "name", "过滤AB"), containsString("dyn-过滤ABC"));
        assertThat(page("/dsample/browse.page", "name", "过滤X"), not(containsString("dyn-过滤ABC")));

        String log = "insert into sys_operation_log (id, user_login, module, operation_name, operate_time) values (?, 'dyn-range', ?, 'x', ?)";
        jdbc.update(log, "dyn-range1", "dyn-一月一日", "2019-01-01 09:00:00");
        jdbc.update(log, "dyn-range2", "dyn-一月五日", "2019-01-05 23:00:00");
        // The start date excludes 2019-01-01, and the end date includes all of 2019-01-05, so the
        // 23:00 entry appears.
        String range = page("/system/operlog/browse.page", "userLogin", "dyn-range", "operateTimeStart", "2019-01-02", "operateTimeEnd", "2019-01-05");
        assertThat(range, containsString("dyn-一月五日"));
        assertThat(range, not(containsString("dyn-一月一日")));

        // 日期等于：当天的任何时间
        String login = "insert into sys_login_log (id, login, action, action_time) values (?, 'dyn-day', ?, ?)";
        jdbc.update(login, "dyn-day1", "dyn-当天", "2019-02-02 18:30:00");
        jdbc.update(login, "dyn-day2", "dyn-次日", "2019-02-03 00:00:00");
        // Filtering on one date matches any time that day (18:30) but not midnight of the next
        // day.
        String day = page("/system/loginlog/browse.page", "login", "dyn-day", "actionTime", "2019-02-02");
        assertThat(day, containsString("dyn-当天"));
        assertThat(day, not(containsString("dyn-次日")));
    }

    @Test
    public void insertMissingARequiredControlReturnsItsError() throws Exception {
        // Without name the insert fails and reports the field together with its message.
        String result = json("/dsample/insert.json", "seqNo", "1", "type", "1");
        assertThat(result, containsString("\"success\":false"));
        assertThat(result, containsString("\"field\":\"name\",\"message\":\"名称不能为空\""));
    }

    @Test
    public void nonNumericIntegerReturnsAnError() throws Exception {
        // A non-numeric seqNo gives the number error, and no row is inserted.
        String result = json("/dsample/insert.json", "seqNo", "abc", "name", "dyn-数字");
        assertThat(result, containsString("\"field\":\"seqNo\",\"message\":\"序号必须是数字\""));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sample where name = 'dyn-数字'", Integer.class));
    }

    @Test
    public void exportWritesTheUiModelExportColumns() throws Exception {
        insertSample("dyn-export", 5, "dyn-导出", "2020-01-01 10:00:00");
        MockHttpServletResponse response = call(get("/dsample/export.page"), "name", "dyn-导出");
        assertEquals("application/vnd.ms-excel", response.getContentType());
        // The download is sent as an .xls attachment.
        assertTrue(response.getHeader("Content-Disposition").endsWith(".xls\""));
        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < sheet.getRow(0).getLastCellNum(); i++) {
            titles.append(sheet.getRow(0).getCell(i).getStringCellValue()).append(',');
        }
        // Header titles are read from row 0 in column order.
        assertEquals("序号,名称,类型,本地名称,日期,描述,创建时间,创建人,修改时间,修改人,", titles.toString());
        // getLastRowNum is zero-based, so 1 means the header plus one data row.
        assertEquals(1, sheet.getLastRowNum());
        assertEquals("dyn-导出", sheet.getRow(1).getCell(1).getStringCellValue());
        // The stored type '2' is exported as its label.
        assertEquals("类型二", sheet.getRow(1).getCell(2).getStringCellValue());
    }

    @Test
    public void exportRunsTheBeforeExportHookOfASubclass() throws Exception {
        insertSample("hook-export1", 1, "hook-导出甲", "2020-01-01 10:00:00");
        insertSample("hook-export2", 2, "hook-导出乙", "2020-01-01 10:00:00");
        // The overridden hook adds seqNo = 2 to the query expression built for the export, on top
        // of the request's filter.
        SampleUiModelController controller = new SampleUiModelController() {
            @Override
            public void beforeExport(BaseQueryFilter filter, HttpServletRequest request,
                                     HttpServletResponse response, QueryExpression queryExpression) {
                queryExpression.addCondition(new Condition("seqNo", Operator.equals, 2));
            }
        };
        // Created with new rather than by Spring, so its dependencies are injected here.
        context.getAutowireCapableBeanFactory().autowireBean(controller);
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setParameter("name", "hook-导出");
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Called directly with an empty filter; the name filter travels in the request parameters.
        controller.export(new BaseQueryFilter(), request, response);
        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
        // Only hook-导出乙 with seqNo 2 is left after the hook's condition, so the sheet has one data
        // row.
        assertEquals(1, sheet.getLastRowNum());
        assertEquals("hook-导出乙", sheet.getRow(1).getCell(1).getStringCellValue());
    }
}
