/*
 * Converts JFreeChart datasets held in chart beans into Open Flash Chart models: bar charts from
 * category datasets, pie charts from pie datasets and line charts from time series. Each method
 * builds a fresh Chart titled from the bean, adds one element per row, key or series, and then
 * sets axes and legends. Bar and line elements take colours through getColour, and STEPS sets the
 * number of value-axis divisions for those charts.
 */
package com.selbetra.util.chart.openflashchart;

import com.selbetra.util.chart.openflashchart.model.BarChartBean;
import com.selbetra.util.chart.openflashchart.model.PieChartBean;
import com.selbetra.util.chart.openflashchart.model.SeriesChartBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import ro.nextreports.jofc2.model.Chart;
import ro.nextreports.jofc2.model.Text;
import ro.nextreports.jofc2.model.axis.XAxis;
import ro.nextreports.jofc2.model.axis.YAxis;
import ro.nextreports.jofc2.model.elements.BarChart;
import ro.nextreports.jofc2.model.elements.HorizontalBarChart;
import ro.nextreports.jofc2.model.elements.LineChart;
import ro.nextreports.jofc2.model.elements.PieChart;

/**
 * 把JFreeChart数据集转换为Open Flash Chart图形
 */
public class OpenFlashChartUtil {

    /**
     * 各个系列依次使用的颜色
     */
    private static final String[] COLOURS = { "#336699", "#FF9900", "#66CC33", "#CC3333", "#9966CC", "#33CCCC" };

    /**
     * Y轴(横向图为X轴)的刻度数
     */
    private static final int STEPS = 10;

    /**
     * 柱状图，每一行(系列)一组柱子，每一列(种类)一个标签
     */
    public static Chart createBarChart(BarChartBean chartBean) {
        DefaultCategoryDataset dataset = chartBean.getDataset();
        Chart chart = new Chart(chartBean.getTitle());
        // Category labels come from the column keys in dataset order; every row supplies one bar
        // per column, lined up with these labels.
        List<String> labels = new ArrayList<String>();
        for (Object columnKey : dataset.getColumnKeys()) {
            labels.add(String.valueOf(columnKey));
        }

        // Only an exact HORIZONTAL type takes this branch; any other value, null included, builds
        // vertical bars.
        if (BarChartBean.HORIZONTAL.equals(chartBean.getType())) {
            double max = 0;
            for (int row = 0; row < dataset.getRowCount(); row++) {
                HorizontalBarChart barChart = new HorizontalBarChart();
                barChart.setColour(getColour(row));
                barChart.setText(String.valueOf(dataset.getRowKey(row)));
                for (int column = 0; column < dataset.getColumnCount(); column++) {
                    Number value = dataset.getValue(row, column);
                    // A missing cell is drawn as a zero-length bar so each row keeps one bar per
                    // label, and it is left out of the maximum.
                    barChart.addBars(new HorizontalBarChart.Bar(value != null ? value : 0));
                    if (value != null) {
                        max = Math.max(max, value.doubleValue());
                    }
                }
                chart.addElements(barChart);
            }
            // 横向图：数值在X轴，种类在Y轴；OFC的Y轴标签自下而上排列，而柱子自上而下，所以反转标签
            XAxis x = new XAxis();
            // The range runs from 0 to max in STEPS parts, so a max of 250 gives steps of 25. With
            // no positive value, max stays 0 and the axis falls back to 0..1 in steps of 1, which
            // avoids a zero step.
            x.setRange(0, max > 0 ? max : 1, max > 0 ? max / STEPS : 1);
            YAxis y = new YAxis();
            Collections.reverse(labels);
            y.setLabels(labels);
            y.setOffset(true);
            chart.setXAxis(x);
            chart.setYAxis(y);
            // The legends swap with the axes: the value label goes on X and the category label on
            // Y.
            chart.setXLegend(new Text(chartBean.getValueAxisLabel()));
            chart.setYLegend(new Text(chartBean.getCategoryAxisLabel()));
        } else {
            BarChart.Style style = BarChartBean.GLASS.equals(chartBean.getType()) ? BarChart.Style.GLASS
                    : BarChart.Style.NORMAL;
            for (int row = 0; row < dataset.getRowCount(); row++) {
                BarChart barChart = new BarChart(style);
                barChart.setColour(getColour(row));
                barChart.setText(String.valueOf(dataset.getRowKey(row)));
                for (int column = 0; column < dataset.getColumnCount(); column++) {
                    Number value = dataset.getValue(row, column);
                    // Missing cells become 0 so the bars stay lined up with the labels.
                    barChart.addValues(value != null ? value : 0);
                }
                chart.addElements(barChart);
            }
            XAxis x = new XAxis();
            x.setLabels(labels);
            chart.setXAxis(x);
            chart.computeYAxisRange(STEPS);
            chart.setXLegend(new Text(chartBean.getCategoryAxisLabel()));
            chart.setYLegend(new Text(chartBean.getValueAxisLabel()));
        }
        return chart;
    }

    /**
     * 饼状图，每个键一块
     */
    public static Chart createPieChart(PieChartBean chartBean) {
        DefaultPieDataset dataset = chartBean.getDataset();
        Chart chart = new Chart(chartBean.getTitle());
        PieChart pieChart = new PieChart();
        // The whole palette is handed to the pie for its slices, without going through getColour.
        pieChart.setColours(COLOURS);
        for (Object key : dataset.getKeys()) {
            Number value = dataset.getValue((Comparable<?>) key);
            // A null value becomes a 0 slice, and the key's text is trimmed for the label.
            pieChart.addSlice(value != null ? value : 0, String.valueOf(key).trim());
        }
        chart.addElements(pieChart);
        return chart;
    }

    /**
     * 折线图，每个时间序列一条线，X轴是所有序列的时间段
     */
    public static Chart createLineChart(SeriesChartBean chartBean) {
        TimeSeriesCollection dataset = chartBean.getDataset();
        Chart chart = new Chart(chartBean.getTitle());

        // Sorted, duplicate-free union of every series' periods, which becomes the shared X axis.
        TreeSet<RegularTimePeriod> periods = new TreeSet<RegularTimePeriod>();
        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            for (Object period : dataset.getSeries(i).getTimePeriods()) {
                periods.add((RegularTimePeriod) period);
            }
        }

        for (int i = 0; i < dataset.getSeriesCount(); i++) {
            TimeSeries series = dataset.getSeries(i);
            LineChart lineChart = new LineChart();
            lineChart.setColour(getColour(i));
            lineChart.setText(String.valueOf(series.getKey()));
            for (RegularTimePeriod period : periods) {
                // TimeSeries.getValue returns null for a period the series lacks, so each line has
                // one entry per shared period and gaps stay null. For example, series A over Jan
                // and Feb and series B over Feb and Mar give periods Jan, Feb, Mar, and A's values
                // are a1, a2, null.
                lineChart.addValues(series.getValue(period));
            }
            chart.addElements(lineChart);
        }

        List<String> labels = new ArrayList<String>();
        for (RegularTimePeriod period : periods) {
            labels.add(period.toString());
        }
        XAxis x = new XAxis();
        x.setLabels(labels);
        chart.setXAxis(x);
        chart.computeYAxisRange(STEPS);
        chart.setXLegend(new Text(chartBean.getTimeAxisLabel()));
        chart.setYLegend(new Text(chartBean.getValueAxisLabel()));
        return chart;
    }

    private static String getColour(int index) {
        // Cycles the six colours: index 6 maps back to the first colour and index 7 to the second.
        return COLOURS[index % COLOURS.length];
    }
}
