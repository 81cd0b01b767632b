package com.selbetra.jrad.framework.tables;

import java.util.List;

/**
 * Looks up table definitions. TableManagerDbSchema reads them from a live database.
 */
public interface TableManager {

	/** Find all tables (names) of this system */
	public List<String> getAllTableNames();

	/** Find the table by its name */
	public Table getTableByName(String tableName);
}
