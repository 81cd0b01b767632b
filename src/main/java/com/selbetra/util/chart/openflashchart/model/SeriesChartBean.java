/*
 * Carries what a time-series line chart is drawn from: a title, labels for the time and value
 * axes, and a JFreeChart collection of time series. All four are plain fields set and read through
 * getters and setters, with no checks.
 */
package com.selbetra.util.chart.openflashchart.model;

import org.jfree.data.time.TimeSeriesCollection;

/**
 * 时间序列折线图数据
 */
public class SeriesChartBean {

    private String title;

    /**
     * Holds one or more TimeSeries, each a run of time periods paired with values.
     */
    private TimeSeriesCollection dataset;

    private String timeAxisLabel;

    private String valueAxisLabel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TimeSeriesCollection getDataset() {
        return dataset;
    }

    public void setDataset(TimeSeriesCollection dataset) {
        this.dataset = dataset;
    }

    public String getTimeAxisLabel() {
        return timeAxisLabel;
    }

    public void setTimeAxisLabel(String timeAxisLabel) {
        this.timeAxisLabel = timeAxisLabel;
    }

    public String getValueAxisLabel() {
        return valueAxisLabel;
    }

    public void setValueAxisLabel(String valueAxisLabel) {
        this.valueAxisLabel = valueAxisLabel;
    }
}
