/*
 * Base for exporters. It holds an ordered, growable list of columns that subclasses share, filled
 * through chained addColumn calls and read back through getColumns.
 */
package com.selbetra.jrad.framework.uimodel.widget.export;

import com.selbetra.jrad.framework.uimodel.widget.column.AbstractColumn;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExporter {
	private List<AbstractColumn> exportColumns = new ArrayList<AbstractColumn>();

	public List<AbstractColumn> getColumns() {
		return exportColumns;
	}
	
	public AbstractExporter addColumn(AbstractColumn column){
		exportColumns.add(column);
		return this;
	}
}
