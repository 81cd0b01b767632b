/*
 * Reads database metadata once, in the constructor, and turns each table and column into Table and
 * Column objects held in a map keyed by lower-cased table name. Both lookups then use that map
 * only, so schema changes made later are not seen.
 */
package com.selbetra.jrad.framework.tables;

import com.selbetra.util.database.metadata.DBMetadataHelper;
import com.selbetra.util.database.metadata.DbColumn;
import com.selbetra.util.database.metadata.DbMetadata;
import com.selbetra.util.database.metadata.DbTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class TableManagerDbSchema implements TableManager {

	private static final Logger logger = Logger.getLogger(TableManagerDbSchema.class);

	private Map<String, Table> tablesMap = new LinkedHashMap<String, Table>();

	public TableManagerDbSchema(String driverClass, String jdbcUrl, String user, String password) {
		DbMetadata dbMetadata = DBMetadataHelper.getInstance().readDbMetadataFromDatabase(driverClass, jdbcUrl, user,
				password);
		logger.info(dbMetadata.getTables().size() + " tables read.");

		// The foreign-key flag, decimal digits and the singular and plural names are not copied,
		// so they keep their Column and Table defaults.
		for (DbTable dbTable : dbMetadata.getTables()) {
			Table table = new Table(dbTable.getName());
			table.setTitle(dbTable.getComment());
			for(DbColumn dbColumn: dbTable.getColumns()){
				Column column = new Column(dbColumn.getName());
				column.setLength(dbColumn.getLength());
				column.setNullable(dbColumn.isNullable());
				column.setPk(dbColumn.isPrimaryKey());
				column.setTitle(dbColumn.getComment());
				column.setType(dbColumn.getSqlType());
				column.setTypeName(dbColumn.getSqlTypeName());
				
				table.addColumn(column);
			}
			// Names that differ only in case share a key, so the table read later replaces the
			// earlier one.
			this.tablesMap.put(table.getName().toLowerCase(), table);
		}
	}

	/**
	 * Get all tables in this system.
	 */
	@Override
	public List<String> getAllTableNames() {
		List<String> list = new ArrayList<String>();
		for (Map.Entry<String, Table> entry : this.tablesMap.entrySet()) {
			// Returns the lower-cased keys, not the original table names, in the order the tables
			// were read.
			list.add(entry.getKey());
		}
		return list;
	}

	/**
	 * Find the table by its name
	 */
	@Override
	public Table getTableByName(String tableName) {
		// Lower-cases the argument so lookups ignore case; for example, "USERS" finds a table read
		// as "Users". A null name throws NullPointerException.
		return tablesMap.get(tableName.toLowerCase());
	}

}
