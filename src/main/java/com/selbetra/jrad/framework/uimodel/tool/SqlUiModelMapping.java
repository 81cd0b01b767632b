/*
 * Maps database column metadata to UI metadata through private static lookup tables filled once in
 * a static initializer. The tables map JDBC type codes to type names, to form control classes and
 * to table column classes, and map column names to form control classes. Each public method reads
 * one or two tables and throws a JRadException naming the column's type when nothing matches. The
 * control lookup checks the column name first, so a system column such as created_time gets its
 * own control whatever its SQL type. The tables are plain HashMaps written only during class
 * initialization.
 */
package com.selbetra.jrad.framework.uimodel.tool;

import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.framework.uimodel.SystemColumnNames;
import com.selbetra.jrad.framework.uimodel.widget.column.AbstractColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.DateColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.NumberColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.TextColumn;
import com.selbetra.jrad.framework.uimodel.widget.control.CChangedById;
import com.selbetra.jrad.framework.uimodel.widget.control.CChangedTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CCheckBox;
import com.selbetra.jrad.framework.uimodel.widget.control.CCreatedById;
import com.selbetra.jrad.framework.uimodel.widget.control.CCreatedTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CDate;
import com.selbetra.jrad.framework.uimodel.widget.control.CDateTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CFloat;
import com.selbetra.jrad.framework.uimodel.widget.control.CId;
import com.selbetra.jrad.framework.uimodel.widget.control.CInteger;
import com.selbetra.jrad.framework.uimodel.widget.control.CText;
import com.selbetra.jrad.framework.uimodel.widget.control.CTextArea;
import com.selbetra.jrad.framework.uimodel.widget.control.WebControl;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SqlUiModelMapping implements SystemColumnNames {
	/**
	 * Keys are java.sql.Types codes; values are the constant names as spelled in java.sql.Types.
	 */
	private static Map<Integer, String> sql2NameMapping = new HashMap<Integer, String>();
	/**
	 * Covers fewer types than sql2NameMapping. LONGVARCHAR, BINARY, VARBINARY, LONGVARBINARY,
	 * CLOB, BLOB, ARRAY, REF, STRUCT and JAVA_OBJECT have no control, so mapping2WebControl throws
	 * for them unless the column name is mapped.
	 */
	private static Map<Integer, Class<? extends WebControl>> sql2WebControlMapping = new HashMap<Integer, Class<? extends WebControl>>();
	/**
	 * Has the same fifteen keys as sql2WebControlMapping, and mapping2UiColumn applies no
	 * name-based override on top of it.
	 */
	private static Map<Integer, Class<? extends AbstractColumn>> sql2UiColumnMapping = new HashMap<Integer, Class<? extends AbstractColumn>>();

	/**
	 * Keys are lowercase, and mapping2WebControl lowercases the column name before looking it up,
	 * so the match ignores case.
	 */
	private static Map<String, Class<? extends WebControl>> name2WebControlMapping = new HashMap<String, Class<? extends WebControl>>();
	private static Map<String, Class<? extends AbstractColumn>> name2UiColumnMapping = new HashMap<String, Class<? extends AbstractColumn>>();
	static {
		sql2NameMapping.put(Types.TINYINT, "TINYINT");
		sql2NameMapping.put(Types.SMALLINT, "SMALLINT");
		sql2NameMapping.put(Types.INTEGER, "INTEGER");
		sql2NameMapping.put(Types.BIGINT, "BIGINT");

		sql2NameMapping.put(Types.REAL, "REAL");
		sql2NameMapping.put(Types.FLOAT, "FLOAT");
		sql2NameMapping.put(Types.DOUBLE, "DOUBLE");

		sql2NameMapping.put(Types.DECIMAL, "DECIMAL");
		sql2NameMapping.put(Types.NUMERIC, "NUMERIC");

		sql2NameMapping.put(Types.BIT, "BIT");
		sql2NameMapping.put(Types.CHAR, "CHAR");
		sql2NameMapping.put(Types.VARCHAR, "VARCHAR");
		sql2NameMapping.put(Types.LONGVARCHAR, "LONGVARCHAR");

		
		sql2NameMapping.put(Types.BINARY, "BINARY");
		sql2NameMapping.put(Types.VARBINARY, "VARBINARY");
		sql2NameMapping.put(Types.LONGVARBINARY, "LONGVARBINARY");

		sql2NameMapping.put(Types.DATE, "DATE");
		sql2NameMapping.put(Types.TIME, "TIME");
		sql2NameMapping.put(Types.TIMESTAMP, "TIMESTAMP");

		
		sql2NameMapping.put(Types.CLOB, "CLOB");
		sql2NameMapping.put(Types.BLOB, "BLOB");
		sql2NameMapping.put(Types.ARRAY, "ARRAY");
		sql2NameMapping.put(Types.REF, "REF");
		sql2NameMapping.put(Types.STRUCT, "STRUCT");
		sql2NameMapping.put(Types.JAVA_OBJECT, "JAVA_OBJECT");

		// TINYINT shares the check box control with BIT, while SMALLINT, INTEGER and BIGINT use
		// CInteger.
		sql2WebControlMapping.put(Types.TINYINT, CCheckBox.class);
		sql2WebControlMapping.put(Types.SMALLINT, CInteger.class);
		sql2WebControlMapping.put(Types.INTEGER, CInteger.class);
		sql2WebControlMapping.put(Types.BIGINT, CInteger.class);

		sql2WebControlMapping.put(Types.REAL, CFloat.class);
		sql2WebControlMapping.put(Types.FLOAT, CFloat.class);
		sql2WebControlMapping.put(Types.DOUBLE, CFloat.class);

		// The exact types DECIMAL and NUMERIC get the same CFloat control as REAL, FLOAT and
		// DOUBLE.
		sql2WebControlMapping.put(Types.DECIMAL, CFloat.class);
		sql2WebControlMapping.put(Types.NUMERIC, CFloat.class);

		sql2WebControlMapping.put(Types.BIT, CCheckBox.class);
		sql2WebControlMapping.put(Types.CHAR, CText.class);
		sql2WebControlMapping.put(Types.VARCHAR, CText.class);

		sql2WebControlMapping.put(Types.DATE, CDate.class);
		// TIME maps to the date-time control, not to the date control used for DATE.
		sql2WebControlMapping.put(Types.TIME, CDateTime.class);
		sql2WebControlMapping.put(Types.TIMESTAMP, CDateTime.class);

		// TINYINT and BIT show as TextColumn in tables, even though forms render them as check
		// boxes.
		sql2UiColumnMapping.put(Types.TINYINT, TextColumn.class);
		sql2UiColumnMapping.put(Types.SMALLINT, NumberColumn.class);
		sql2UiColumnMapping.put(Types.INTEGER, NumberColumn.class);
		sql2UiColumnMapping.put(Types.BIGINT, NumberColumn.class);

		sql2UiColumnMapping.put(Types.REAL, NumberColumn.class);
		sql2UiColumnMapping.put(Types.FLOAT, NumberColumn.class);
		sql2UiColumnMapping.put(Types.DOUBLE, NumberColumn.class);

		sql2UiColumnMapping.put(Types.DECIMAL, NumberColumn.class);
		sql2UiColumnMapping.put(Types.NUMERIC, NumberColumn.class);

		sql2UiColumnMapping.put(Types.BIT, TextColumn.class);
		sql2UiColumnMapping.put(Types.CHAR, TextColumn.class);
		sql2UiColumnMapping.put(Types.VARCHAR, TextColumn.class);

		// All three temporal types, TIME included, render as DateColumn.
		sql2UiColumnMapping.put(Types.DATE, DateColumn.class);
		sql2UiColumnMapping.put(Types.TIME, DateColumn.class);
		sql2UiColumnMapping.put(Types.TIMESTAMP, DateColumn.class);

		
		// Only id, created_time, created_by, modified_time, modified_by and description are mapped
		// here; other names, such as is_deleted, fall back to the SQL type table. The constants
		// are already lowercase, so toLowerCase only keeps the keys in the form the lookup uses.
		name2WebControlMapping.put(ID.toLowerCase(), CId.class);
		name2WebControlMapping.put(CREATED_TIME.toLowerCase(), CCreatedTime.class);
		name2WebControlMapping.put(CREATED_BY.toLowerCase(), CCreatedById.class);
		name2WebControlMapping.put(MODIFIED_TIME.toLowerCase(), CChangedTime.class);
		name2WebControlMapping.put(MODIFIED_BY.toLowerCase(), CChangedById.class);
		name2WebControlMapping.put(DESCRIPTION.toLowerCase(), CTextArea.class);
	}

	/**
	 * A missing entry comes back as null, which isNotEmpty rejects, so the method throws. For
	 * example, a Types.VARCHAR column returns VARCHAR, while a Types.OTHER column has no entry and
	 * throws with the column's own type name in the message.
	 */
	public static String mapping2SqlTypeName(Column dbColumn) {
		String sqlTypeName = sql2NameMapping.get(dbColumn.getType());
		if (StringUtils.isNotEmpty(sqlTypeName)) {
			return sqlTypeName;
		}
		throw new JRadException("Unsupported sql type: " + dbColumn.getTypeName());
	}

	/**
	 * The name lookup wins over the type lookup, and dbColumn.getName() must be non-null because
	 * it is lowercased first. A TIMESTAMP column named Created_Time becomes created_time and gets
	 * CCreatedTime, not CDateTime. A CLOB column named notes finds neither a name entry nor a type
	 * entry, so it throws.
	 */
	public static Class<? extends WebControl> mapping2WebControl(Column dbColumn) {
		Class<? extends WebControl> clazz = name2WebControlMapping.get(dbColumn.getName().toLowerCase());
		if(clazz==null)
			clazz = sql2WebControlMapping.get(dbColumn.getType());
		if (clazz != null) {
			return clazz;
		}
		throw new JRadException("Unsupported sql type: " + dbColumn.getTypeName());
	}
	
	/**
	 * Uses only the SQL type. A VARCHAR column named description therefore gets TextColumn here,
	 * even though its form control is CTextArea.
	 */
	public static Class<? extends AbstractColumn> mapping2UiColumn(Column dbColumn) {
		Class<? extends AbstractColumn> clazz = sql2UiColumnMapping.get(dbColumn.getType());
		if (clazz != null) {
			return clazz;
		}
		throw new JRadException("Unsupported sql type: " + dbColumn.getTypeName());
	}
}
