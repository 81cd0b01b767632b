/*
 * Describes the operation-log records of the sys_operation_log table as a read-only UI model.
 * getModel maps ten columns, and the display form, browse screen and Excel export each pick
 * columns from that model by the shared name constants. The create, change, delete and query
 * actions all return null, so only display, browse and export are built here. Each action method
 * builds fresh widgets on every call and keeps no state between calls.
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
import com.selbetra.jrad.framework.uimodel.widget.column.DateTimeColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.NumberColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.TextColumn;
import com.selbetra.jrad.framework.uimodel.widget.control.CDateRange;
import com.selbetra.jrad.framework.uimodel.widget.control.CDateTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CText;
import com.selbetra.jrad.framework.uimodel.widget.control.CTextArea;
import com.selbetra.jrad.framework.uimodel.widget.export.ExcelXlsExporter;
import com.selbetra.jrad.framework.uimodel.widget.form.FormWidget;

public class OperationLogUM extends UiModel {

    /**
     * Module key returned by getModule; it differs from the short name "operlog" returned by
     * getName.
     */
    public static final String MODULE_NAME = "system.operlog";

    /**
     * Column names used both when building the Table in getModel and when each action calls
     * getColumn, so a name here must match the column added in getModel or the lookup will not
     * find it.
     */
    public static String ID = "id";
    public static String SEQ_NO = "seq_no";
    public static String USER_ID = "user_id";
    public static String USER_LOGIN = "user_login";
    public static String MODULE = "module";
    public static String OPERATION_NAME = "operation_name";
    public static String OPERATION_RESULT = "operation_result";
    public static String OPERATE_TIME = "operate_time";
    public static String IP_ADDRESS = "ip_address";
    public static String REMARKS = "remarks";

    @Override
    public String getName() {
        // The same string is passed as the second argument when the Table is built in getModel.
        return "operlog";
    }

    @Override
    public String getModule() {
        return MODULE_NAME;
    }

    @Override
    public DBModel getModel() {
        // A new model and table are built on every call, declaring the ten columns in the same
        // order the export later lists them.
        SingleModel model = new SingleModel();
        Table table = new Table("sys_operation_log", "operlog", "operlogs", null);
        // The third argument is the column length, for example 32 for the id column and 255 for
        // remarks.
        table.addColumn(new Column(OperationLogUM.ID, java.sql.Types.VARCHAR, 32, true));
        table.addColumn(new Column(OperationLogUM.SEQ_NO, java.sql.Types.INTEGER, 10, false));
        table.addColumn(new Column(OperationLogUM.USER_ID, java.sql.Types.VARCHAR, 32, true));
        table.addColumn(new Column(OperationLogUM.USER_LOGIN, java.sql.Types.VARCHAR, 50, false));
        table.addColumn(new Column(OperationLogUM.MODULE, java.sql.Types.VARCHAR, 50, false));
        table.addColumn(new Column(OperationLogUM.OPERATION_NAME, java.sql.Types.VARCHAR, 20, true));
        table.addColumn(new Column(OperationLogUM.OPERATION_RESULT, java.sql.Types.VARCHAR, 50, true));
        table.addColumn(new Column(OperationLogUM.OPERATE_TIME, java.sql.Types.TIMESTAMP, 19, true));
        table.addColumn(new Column(OperationLogUM.IP_ADDRESS, java.sql.Types.VARCHAR, 25, false));
        table.addColumn(new Column(OperationLogUM.REMARKS, java.sql.Types.VARCHAR, 255, false));
        model.setTable(table);
        return model;
    }

    @Override
    public CreateAction getCreateAction() {
        // Returns null, like getChangeAction, getDeleteAction and getQueryAction, so this model
        // defines no action for adding, editing, removing or querying log rows.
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
        // The form lays its controls out two per row; it shows seven columns and leaves out id,
        // seq_no and user_id.
        DisplayAction action = new DisplayAction(this);
        FormWidget form = action.getForm();
        form.setLayoutColumns(2);
        form.addControl(new CText(this.getColumn(USER_LOGIN)));
        form.addControl(new CText(this.getColumn(MODULE)));
        form.addControl(new CText(this.getColumn(OPERATION_NAME)));
        form.addControl(new CText(this.getColumn(OPERATION_RESULT)));
        form.addControl(new CDateTime(this.getColumn(OPERATE_TIME)));
        form.addControl(new CText(this.getColumn(IP_ADDRESS)));
        // Remarks get a text area rather than a single-line text control, in line with its 255
        // length.
        form.addControl(new CTextArea(this.getColumn(REMARKS)));
        return action;
    }

    @Override
    public BrowseAction getBrowseAction() {
        BrowseAction action = new BrowseAction(this);
        BrowseFilter filter = action.getFilter();
        filter.setMaxTitleWidth(6);
        filter.addControl(new CText(this.getColumn(USER_LOGIN)));
        // Only the module filter sets the contains operator; the other text filters keep whatever
        // operator CText uses by default.
        filter.addControl(new CText(this.getColumn(MODULE)).setQueryOperator(Operator.contains));
        filter.addControl(new CText(this.getColumn(OPERATION_NAME)));
        filter.addControl(new CText(this.getColumn(IP_ADDRESS)));
        // The operate_time filter is a date range, so one control supplies both a start and an end
        // bound.
        filter.addControl(new CDateRange(this.getColumn(OPERATE_TIME)));
        TableWidget table = action.getTable();
        table.addColumn(new TextColumn(this
                .getColumn(USER_LOGIN)).setSortable(true));
        table.addColumn(new TextColumn(this
                    .getColumn(MODULE)).setSortable(true));
        table.addColumn(new TextColumn(this
                .getColumn(OPERATION_NAME)).setSortable(true));
        // This is the only column with a default sort, so the list opens ordered by operate_time,
        // newest first.
        table.addColumn(new DateTimeColumn(this
                    .getColumn(OPERATE_TIME)).setSortable(true)
                    .setDefaultSort(AbstractColumn.DESC));
        table.addColumn(new TextColumn(this
                    .getColumn(IP_ADDRESS)).setSortable(true));
        // The operation result is the last visible column; ids, seq_no and remarks are not shown
        // in the list.
        table.addColumn(new TextColumn(getColumn(OPERATION_RESULT)).setSortable(true));
        return action;
    }

    @Override
    public ExportAction getExportAction() {
        ExportAction action = new ExportAction(this);
        // The export lists all ten model columns, with seq_no as a NumberColumn to match its
        // INTEGER type.
        ExcelXlsExporter exporter = new ExcelXlsExporter();
        exporter.addColumn(new TextColumn(this.getColumn(ID)).setSortable(true));
        exporter.addColumn(new NumberColumn(this.getColumn(SEQ_NO)).setSortable(true));
        exporter.addColumn(new TextColumn(this.getColumn(USER_ID)).setSortable(true));
        exporter.addColumn(new TextColumn(this.getColumn(USER_LOGIN)).setSortable(true));
        exporter.addColumn(new TextColumn(this.getColumn(MODULE)).setSortable(true));
        exporter.addColumn(new TextColumn(this.getColumn(OPERATION_NAME)).setSortable(true));
        exporter.addColumn(new TextColumn(getColumn(OPERATION_RESULT)).setSortable(true));
        // Operate time is exported through DateColumn, whereas the browse table shows it with
        // DateTimeColumn.
        exporter.addColumn(new DateColumn(this.getColumn(OPERATE_TIME)).setSortable(true));
        exporter.addColumn(new TextColumn(this.getColumn(IP_ADDRESS)).setSortable(true));
        exporter.addColumn(new TextColumn(this.getColumn(REMARKS)).setSortable(true));
        action.setExporter(exporter);
        return action;
    }

    @Override
    public QueryAction getQueryAction() {
        return null;
    }

}
