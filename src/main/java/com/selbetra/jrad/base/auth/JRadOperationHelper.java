/*
 * Maps each operation name to a single-bit permission value, so a set of rights can be held as one
 * summed long and split back into operations. The map is filled once in the static block and only
 * read afterwards, always in insertion order.
 */
package com.selbetra.jrad.base.auth;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 操作权限工具类，操作名称与权限值（每个操作一个二进制位）的转换
 */
public class JRadOperationHelper {

    /**
     * 操作名称 - 权限值
     */
    private static final Map<String, Long> OPERATIONS = new LinkedHashMap<String, Long>();

    static {
        // Each value is a distinct power of two, which lets getOperationNameByoper test every
        // operation independently; another operation would need the next unused bit, 128.
        OPERATIONS.put("create", 1L);
        OPERATIONS.put("change", 2L);
        OPERATIONS.put("display", 4L);
        OPERATIONS.put("delete", 8L);
        OPERATIONS.put("export", 16L);
        OPERATIONS.put("browse", 32L);
        OPERATIONS.put("validate", 64L);
    }

    /**
     * 所有操作的权限值
     */
    public static List<Long> getOperationNameAll() {
        return new ArrayList<Long>(OPERATIONS.values());
    }

    /**
     * 根据操作名称取权限值
     * 
     * @param name 操作名称，如create
     * @return 权限值，未知的名称返回null
     */
    public static Long getOperationByName(String name) {
        return OPERATIONS.get(name);
    }

    /**
     * 把叠加的权限值分解为各个操作的权限值
     * 
     * @param operations 叠加的权限值，可以为null
     * @return 包含的操作权限值列表
     */
    public static List<Long> getOperationNameByoper(Long operations) {
        List<Long> list = new ArrayList<Long>();
        if (operations != null) {
            for (Long op : OPERATIONS.values()) {
                // For operations = 37 (32 + 4 + 1) this keeps 1, 4 and 32 in map order; bits above
                // 64 are ignored, and a null argument gives an empty list.
                if ((op & operations) == op) {
                    list.add(op);
                }
            }
        }
        return list;
    }

    /**
     * 根据权限值取操作名称
     * 
     * @param operation 单个操作的权限值
     * @return 操作名称，未知的权限值返回null
     */
    public static String getOperationName(Long operation) {
        for (Map.Entry<String, Long> entry : OPERATIONS.entrySet()) {
            // A combined value such as 3 equals no single entry, so it yields null, as does a null
            // argument.
            if (entry.getValue().equals(operation)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
