/*
 * Carries a pie chart's title and its JFreeChart pie dataset, in which each key maps to one slice
 * value; both are plain fields with no checks or defaults.
 */
package com.selbetra.util.chart.openflashchart.model;

import org.jfree.data.general.DefaultPieDataset;

/**
 * 饼状图数据
 */
public class PieChartBean {

    private String title;

    private DefaultPieDataset dataset;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DefaultPieDataset getDataset() {
        return dataset;
    }

    public void setDataset(DefaultPieDataset dataset) {
        this.dataset = dataset;
    }
}
