/*
 * Derives input bounds from the column's Java type: Integer, Long, Short and Byte use their own
 * limits, and every other type gets the full double range.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.framework.tables.Column;

/**
 * 数字输入控件，取值范围由列的Java类型决定
 */
public class CNumber extends WebControl {

	public CNumber(Column column) {
		super(column);
	}

	/**
	 * @return 最大值
	 */
	public Number getMaxValue() {
		Class<?> type = getColumn().getJavaTypeClass();
		// Types are matched by wrapper-class equality, so a primitive int.class falls through to
		// the double range.
		if (Integer.class.equals(type)) {
			return Integer.MAX_VALUE;
		} else if (Long.class.equals(type)) {
			return Long.MAX_VALUE;
		} else if (Short.class.equals(type)) {
			return Short.MAX_VALUE;
		} else if (Byte.class.equals(type)) {
			return Byte.MAX_VALUE;
		}
		// Any other type, e.g. BigDecimal or Float, gets Double.MAX_VALUE.
		return Double.MAX_VALUE;
	}

	/**
	 * @return 最小值
	 */
	public Number getMinValue() {
		Class<?> type = getColumn().getJavaTypeClass();
		if (Integer.class.equals(type)) {
			return Integer.MIN_VALUE;
		} else if (Long.class.equals(type)) {
			return Long.MIN_VALUE;
		} else if (Short.class.equals(type)) {
			return Short.MIN_VALUE;
		} else if (Byte.class.equals(type)) {
			return Byte.MIN_VALUE;
		}
		// -Double.MAX_VALUE is the most negative double; Double.MIN_VALUE is the smallest positive
		// double.
		return -Double.MAX_VALUE;
	}

}
