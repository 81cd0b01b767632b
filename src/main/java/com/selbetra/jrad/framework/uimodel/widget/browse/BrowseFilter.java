/*
 * Holds the browse list's filter controls in insertion order, along with two layout settings.
 * layoutColumns starts at 0 and maxTitleWidth at 4. Its setters and addControl return this, so
 * calls can be chained.
 */
package com.selbetra.jrad.framework.uimodel.widget.browse;

import com.selbetra.jrad.framework.uimodel.widget.control.WebControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表过滤模型
 * 
 */
public class BrowseFilter {

	private int layoutColumns = 0;
	private int maxTitleWidth = 4;
	private List<WebControl> controls = new ArrayList<WebControl>();

	public int getLayoutColumns() {
		return layoutColumns;
	}

	public BrowseFilter setLayoutColumns(int layoutColumns) {
		this.layoutColumns = layoutColumns;
		return this;
	}

	public int getMaxTitleWidth() {
		return maxTitleWidth;
	}

	public BrowseFilter setMaxTitleWidth(int maxTitleWidth) {
		this.maxTitleWidth = maxTitleWidth;
		return this;
	}

	/**
	 * Returns the backing list itself, so changes made by the caller change the filter's controls.
	 */
	public List<WebControl> getControls() {
		return controls;
	}

	public BrowseFilter addControl(WebControl control) {
		controls.add(control);
		return this;
	}

}
