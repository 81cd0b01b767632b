/*
 * TableManager whose two methods return null for every argument, so callers must check for null.
 */
package com.selbetra.jrad.framework.tables;

import java.util.List;

public class TableManagerJavaObj implements TableManager{

	@Override
	public List<String> getAllTableNames() {
		return null;
	}

	@Override
	public Table getTableByName(String tableName) {
		return null;
	}

}
