/*
 * Demonstrates Open Flash Chart output. The .page handlers return the bar, pie and line demo
 * views. Each .json handler builds a chart and writes its JSON directly to the response through
 * writeJson, then returns null. bar1 assembles a jofc2 Chart by hand. bar2, bar3, pie1 and line1
 * fill a JFreeChart dataset into a chart bean and let OpenFlashChartUtil convert it to a Chart.
 * The dataset builders hold fixed demo values.
 */
package com.selbetra.jrad.modules.sample.web.action.flashchart;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.web.JRadModelAndView;
import com.selbetra.jrad.base.web.controller.BaseController;
import com.selbetra.jrad.modules.sample.business.SampleManager;
import com.selbetra.jrad.modules.sample.filter.SampleFilter;
import com.selbetra.util.chart.openflashchart.OpenFlashChartUtil;
import com.selbetra.util.chart.openflashchart.model.BarChartBean;
import com.selbetra.util.chart.openflashchart.model.PieChartBean;
import com.selbetra.util.chart.openflashchart.model.SeriesChartBean;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;

import java.io.PrintWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

import ro.nextreports.jofc2.model.Chart;
import ro.nextreports.jofc2.model.Text;
import ro.nextreports.jofc2.model.axis.XAxis;
import ro.nextreports.jofc2.model.axis.YAxis;
import ro.nextreports.jofc2.model.elements.BarChart;
import ro.nextreports.jofc2.model.elements.Element;

@Controller
@RequestMapping("/openflashchart/demo/*")
@JRadModule("examples.sample")
public class OpenFlashChartController extends BaseController {

    @Autowired
    private SampleManager sampleManager;

    @ResponseBody
    @RequestMapping(value = "bar.page", method = RequestMethod.GET)
    public AbstractModelAndView barDemo(@ModelAttribute SampleFilter barFilter, HttpServletRequest request) {
        return new JRadModelAndView("/modules/sample/openflashchart/bar", request);
    }

    @ResponseBody
    @RequestMapping("bar1.json")
    public String bar1(HttpServletRequest request, HttpServletResponse response) throws Exception {
        //设置数据
        Map<String, Double> dataMap = new LinkedHashMap<String, Double>();
        // A LinkedHashMap keeps insertion order, so the x labels and bars come out as 1 to 6 and
        // then 日, matching the order of the puts.
        dataMap.put("1", 16.0);
        dataMap.put("2", 8.0);
        dataMap.put("3", 18.0);
        dataMap.put("4", 12.0);
        dataMap.put("5", 16.0);
        dataMap.put("6", 24.0);
        dataMap.put("日", 6.0);
        //开始画图
        Chart ofc2Chart = new Chart();
        Text title = new Text("每周水果产量");
        ofc2Chart.setTitle(title);
        //设置立体色值
        BarChart barChart = new BarChart(BarChart.Style.GLASS);
        // The axis ceiling is fixed rather than computed; it sits just above the largest value,
        // 24, so any value above 26 would pass the top of the axis.
        double ymax = 25;
        XAxis x = new XAxis();
        for (Map.Entry<String, Double> entry : dataMap.entrySet()) {
            // Labels and bars are added in the same loop, so the i-th label always lines up with
            // the i-th bar.
            x.addLabels("星期" + entry.getKey());
            BarChart.Bar bar = new BarChart.Bar(entry.getValue(), " 吨 ");
            bar.setColour("0x336699");
            // The tooltip prints the raw double, so 16.0 shows as "16.0 吨 ".
            bar.setTooltip(entry.getValue() + " 吨 ");
            barChart.addBars(bar);
        }
        ofc2Chart.addElements(barChart);
        //设置x轴标签
        ofc2Chart.setXAxis(x);
        YAxis y = new YAxis();
        //设置y轴最高刻度和分隔符
        y.setMax(ymax + 1);
        y.setSteps(ymax / 10);
        ofc2Chart.setYAxis(y);
        // The serialized chart becomes the whole response body; returning null afterwards adds
        // nothing, because writeJson has already closed the writer.
        writeJson(response, ofc2Chart.toDebugString());
        return null;
    }

    @ResponseBody
    @RequestMapping("bar2.json")
    public String bar2(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BarChartBean chartBean = new BarChartBean();
        // The cast holds because createBarDataSet1 builds a DefaultCategoryDataset behind its
        // CategoryDataset return type.
        chartBean.setDataset((DefaultCategoryDataset) createBarDataSet1());
        chartBean.setCategoryAxisLabel("种类");
        chartBean.setValueAxisLabel("分数");
        // Besides the dataset, the bar style is the only difference from bar3, which uses GLASS;
        // the labels and the title are the same.
        chartBean.setType(BarChartBean.HORIZONTAL);
        chartBean.setTitle("不同地区开发者人数");
        Chart chart = OpenFlashChartUtil.createBarChart(chartBean);
        writeJson(response, chart.toDebugString());
        return null;
    }

    @ResponseBody
    @RequestMapping("bar3.json")
    public String bar3(HttpServletRequest request, HttpServletResponse response) throws Exception {
        BarChartBean chartBean = new BarChartBean();
        // Dataset 2 is a table of three rows (cities) over four columns (courses), unlike the
        // single unnamed row of dataset 1.
        chartBean.setDataset((DefaultCategoryDataset) createBarDataSet2());
        chartBean.setCategoryAxisLabel("种类");
        chartBean.setValueAxisLabel("分数");
        chartBean.setType(BarChartBean.GLASS);
        chartBean.setTitle("不同地区开发者人数");
        Chart chart = OpenFlashChartUtil.createBarChart(chartBean);
        writeJson(response, chart.toDebugString());
        return null;
    }

