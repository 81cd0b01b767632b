/*
 * Prints to standard output two text fragments for one database table: Java member source for a
 * UiModel class, then a block of i18n message entries. generateTable loads the Table through
 * TableManagerDbSchema, sets its singular and plural names, and passes it to generateUiModel and
 * generateMessages. Each of those builds one string by walking table.getColumns() once per
 * section. Per-column type choices come from SqlUiModelMapping: mapping2SqlTypeName for the
 * DBModel column types, mapping2WebControl for form and filter controls, and mapping2UiColumn for
 * browse-table and export columns.
 */
package com.selbetra.jrad.framework.uimodel.tool;

import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.framework.tables.Table;
import com.selbetra.jrad.framework.tables.TableManagerDbSchema;

public class UiModelGenerator {

	/**
	 * Looks up the table by name, then prints the UiModel source followed by the messages. The
	 * module string becomes the generated MODULE_NAME constant and the prefix of every message
	 * key.
	 */
	public void generateTable(String name, String module, String singular, String plural) {
		TableManagerDbSchema tbMgr = new TableManagerDbSchema("com.mysql.jdbc.Driver",
				"jdbc:mysql://localhost:3306/dms", "root", "root");
		
		Table table = tbMgr.getTableByName(name);
		
		// Must run before generateUiModel, because it writes getSingular() and getPlural() into
		// the generated Table constructor call.
		table.setSingular(singular);
		table.setPlural(plural);
		
		// generate UiModel java source code to system output
		String javaCode = generateUiModel(table, module);
		System.out.println(javaCode);
		
		// generate i18n messages to system output
		String messages = generateMessages(table, module);
		System.out.println(messages);
	}
	
	/**
	 * Emits only class-body members, tab-indented, with no package, imports or class declaration,
	 * so the output is pasted into an existing UiModel class. The first per-column loop declares
	 * the constants that every later section refers to through getColumn(...).
	 */
	private String generateUiModel(Table table, String module) {
		StringBuffer buf = new StringBuffer();
		
		buf.append("//////////////////////////////////////// UiModel //////////////////////////////////////////\n");
		buf.append("	final public static String MODULE_NAME = \"" + module + "\";\n\n");
		
		for (Column column : table.getColumns()) {
			// Upper-cases the raw column name to form the constant name, e.g. column user_id gives
			// USER_ID = "user_id".
			String upperColName = column.getName().toUpperCase();
			buf.append("	final public static String ").append(upperColName).append(" = ")
			   .append("\"").append(column.getName()).append("\";\n");
		}
		buf.append("\n");
		buf.append("	@Override\n");
		buf.append("	public String getName() {\n");
		buf.append("		return \"" + table.getVariableName(false) + "\";\n");
		buf.append("	}\n");
		buf.append("\n");
		buf.append("	@Override\n");
		buf.append("	public String getModule() {\n");
		buf.append("		return MODULE_NAME;\n");
		buf.append("	}\n");		
		buf.append("\n");
		buf.append("	@Override\n");
		buf.append("	public DBModel getDBModel() {\n");
		buf.append("		SingleModel model = new SingleModel();\n\n");
		buf.append("		Table table = new Table(\"").append(table.getName()).append("\", \"")
		                      .append(table.getSingular()).append("\", \"")
		                      .append(table.getPlural()).append("\", null);\n");
		// Each column becomes addColumn(new Column(CONST, Types.X, length, notNull)); the last
		// argument negates isNullable(), so a nullable column emits false.
		for (Column column : table.getColumns()) {
			String upperColName = column.getName().toUpperCase();
			buf.append("		table.addColumn(new Column(").append(upperColName).append(", Types.")
			   .append(SqlUiModelMapping.mapping2SqlTypeName(column)).append(", ").append(column.getLength())
			   .append(", ").append(!column.isNullable()).append("));\n");
		}
		buf.append("		" + "\n");
		buf.append("		model.setTable(table);\n");		
		buf.append("\n");
		buf.append("		return model;\n");
		buf.append("	}\n");
		
		buf.append("\n");
		buf.append("	@Override\n");
		buf.append("	public CreateAction getCreateAction() {\n");
		buf.append("\n");
		buf.append("		CreateAction action = new CreateAction(this);\n");
		buf.append("		FormWidget form = action.getForm();\n");
		buf.append("		form.setLayoutColumns(2);\n");
		buf.append("\n");
		// Emits one form control per column, in column order, using the simple class name that
		// mapping2WebControl returns and the column constant emitted earlier.
		for (Column column : table.getColumns()) {
			String upperColName = column.getName().toUpperCase();
			String controlName = SqlUiModelMapping.mapping2WebControl(column).getSimpleName();
			buf.append("		form.addControl(new ").append(controlName).append("(getColumn(").append(upperColName).append(")));\n");
		}

		buf.append("\n");
		buf.append("		return action;\n");
		buf.append("	}\n");		
		
		buf.append("\n");
		buf.append("	@Override\n");
		buf.append("	public ChangeAction getChangeAction() {\n");
		buf.append("\n");
		buf.append("		ChangeAction action = new ChangeAction(this);\n");
		buf.append("		FormWidget form = action.getForm();\n");
		buf.append("		form.setLayoutColumns(2);\n");
		// The generated change action copies controls from a fresh getCreateAction() form, so
		// changing the create-form loop above also changes the change and display forms.
		buf.append("		for (WebControl control : getCreateAction().getForm().getControls()) {\n");
		buf.append("			action.getForm().addControl(control);\n");
		buf.append("		}\n");
		buf.append("\n");
		buf.append("		return action;\n");
		buf.append("	}\n");		
		
		buf.append("\n");
		buf.append("	@Override\n");
		buf.append("	public DeleteAction getDeleteAction() {\n");
		buf.append("\n");
		buf.append("		DeleteAction action = new DeleteAction(this);\n");
		buf.append("		action.setBatchDelete(true);\n");
		buf.append("\n");
		buf.append("		return action;\n");
		buf.append("	}\n");		

		buf.append("\n");
		buf.append("	@Override\n");
		buf.append("	public DisplayAction getDisplayAction() {\n");
		buf.append("\n");
		buf.append("		DisplayAction action = new DisplayAction(this);\n");
		buf.append("		FormWidget form = action.getForm();\n");
		buf.append("		form.setLayoutColumns(2);\n");
		buf.append("		for (WebControl control : getCreateAction().getForm().getControls()) {\n");
		buf.append("			action.getForm().addControl(control);\n");
		buf.append("		}\n");
		buf.append("\n");
		buf.append("		return action;\n");
		buf.append("	}\n");		
		
		buf.append("\n");
		buf.append("	@Override\n");
		buf.append("	public BrowseAction getBrowseAction() {\n");
		buf.append("\n");
		buf.append("		BrowseAction action = new BrowseAction(this);\n");
		buf.append("\n");
		buf.append("		BrowseFilter filter = action.getFilter();\n");
		// Filter controls use the same mapping2WebControl choice as the create form, one per
		// column.
		for (Column column : table.getColumns()) {
			String upperColName = column.getName().toUpperCase();
			String controlName = SqlUiModelMapping.mapping2WebControl(column).getSimpleName();
			buf.append("		filter.addControl(new ").append(controlName).append("(getColumn(").append(upperColName).append(")));\n");
		}
		buf.append("\n");
		buf.append("		TableWidget table = action.getTable();\n");
		// Browse-table columns use mapping2UiColumn rather than the control mapping. The export
		// section below repeats the same per-column choice.
		for (Column column : table.getColumns()) {
			String upperColName = column.getName().toUpperCase();
			String columnName = SqlUiModelMapping.mapping2UiColumn(column).getSimpleName();
			buf.append("		table.addColumn(new ").append(columnName).append("(getColumn(").append(upperColName).append(")));\n");
		}
		
		buf.append("\n");
		buf.append("		return action;\n");
		buf.append("	}\n");		

		buf.append("\n");
		buf.append("	@Override\n");
		buf.append("	public ExportAction getExportAction() {\n");
		buf.append("\n");
		buf.append("		ExportAction action = new ExportAction(this);\n");
		buf.append("\n");
		buf.append("		ExcelXlsExporter exporter = new ExcelXlsExporter();\n");
		for (Column column : table.getColumns()) {
			String upperColName = column.getName().toUpperCase();
			String columnName = SqlUiModelMapping.mapping2UiColumn(column).getSimpleName();
			buf.append("		exporter.addColumn(new ").append(columnName).append("(getColumn(").append(upperColName).append(")));\n");
		}
		buf.append("		action.setExporter(exporter);\n");
		
		buf.append("\n");
		buf.append("		return action;\n");
		buf.append("	}\n");		
		
		buf.append("\n");
		buf.append("\n");
		buf.append("	@Override\n");
		buf.append("	public QueryAction getQueryAction() {\n");
		// The generated getQueryAction returns null.
		buf.append("		return null;\n");
		buf.append("	}\n");
		
		
		return buf.toString();
	}
	
