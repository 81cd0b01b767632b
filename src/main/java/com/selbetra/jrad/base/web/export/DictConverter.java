/*
 * Looks up the named dictionary through the DictionaryManager Spring bean on every convert call
 * and compares the value's text with each item name; the first match gives the output, otherwise
 * the text itself is returned.
 */
package com.selbetra.jrad.base.web.export;

import com.selbetra.jrad.modules.dictionary.DictionaryManager;
import com.selbetra.jrad.modules.dictionary.model.Dictionary;
import com.selbetra.jrad.modules.dictionary.model.DictionaryItem;
import com.selbetra.util.export.converter.Converter;
import com.selbetra.util.spring.Beans;

/**
 * 数据字典转换器，把字段值（字典项名称）转换为字典项标题
 *
 */
public class DictConverter implements Converter {

    /**
     * 数据字典名称
     */
    private String dictName;

    public DictConverter(String dictName) {
        this.dictName = dictName;
    }

    @Override
    public String convert(Object value) {
        // A null value becomes the text "null", so unless an item has that name the result is
        // "null".
        String orgValue = String.valueOf(value);
        Dictionary dict = Beans.get(DictionaryManager.class).getDictionaryByName(dictName);
        // A missing dictionary, or one without items, skips the search and returns the text as is.
        if (dict != null && dict.getItems() != null) {
            for (DictionaryItem item : dict.getItems()) {
                if (orgValue.equals(item.getName())) {
                    return item.getTitle();
                }
            }
        }
        return orgValue;
    }
}
