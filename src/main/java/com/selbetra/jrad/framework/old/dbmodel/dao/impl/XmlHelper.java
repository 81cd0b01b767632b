/*
 * Static readers of dom4j element attributes. An absent attribute gives null as a string. As an
 * int it gives 0, and unparseable text does too. As a boolean it gives false unless the text is
 * "true" in any case.
 */
package com.selbetra.jrad.framework.old.dbmodel.dao.impl;

import org.apache.commons.lang.math.NumberUtils;
import org.dom4j.Element;

/**
 * 方便对XML进行读取的辅助类
 */
public class XmlHelper {

    public static String getStringValue(Element elem, String name) {
        return elem.attributeValue(name);
    }

    public static int getIntegerValue(Element elem, String name) {
        return NumberUtils.toInt(getStringValue(elem, name));
    }

    public static boolean getBooleanValue(Element elem, String name) {
        return Boolean.valueOf(getStringValue(elem, name));
    }
}
