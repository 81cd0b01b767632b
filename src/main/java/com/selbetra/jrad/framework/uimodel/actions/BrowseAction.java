/*
 * Describes a browse screen as a filter plus a table widget. Both are created with the action and
 * reachable only through getters, so callers configure them in place.
 */
package com.selbetra.jrad.framework.uimodel.actions;

import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.widget.browse.BrowseFilter;
import com.selbetra.jrad.framework.uimodel.widget.browse.TableWidget;

public class BrowseAction extends Action {
	private BrowseFilter filter = new BrowseFilter();
	private TableWidget table = new TableWidget();

	public BrowseAction(UiModel uiModel) {
		super(uiModel);
	}

	public BrowseFilter getFilter() {
		return filter;
	}

	public TableWidget getTable() {
		return table;
	}

}