    @ResponseBody
    @RequestMapping(value = "pie.page", method = RequestMethod.GET)
    public AbstractModelAndView pieDemo(HttpServletRequest request) {
        return new JRadModelAndView("/modules/sample/openflashchart/pie", request);
    }

    @ResponseBody
    @RequestMapping("pie1.json")
    public String pie1(HttpServletRequest request, HttpServletResponse response) throws Exception {
        PieChartBean chartBean = new PieChartBean();
        // The pie values sum to 100 (10+15+10+10+35+10+10), so each value equals its share in
        // percent, for example 35 for 执行控制.
        chartBean.setDataset(createPieDataSet2());
        chartBean.setTitle("过程费用");
        Chart chart = OpenFlashChartUtil.createPieChart(chartBean);
        writeJson(response, chart.toDebugString());
        return null;
    }

    @ResponseBody
    @RequestMapping(value = "line.page", method = RequestMethod.GET)
    public AbstractModelAndView lineDemo(HttpServletRequest request) {
        return new JRadModelAndView("/modules/sample/openflashchart/line", request);
    }

    @ResponseBody
    @RequestMapping("line1.json")
    public String line1(HttpServletRequest request, HttpServletResponse response) throws Exception {
        SeriesChartBean chartBean = new SeriesChartBean();
        // The dataset holds two time series of four monthly points each, converted by
        // OpenFlashChartUtil into a line chart.
        chartBean.setDataset(createTimeSeriesCollection1());
        chartBean.setTitle("测试折线");
        chartBean.setTimeAxisLabel("月份");
        chartBean.setValueAxisLabel("指标分值");
        Chart chart = OpenFlashChartUtil.createLineChart(chartBean);
        writeJson(response, chart.toDebugString());
        return null;
    }

    /**
     * 创建折线图(time)数据集
     */
    public static TimeSeriesCollection createTimeSeriesCollection1() {

        TimeSeriesCollection dataset = new TimeSeriesCollection();
        TimeSeries timeseries = new TimeSeries("2013年");
        // Months are added out of order (4, 1, 2, 3), but TimeSeries keeps items sorted by period,
        // so each line still runs from January to April.
        timeseries.add(new Month(4, 2013), 1);
        timeseries.add(new Month(1, 2013), 3);
        timeseries.add(new Month(2, 2013), 6);
        timeseries.add(new Month(3, 2013), 2);
        dataset.addSeries(timeseries);

        timeseries = new TimeSeries("2014年");
        // This series is named 2014年 yet uses 2013 months, so both series cover the same four
        // periods and share one time axis.
        timeseries.add(new Month(4, 2013), 2);
        timeseries.add(new Month(1, 2013), 5);
        timeseries.add(new Month(2, 2013), 8);
        timeseries.add(new Month(3, 2013), 15);
        dataset.addSeries(timeseries);
        return dataset;
    }


    /**
     * 创建饼状图(pie)数据集
     */
    public static DefaultPieDataset createPieDataSet2() {

        DefaultPieDataset dataset = new DefaultPieDataset();// 创建一个饼图数据集
        // Each key keeps its leading space, so any lookup or label built from these keys includes
        // it.
        dataset.setValue(" 市场前期", new Double(10));
        dataset.setValue(" 立项", new Double(15));
        dataset.setValue(" 计划", new Double(10));
        dataset.setValue(" 需求与设计", new Double(10));
        dataset.setValue(" 执行控制", new Double(35));
        dataset.setValue(" 收尾", new Double(10));
        dataset.setValue(" 运维", new Double(10));

        return dataset;
    }

    /**
     * 创建柱状图(bar)数据集1
     */
    public CategoryDataset createBarDataSet1() {

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // All four values share the empty-string row key, so this is a single series of four
        // categories rising from 10000 to 40000.
        dataset.setValue(10000, "", "Corejava");
        dataset.setValue(20000, "", "JavaWeb");
        dataset.setValue(30000, "", "易用struts");
        dataset.setValue(40000, "", "精通JSF");

        return dataset;
    }

    /**
     * 创建柱状图（bar chart）数据集2
     */
    public CategoryDataset createBarDataSet2() {

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // Each city and course pair is set exactly once; setValue on an existing pair would
        // overwrite it, so repeating a pair would drop the earlier value.
        dataset.setValue(5000, "北京", "Corejava");
        dataset.setValue(3000, "上海", "Corejava");
        dataset.setValue(2000, "广州", "Corejava");

        dataset.setValue(10000, "北京", "JavaWeb");
        dataset.setValue(6000, "上海", "JavaWeb");
        dataset.setValue(4000, "广州", "JavaWeb");

        dataset.setValue(15000, "北京", "易用struts");
        dataset.setValue(5000, "上海", "易用struts");
        dataset.setValue(10000, "广州", "易用struts");

        dataset.setValue(20000, "北京", "精通JSF");
        dataset.setValue(10000, "上海", "精通JSF");
        dataset.setValue(10000, "广州", "精通JSF");

        return dataset;
    }


    public void writeJson(HttpServletResponse response, String json) throws Exception {
        // The client receives the body as JSON without any view rendering.
        response.setContentType("application/json");
        // no-cache makes the browser revalidate, so a reload fetches the chart data again instead
        // of reusing a stored copy.
        response.setHeader("Cache-Control", "no-cache");
        // The encoding must be set before getWriter; set after it, it would have no effect and the
        // Chinese labels could be encoded wrongly.
        response.setCharacterEncoding("UTF-8");
        PrintWriter out = response.getWriter();
        out.write(json);
        // Closing the writer commits and ends the response, so no other output can follow this
        // call.
        out.close();
    }

}
