/*
 * Text column whose display is limited to maxChars with an ending marker, both passed to
 * FormatUtils.formatString. maxChars defaults to Integer.MAX_VALUE and ending to "...".
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.util.format.FormatUtils;

/**
 * 浏览列表字符输入域
 * 
 */
public class TextColumn extends AbstractColumn {

	private int maxChars = Integer.MAX_VALUE;
	private String ending = "...";

	public TextColumn(Column column) {
		super(column);
	}

	public int getMaxChars() {
		return maxChars;
	}

	public TextColumn setMaxChars(int maxChars) {
		this.maxChars = maxChars;
		return this;
	}

	public String getEnding() {
		return ending;
	}

	public TextColumn setEnding(String ending) {
		this.ending = ending;
		return this;
	}

	@Override
	public String format(Object object) {
		return FormatUtils.formatString(object, maxChars, ending);
	}

}
