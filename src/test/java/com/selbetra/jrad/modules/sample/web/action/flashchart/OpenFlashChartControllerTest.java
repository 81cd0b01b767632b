/*
 * Exercises the Open Flash Chart demo controller through MockMvc, using the admin session that the
 * base class sets up. The first test requests each .page view and checks its title and its links
 * to the chart JSON URLs. The other tests fetch each chart's JSON and compare selected fields.
 * chart() does a GET on BASE + name + ".json", requires a JSON-compatible content type and parses
 * the body into a Jackson tree. join() flattens an array node into one comma-separated string, so
 * each assertion compares a whole series at once.
 */
package com.selbetra.jrad.modules.sample.web.action.flashchart;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selbetra.jrad.test.WebTestSupport;

import org.junit.Test;

/**
 * Open Flash Chart 示例：三个页面与其JSON数据
 */
public class OpenFlashChartControllerTest extends WebTestSupport {

    /**
     * Every page and JSON URL is built from this prefix, and the pages test also expects it
     * verbatim inside href attributes, so it must match both the controller mapping and the links
     * the views render.
     */
    private static final String BASE = "/openflashchart/demo/";

    private JsonNode chart(String name) throws Exception {
        String json = mvc.perform(get(BASE + name + ".json").session(session))
                .andExpect(content().contentTypeCompatibleWith("application/json")).andReturn().getResponse()
                .getContentAsString();
        return new ObjectMapper().readTree(json);
    }

    /** 节点下各元素的某个字段，以逗号连接 */
    private static String join(JsonNode nodes, String field) {
        StringBuilder buf = new StringBuilder();
        for (JsonNode node : nodes) {
            // With field null each element's own text is used (plain arrays of numbers or
            // strings); otherwise the named field of each object is used, and an object lacking
            // that field makes node.get return null and throws NullPointerException. An empty
            // array gives "".
            buf.append(buf.length() > 0 ? "," : "").append(field == null ? node.asText() : node.get(field).asText());
        }
        return buf.toString();
    }

    @Test
    public void pagesNameTheirJsonUrls() throws Exception {
        // Each row holds the page name, the expected title, then every JSON chart the page must
        // link to; the bar page links three charts.
        String[][] pages = { { "bar", "柱状图", "bar1", "bar2", "bar3" }, { "pie", "饼图", "pie1" },
                { "line", "折线图", "line1" } };
        for (String[] page : pages) {
            String html = mvc.perform(get(BASE + page[0] + ".page").session(session)).andReturn().getResponse()
                    .getContentAsString();
            // 公共宏生成的页头
            assertThat(html, containsString("<title>" + page[1] + "</title>"));
            // Starts at index 2 to skip the page name and title.
            for (int i = 2; i < page.length; i++) {
                assertThat(html, containsString("href=\"" + BASE + page[i] + ".json\""));
            }
        }
    }

    @Test
    public void barChartsCarryTheDatasetLabelsAndValues() throws Exception {
        // at() takes a JSON Pointer and yields a missing node rather than throwing on an absent
        // path, so a wrong path shows up as a mismatch against "" or 0, not as an exception.
        JsonNode bar1 = chart("bar1");
        assertEquals("星期1", bar1.at("/x_axis/labels/labels/0").asText());
        assertEquals("16,8,18,12,16,24,6", join(bar1.at("/elements/0/values"), "top"));

        // 横向：数值在X轴，种类在Y轴自下而上
        JsonNode bar2 = chart("bar2");
        assertEquals("hbar", bar2.at("/elements/0/type").asText());
        // Horizontal bars keep their length under "right" instead of the "top" used by vertical
        // bars, and the x axis max equals the largest value, 40000.
        assertEquals("10000,20000,30000,40000", join(bar2.at("/elements/0/values"), "right"));
        // The same four categories as bar3's x axis, in reverse order.
        assertEquals("精通JSF,易用struts,JavaWeb,Corejava", join(bar2.at("/y_axis/labels"), null));
        assertEquals(40000, bar2.at("/x_axis/max").asInt());

        // 玻璃柱：每个地区一组柱子
        JsonNode bar3 = chart("bar3");
        assertEquals("Corejava,JavaWeb,易用struts,精通JSF", join(bar3.at("/x_axis/labels/labels"), null));
        // Each element is one region's series whose "text" is its legend entry, so index 2 below
        // is the third region.
        assertEquals("北京,上海,广州", join(bar3.get("elements"), "text"));
        assertEquals("bar_glass", bar3.at("/elements/2/type").asText());
        assertEquals("2000,4000,10000,10000", join(bar3.at("/elements/2/values"), "top"));
        assertEquals("不同地区开发者人数", bar3.at("/title/text").asText());
    }

    @Test
    public void pieChartHasOneSlicePerKey() throws Exception {
        JsonNode pie = chart("pie1");
        assertEquals("市场前期,立项,计划,需求与设计,执行控制,收尾,运维", join(pie.at("/elements/0/values"), "label"));
        // Labels and values come from the same array, so they pair by position (执行控制 is 35), and
        // the seven values sum to 100.
        assertEquals("10,15,10,10,35,10,10", join(pie.at("/elements/0/values"), "value"));
    }

    @Test
    public void lineChartOrdersTheValuesByMonth() throws Exception {
        JsonNode line = chart("line1");
        assertEquals("2013年,2014年", join(line.get("elements"), "text"));
        // 数据按4、1、2、3月加入，图中按月份排列
        assertEquals("3,6,2,1", join(line.at("/elements/0/values"), null));
        assertEquals("5,8,15,2", join(line.at("/elements/1/values"), null));
        // One label per month, matching the four values in each series.
        assertEquals(4, line.at("/x_axis/labels/labels").size());
        // Equals the largest value in either series, the 15 in the second.
        assertEquals(15, line.at("/y_axis/max").asInt());
    }
}
