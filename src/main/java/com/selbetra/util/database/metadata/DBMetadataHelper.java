/*
 * Reads every table of the connection's current catalog, then each table's primary-key column
 * names and its columns, and builds a DbMetadata of DbTable and DbColumn objects. All lookups
 * share one JDBC connection opened from the given driver, URL and credentials. The table cursor is
 * fully read and closed before the per-table queries start, so only one metadata result set is
 * open at a time. Each result set is closed in its own finally block, and the connection is closed
 * at the end whether reading succeeded or failed.
 */
package com.selbetra.util.database.metadata;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * 通过JDBC读取数据库的表、列、主键和注释
 */
public class DBMetadataHelper {

    /**
     * Created eagerly; the helper keeps no fields, so this one instance serves every caller.
     */
    private static final DBMetadataHelper instance = new DBMetadataHelper();

    private DBMetadataHelper() {
    }

    public static DBMetadataHelper getInstance() {
        return instance;
    }

    /**
     * 读取当前库中所有表的元数据
     */
    public DbMetadata readDbMetadataFromDatabase(String driverClass, String jdbcUrl, String user, String password) {
        Connection conn = null;
        try {
            // Loading the driver class lets DriverManager find it; a missing class ends up in the
            // ClassNotFoundException branch below.
            Class.forName(driverClass);
            Properties props = new Properties();
            // A null user or password is left out rather than set, because Properties rejects null
            // values.
            if (user != null) {
                props.setProperty("user", user);
            }
            if (password != null) {
                props.setProperty("password", password);
            }
            // MySQL驱动需要从information_schema读取，才能取得表的注释
            props.setProperty("useInformationSchema", "true");
            conn = DriverManager.getConnection(jdbcUrl, props);
            DatabaseMetaData metaData = conn.getMetaData();
            // Passed to every metadata call below, so tables from other catalogs are not listed.
            String catalog = conn.getCatalog();

            DbMetadata dbMetadata = new DbMetadata();
            // The "%" pattern matches every table name, and the type filter keeps only objects
            // reported as TABLE, so views are not read.
            ResultSet tableRs = metaData.getTables(catalog, null, "%", new String[] { "TABLE" });
            try {
                while (tableRs.next()) {
                    DbTable table = new DbTable();
                    table.setName(tableRs.getString("TABLE_NAME"));
                    table.setComment(tableRs.getString("REMARKS"));
                    dbMetadata.addTable(table);
                }
            } finally {
                tableRs.close();
            }

            for (DbTable table : dbMetadata.getTables()) {
                // Collected first so each column can be flagged with a set lookup; a table without
                // a primary key gives an empty set, and all its columns get primaryKey false.
                Set<String> pkColumns = new HashSet<String>();
                // This argument is an exact table name rather than a pattern, so it needs no
                // escaping.
                ResultSet pkRs = metaData.getPrimaryKeys(catalog, null, table.getName());
                try {
                    while (pkRs.next()) {
                        pkColumns.add(pkRs.getString("COLUMN_NAME"));
                    }
                } finally {
                    pkRs.close();
                }

                // 表名作为匹配模式时转义_和%，不匹配其他的表
                String esc = metaData.getSearchStringEscape();
                // With a backslash as the escape string, user_role becomes user\_role, so "_" no
                // longer matches any single character and a table such as userXrole is not mixed
                // in.
                ResultSet columnRs = metaData.getColumns(catalog, null,
                        table.getName().replace("_", esc + "_").replace("%", esc + "%"), "%");
                try {
                    while (columnRs.next()) {
                        DbColumn column = new DbColumn();
                        column.setName(columnRs.getString("COLUMN_NAME"));
                        column.setSqlType(columnRs.getInt("DATA_TYPE"));
                        column.setSqlTypeName(columnRs.getString("TYPE_NAME"));
                        // getInt reads a SQL NULL size as 0.
                        column.setLength(columnRs.getInt("COLUMN_SIZE"));
                        // Only columnNullable counts as nullable; columnNoNulls and
                        // columnNullableUnknown both give false.
                        column.setNullable(columnRs.getInt("NULLABLE") == DatabaseMetaData.columnNullable);
                        column.setComment(columnRs.getString("REMARKS"));
                        column.setPrimaryKey(pkColumns.contains(column.getName()));
                        table.addColumn(column);
                    }
                } finally {
                    columnRs.close();
                }
            }
            return dbMetadata;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("JDBC driver not found: " + driverClass, e);
        } catch (SQLException e) {
            throw new IllegalStateException("read database metadata failed: " + jdbcUrl, e);
        } finally {
            // A failure while closing is swallowed so it can neither replace the returned result
            // nor hide the exception already being thrown.
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    // 忽略关闭异常
                }
            }
        }
    }
}
