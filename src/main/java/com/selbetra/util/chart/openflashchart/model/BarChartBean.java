/*
 * Holds the title, axis labels, category dataset and style name that a bar chart is drawn from;
 * each property is a plain field set and read through its own setter and getter, with no checks or
 * defaults.
 */
package com.selbetra.util.chart.openflashchart.model;

import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 柱状图数据
 */
public class BarChartBean {

    /**
     * 横向柱状图
     */
    public static final String HORIZONTAL = "horizontal";

    /**
     * 玻璃效果的纵向柱状图
     */
    public static final String GLASS = "glass";

    private String title;

    /**
     * A JFreeChart category dataset, where each value is keyed by a row (series) key and a column
     * (category) key.
     */
    private DefaultCategoryDataset dataset;

    private String categoryAxisLabel;

    private String valueAxisLabel;

    /**
     * 图形样式，为空时是普通纵向柱状图
     */
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public DefaultCategoryDataset getDataset() {
        return dataset;
    }

    public void setDataset(DefaultCategoryDataset dataset) {
        this.dataset = dataset;
    }

    public String getCategoryAxisLabel() {
        return categoryAxisLabel;
    }

    public void setCategoryAxisLabel(String categoryAxisLabel) {
        this.categoryAxisLabel = categoryAxisLabel;
    }

    public String getValueAxisLabel() {
        return valueAxisLabel;
    }

    public void setValueAxisLabel(String valueAxisLabel) {
        this.valueAxisLabel = valueAxisLabel;
    }

    public String getType() {
        return type;
    }

    /**
     * Meant to take HORIZONTAL, GLASS or null; the string is stored as given, so no other value is
     * rejected here.
     */
    public void setType(String type) {
        this.type = type;
    }
}
