package com.selbetra.util.export.converter;

/**
 * 导出时把属性值转换为单元格文本
 */
public interface Converter {

    /**
     * 转换属性值
     *
     * @param value 属性值，可能为null
     * @return 单元格文本
     */
    String convert(Object value);
}
