/*
 * Builds the ordered list of columns for an export: each addProperty call appends one entry
 * holding a property name, a column width and an optional Converter, and getProperties returns the
 * live list in that order.
 */
package com.selbetra.util.export;

import com.selbetra.util.export.converter.Converter;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出的列定义，按添加的顺序排列
 */
public class ExportProperties {

    private List<ExportProperty> properties = new ArrayList<ExportProperty>();

    /**
     * 添加一列
     *
     * @param property 属性名
     * @param width 列宽
     * @param converter 转换器，可以为null
     */
    public void addProperty(String property, int width, Converter converter) {
        properties.add(new ExportProperty(property, width, converter));
    }

    public List<ExportProperty> getProperties() {
        return properties;
    }

    /**
     * 导出的一列
     */
    public static class ExportProperty {

        private final String property;

        private final int width;

        private final Converter converter;

        /**
         * Package-private, so entries are created through addProperty, and the three fields are
         * fixed once built.
         */
        ExportProperty(String property, int width, Converter converter) {
            this.property = property;
            this.width = width;
            this.converter = converter;
        }

        public String getProperty() {
            return property;
        }

        public int getWidth() {
            return width;
        }

        public Converter getConverter() {
            return converter;
        }
    }
}
