/*
 * Stores one row as column-name to value pairs in insertion order, with a lookup that tolerates
 * differences in letter case and an id accessor built on that lookup.
 */
package com.selbetra.jrad.framework.dynamic.singletable;

import com.selbetra.jrad.framework.uimodel.SystemColumnNames;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 单表的动态数据，按数据库列名保存字段值
 */
public class SingleTableDynamicModel {

    private Map<String, Object> fields = new LinkedHashMap<String, Object>();

    /**
     * 取字段值，列名找不到时不区分大小写再找一次
     *
     * @param field 数据库列名
     * @return 字段值，没有时返回null
     */
    public Object getFieldValue(String field) {
        // An exact key wins even when its value is null, so with "id"→null and "ID"→5, asking for
        // "id" gives null.
        if (fields.containsKey(field)) {
            return fields.get(field);
        }
        // The scan returns the first case-insensitive match in insertion order.
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(field)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public void setFieldValue(String field, Object value) {
        fields.put(field, value);
    }

    /**
     * @return id列的值
     */
    public String getId() {
        Object id = getFieldValue(SystemColumnNames.ID);
        // A non-null id is turned into text, e.g. Long 42 gives "42".
        return id != null ? String.valueOf(id) : null;
    }

    /**
     * @return 全部字段，键为数据库列名
     */
    public Map<String, Object> getFields() {
        // Returns the backing map itself, so changes made through it change this model.
        return fields;
    }
}