	/**
	 * Builds properties-style lines keyed by the module name. For module examples.sample the keys
	 * include examples.sample, examples.sample.browse, one examples.sample.<variableName> per
	 * column, and examples.sample.export.filename. The leading blank lines separate this block
	 * from the UiModel text printed just before it.
	 */
	private String generateMessages(Table table, String module) {
		StringBuffer buf = new StringBuffer();

		buf.append("\n\n\n\n");

		buf.append("#//////////////////////////////////////// ").append(module.toUpperCase()).append(" //////////////////////////////////////////\n");
		buf.append(module).append(" = ").append(table.getTitle());
		buf.append("\n");
		buf.append("\n");
		
		buf.append("#- OPERATIONS\n");
		String tableTitle = table.getTitle();
		// Operation labels use the table title plus a fixed Chinese suffix. The export entries
		// below use the plain title kept in tableTitle.
		String moduleTitle = table.getTitle() + "管理";
		buf.append(module).append(".browse = ").append(moduleTitle).append(" > 浏览列表\n");
		buf.append(module).append(".create = ").append(moduleTitle).append(" > 增加记录\n");
		buf.append(module).append(".change = ").append(moduleTitle).append(" > 修改记录\n");
		buf.append(module).append(".display = ").append(moduleTitle).append(" > 详情显示\n");
		buf.append("\n");
		
		buf.append("#- FORM FIELDS\n");
		for (Column column : table.getColumns()) {
			// The field key uses the column's getVariableName(false), and the value uses the
			// column's title.
			buf.append(module).append(".").append(column.getVariableName(false)).append(" = ").append(column.getTitle()).append("\n");
		}
		buf.append("\n");
		
		buf.append("#- EXPORT SETTING\n");
		buf.append(module).append(".export.filename = ").append(tableTitle).append("导出结果").append("\n");
		buf.append(module).append(".export.sheetname = ").append(tableTitle).append("数据集").append("\n");
		buf.append(module).append(".export.sheettitle = ").append(tableTitle).append("前10000条记录").append("\n");
		
		return buf.toString();
	}
	
	public static void main(String[] args) {
		// Runs the generator for table "sample" under module "examples.sample", with singular
		// "sample" and plural "samples".
		new UiModelGenerator().generateTable("sample", "examples.sample", "sample", "samples");
	}
}
