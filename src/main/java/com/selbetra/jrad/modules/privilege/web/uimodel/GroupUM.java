/*
 * Declares the group screens on the sys_group table: its columns, and the create, change, display,
 * browse, delete and export actions built on them. getModel lists thirteen columns under the names
 * in the constants, and the other methods pick columns by those same names through getColumn.
 * getChangeAction and getDisplayAction call getCreateAction and copy its controls, so the create
 * form sets their fields too. Each method builds new action objects on every call, and
 * getQueryAction returns null.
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
import com.selbetra.jrad.framework.uimodel.widget.column.DateColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.NumberColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.TextColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.UserColumn;
import com.selbetra.jrad.framework.uimodel.widget.control.CChangedById;
import com.selbetra.jrad.framework.uimodel.widget.control.CChangedTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CCreatedById;
import com.selbetra.jrad.framework.uimodel.widget.control.CCreatedTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CId;
import com.selbetra.jrad.framework.uimodel.widget.control.CInteger;
import com.selbetra.jrad.framework.uimodel.widget.control.CText;
import com.selbetra.jrad.framework.uimodel.widget.control.CTextArea;
import com.selbetra.jrad.framework.uimodel.widget.control.WebControl;
import com.selbetra.jrad.framework.uimodel.widget.export.ExcelXlsExporter;
import com.selbetra.jrad.framework.uimodel.widget.form.FormWidget;

import java.sql.Types;

public class GroupUM extends UiModel {

	/**
	 * Module key returned by getModule.
	 */
	public static final String MODULE_NAME = "system.group";

	/**
	 * Each constant is both the Column name in getModel and the key passed to getColumn by every
	 * action, so they must stay in step.
	 */
	public static final String ID = "id";
	public static final String PARENT_ID = "parent_id";
	public static final String SEQ_NO = "seq_no";
	public static final String NAME = "name";
	public static final String SHORT_NAME = "short_name";
	public static final String DESCRIPTION = "description";
	public static final String LEVEL = "level";
	public static final String CREATED_TIME = "created_time";
	public static final String CREATED_BY = "created_by";
	public static final String MODIFIED_TIME = "modified_time";
	public static final String MODIFIED_BY = "modified_by";
	public static final String IS_DELETED = "is_deleted";
	public static final String REMARKS = "remarks";

	@Override
	public String getName() {
		// Short model name, distinct from the module key "system.group".
		return "group";
	}

	@Override
	public String getModule() {
		return MODULE_NAME;
	}

	@Override
	public DBModel getModel() {
		SingleModel scope = new SingleModel();
		Table group = new Table("sys_group", "group", "groups", null);
		// The fourth Column argument is false for id, name, short_name, created_time and
		// created_by and true for the other eight columns.
		group.addColumn(new Column(ID, Types.VARCHAR, 32, false));
		group.addColumn(new Column(PARENT_ID, Types.VARCHAR, 32, true));
		group.addColumn(new Column(SEQ_NO, Types.INTEGER, 10, true));
		group.addColumn(new Column(NAME, Types.VARCHAR, 50, false));
		group.addColumn(new Column(SHORT_NAME, Types.VARCHAR, 20, false));
		group.addColumn(new Column(DESCRIPTION, Types.VARCHAR, 1024, true));
		group.addColumn(new Column(LEVEL, Types.INTEGER, 10, true));
		group.addColumn(new Column(CREATED_TIME, Types.TIMESTAMP, 19, false));
		group.addColumn(new Column(CREATED_BY, Types.VARCHAR, 32, false));
		group.addColumn(new Column(MODIFIED_TIME, Types.TIMESTAMP, 19, true));
		group.addColumn(new Column(MODIFIED_BY, Types.VARCHAR, 32, true));
		// The BIT column is declared with length 0, unlike the others.
		group.addColumn(new Column(IS_DELETED, Types.BIT, 0, true));
		group.addColumn(new Column(REMARKS, Types.VARCHAR, 255, true));
		scope.setTable(group);
		return scope;
	}

	@Override
	public CreateAction getCreateAction() {
		// The two-column form holds id, seq_no, name, short_name, the four created and modified
		// fields, and description; parent_id, level, is_deleted and remarks are absent.
		CreateAction action = new CreateAction(this);
		FormWidget form = action.getForm();
		form.setLayoutColumns(2);
		form.addControl(new CId(this.getColumn(ID)));
		form.addControl(new CInteger(this.getColumn(SEQ_NO)));
		form.addControl(new CText(this.getColumn(NAME)));
		form.addControl(new CText(this.getColumn(SHORT_NAME)));
		form.addControl(new CCreatedTime(this.getColumn(CREATED_TIME)));
		form.addControl(new CCreatedById(this.getColumn(CREATED_BY)));
		form.addControl(new CChangedTime(this.getColumn(MODIFIED_TIME)));
		form.addControl(new CChangedById(this.getColumn(MODIFIED_BY)));
		form.addControl(new CTextArea(this.getColumn(DESCRIPTION)));
		return action;
	}

	@Override
	public ChangeAction getChangeAction() {
		ChangeAction action = new ChangeAction(this);
		FormWidget form = action.getForm();
		form.setLayoutColumns(2);
		// Builds a fresh create action and copies its controls in order, so any change to
		// getCreateAction's form also changes the edit form.
		for (WebControl control : this.getCreateAction().getForm()
				.getControls()) {
			action.getForm().addControl(control);
		}
		return action;
	}

	@Override
	public DeleteAction getDeleteAction() {
		DeleteAction action = new DeleteAction(this);
		// Batch deletion is turned on for groups.
		action.setBatchDelete(true);
		return action;
	}

	@Override
	public DisplayAction getDisplayAction() {
		DisplayAction action = new DisplayAction(this);
		FormWidget form = action.getForm();
		form.setLayoutColumns(2);
		// Same control copy as getChangeAction, giving the display form the create form's fields
		// in the same order.
		for (WebControl control : this.getCreateAction().getForm()
				.getControls()) {
			action.getForm().addControl(control);
		}
		return action;
	}

	@Override
	public BrowseAction getBrowseAction() {
		BrowseAction action = new BrowseAction(this);
		BrowseFilter filter = action.getFilter();
		// Only the name filter sets an operator (contains); the short_name and description filters
		// set none.
		filter.addControl(new CText(this.getColumn(NAME)).setQueryOperator(Operator.contains));
		filter.addControl(new CText(this.getColumn(SHORT_NAME)));
		filter.addControl(new CText(this.getColumn(DESCRIPTION)));

		TableWidget table = action.getTable();
		// The browse table shows seq_no, name, short_name, description, created time and creator,
		// all sortable.
		table.addColumn(new NumberColumn(this.getColumn(SEQ_NO)).setSortable(true));

		table.addColumn(new TextColumn(this.getColumn(NAME)).setSortable(true));
		table.addColumn(new TextColumn(this.getColumn(SHORT_NAME)).setSortable(true));
		table.addColumn(new TextColumn(this.getColumn(DESCRIPTION)).setSortable(true));
		// Only this column gets an explicit date format; the export columns set none.
		table.addColumn(new DateColumn(this.getColumn(CREATED_TIME)).setFormat("yyyy-MM-dd HH:mm:ss").setSortable(true));
		table.addColumn(new UserColumn(this.getColumn(CREATED_BY)).setSortable(true));
		return action;
	}

	@Override
	public ExportAction getExportAction() {
		ExportAction action = new ExportAction(this);
		ExcelXlsExporter exporter = new ExcelXlsExporter();
		// The export covers all thirteen columns, including parent_id, level, is_deleted and
		// remarks, which the forms leave out.
		exporter.addColumn(new TextColumn(this.getColumn(ID)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(PARENT_ID)).setSortable(true));
		exporter.addColumn(new NumberColumn(this.getColumn(SEQ_NO)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(NAME)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(SHORT_NAME)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(DESCRIPTION)).setSortable(true));
		exporter.addColumn(new NumberColumn(this.getColumn(LEVEL)).setSortable(true));
		exporter.addColumn(new DateColumn(this.getColumn(CREATED_TIME)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(CREATED_BY)).setSortable(true));
		exporter.addColumn(new DateColumn(this.getColumn(MODIFIED_TIME)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(MODIFIED_BY)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(IS_DELETED)).setSortable(true));
		exporter.addColumn(new TextColumn(this.getColumn(REMARKS)).setSortable(true));
		action.setExporter(exporter);
		return action;
	}

	@Override
	public QueryAction getQueryAction() {
		// No query action is defined for this model.
		return null;
	}
}
