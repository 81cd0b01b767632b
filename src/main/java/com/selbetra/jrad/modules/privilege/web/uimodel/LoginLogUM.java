/*
 * Declares a read-only view of the sys_login_log table: six columns, a display form, a browse page
 * and an Excel export. Create, change, delete and query actions return null. The browse table
 * sorts by action_time in descending order by default, and the forms and columns reach fields
 * through getColumn with the constant names.
 */
package com.selbetra.jrad.modules.privilege.web.uimodel;

import com.selbetra.jrad.base.database.dao.query.Operator;
import com.selbetra.jrad.framework.dbmodel.DBModel;
import com.selbetra.jrad.framework.dbmodel.SingleModel;
import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.framework.tables.Table;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.actions.BrowseAction;
import com.selbetra.jrad.framework.uimodel.actions.ChangeAction;
import com.selbetra.jrad.framework.uimodel.actions.CreateAction;
import com.selbetra.jrad.framework.uimodel.actions.DeleteAction;
import com.selbetra.jrad.framework.uimodel.actions.DisplayAction;
import com.selbetra.jrad.framework.uimodel.actions.ExportAction;
import com.selbetra.jrad.framework.uimodel.actions.QueryAction;
import com.selbetra.jrad.framework.uimodel.widget.browse.BrowseFilter;
import com.selbetra.jrad.framework.uimodel.widget.browse.TableWidget;
import com.selbetra.jrad.framework.uimodel.widget.column.AbstractColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.DateColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.TextColumn;
import com.selbetra.jrad.framework.uimodel.widget.control.CDate;
import com.selbetra.jrad.framework.uimodel.widget.control.CDateTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CId;
import com.selbetra.jrad.framework.uimodel.widget.control.CText;
import com.selbetra.jrad.framework.uimodel.widget.export.ExcelXlsExporter;
import com.selbetra.jrad.framework.uimodel.widget.form.FormWidget;

import java.sql.Types;

public class LoginLogUM extends UiModel {

	/**
	 * Module key returned by getModule.
	 */
	public static final String MODULE_NAME = "system.loginlog";

	/**
	 * Column names shared by getModel and the getColumn lookups in the actions below.
	 */
	public static final String ID = "id";
	public static final String LOGIN = "login";
	public static final String ACTION = "action";
	public static final String ACTION_TIME = "action_time";
	public static final String RESULT = "result";
	public static final String IP_ADDRESS = "ip_address";

	@Override
	public String getName() {
		return "loginLog";
	}

	@Override
	public String getModule() {
		return MODULE_NAME;
	}

	@Override
	public DBModel getModel() {
		SingleModel scope = new SingleModel();
		Table loginLog = new Table("sys_login_log", "loginLog", "loginLogs", null);
		// Unlike GroupUM, every column here, id included, passes true as the fourth Column
		// argument.
		loginLog.addColumn(new Column(ID, Types.VARCHAR, 32, true));
		loginLog.addColumn(new Column(LOGIN, Types.VARCHAR, 50, true));
		loginLog.addColumn(new Column(ACTION, Types.VARCHAR, 20, true));
		loginLog.addColumn(new Column(ACTION_TIME, Types.TIMESTAMP, 19, true));
		loginLog.addColumn(new Column(RESULT, Types.VARCHAR, 50, true));
		loginLog.addColumn(new Column(IP_ADDRESS, Types.VARCHAR, 25, true));
		scope.setTable(loginLog);
		return scope;
	}

	@Override
	public CreateAction getCreateAction() {
		// Returning null here and in getChangeAction and getDeleteAction defines no create, edit
		// or delete action for log records.
		return null;
	}

	@Override
	public ChangeAction getChangeAction() {
		return null;
	}

	@Override
	public DeleteAction getDeleteAction() {
		return null;
	}

	@Override
	public DisplayAction getDisplayAction() {
		// The display form shows all six columns, with action_time as a date-time control.
		DisplayAction action = new DisplayAction(this);
		FormWidget form = action.getForm();
		form.setLayoutColumns(2);
		form.addControl(new CId(this.getColumn(ID)));
		form.addControl(new CText(this.getColumn(LOGIN)));
		form.addControl(new CText(this.getColumn(ACTION)));
		form.addControl(new CDateTime(this.getColumn(ACTION_TIME)));
		form.addControl(new CText(this.getColumn(RESULT)));
		form.addControl(new CText(this.getColumn(IP_ADDRESS)));
		return action;
	}

	@Override
	public BrowseAction getBrowseAction() {
		BrowseAction action = new BrowseAction(this);
		BrowseFilter filter = action.getFilter();
		filter.addControl(new CText(this.getColumn(LOGIN)).setQueryOperator(Operator.contains));
		filter.addControl(new CText(this.getColumn(ACTION)));
		// action_time is filtered with a date control, while the display form uses a date-time
		// control.
		filter.addControl(new CDate(this.getColumn(ACTION_TIME)));

		TableWidget table = action.getTable();
		table.addColumn(new TextColumn(this.getColumn(LOGIN)).setSortable(true));
		// Only login and action_time can be sorted; action, result and ip_address are set not
		// sortable.
		table.addColumn(new TextColumn(this.getColumn(ACTION)).setSortable(false));
		// DESC default sort on action_time lists the most recent entries first.
		table.addColumn(new DateColumn(this.getColumn(ACTION_TIME)).setFormat(
				"yyyy-MM-dd HH:mm:ss").setSortable(true).setDefaultSort(AbstractColumn.DESC));
		table.addColumn(new TextColumn(this.getColumn(RESULT)).setSortable(false));
		table.addColumn(new TextColumn(this.getColumn(IP_ADDRESS)).setSortable(false));
		return action;
	}

	@Override
	public ExportAction getExportAction() {
		ExportAction action = new ExportAction(this);
		ExcelXlsExporter exporter = new ExcelXlsExporter();
		// The export includes id, which the browse table leaves out; its date column sets no
		// format.
		exporter.addColumn(new TextColumn(this.getColumn(ID)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(LOGIN)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(ACTION)).setSortable(true));
		exporter.addColumn(new DateColumn(this.getColumn(ACTION_TIME)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(RESULT)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(IP_ADDRESS)).setSortable(true));
		action.setExporter(exporter);
		return action;
	}

	@Override
	public QueryAction getQueryAction() {
		// No query action is defined for this model.
		return null;
	}

}
