/*
 * Configures export for a UiModel with an exporter, which is null until set, and a row limit.
 */
package com.selbetra.jrad.framework.uimodel.actions;

import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.widget.export.AbstractExporter;

public class ExportAction extends Action {
	private AbstractExporter exporter = null;
	/**
	 * Defaults to 10000. Because it is a boxed Integer, setMaxRows also accepts null.
	 */
	private Integer maxRows = 10000;

	public ExportAction(UiModel uiModel) {
		super(uiModel);
	}

	public AbstractExporter getExporter() {
		return exporter;
	}

	public void setExporter(AbstractExporter exporter) {
		this.exporter = exporter;
	}

	public Integer getMaxRows() {
		return maxRows;
	}

	public void setMaxRows(Integer maxRows) {
		this.maxRows = maxRows;
	}
}
