/*
 * Declares the sys_user table and its pages for the framework's UI model, following the same
 * pattern as SampleUM: getModel lists the columns and each action method builds a fresh action.
 * The create form puts id, login and password ahead of the shared controls from addUserControls.
 * The change form puts id and login before the same controls, and the display form copies the
 * change form's controls. Browse filters and sorts on login and display name, and the Excel export
 * writes fifteen of the seventeen table columns.
 */
package com.selbetra.jrad.modules.sample.web.uimodel;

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
import com.selbetra.jrad.framework.uimodel.widget.column.UserColumn;
import com.selbetra.jrad.framework.uimodel.widget.control.CChangedById;
import com.selbetra.jrad.framework.uimodel.widget.control.CChangedTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CCreatedById;
import com.selbetra.jrad.framework.uimodel.widget.control.CCreatedTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CEmail;
import com.selbetra.jrad.framework.uimodel.widget.control.CId;
import com.selbetra.jrad.framework.uimodel.widget.control.CInteger;
import com.selbetra.jrad.framework.uimodel.widget.control.CMobile;
import com.selbetra.jrad.framework.uimodel.widget.control.CPassword;
import com.selbetra.jrad.framework.uimodel.widget.control.CPhone;
import com.selbetra.jrad.framework.uimodel.widget.control.CText;
import com.selbetra.jrad.framework.uimodel.widget.control.WebControl;
import com.selbetra.jrad.framework.uimodel.widget.export.ExcelXlsExporter;
import com.selbetra.jrad.framework.uimodel.widget.form.FormWidget;

import java.sql.Types;

/**
 * 用户表sys_user的UI模型（动态页面示例）。密码只在新建时填写，修改、显示、列表和导出都不含密码
 */
public class UserUM extends UiModel {

    /**
     * Module key returned by getModule, kept apart from the dynamic sample's key.
     */
    public static final String MODULE_NAME = "examples.duser";

    /**
     * Column names in sys_user. getModel registers each column under these names, and all
     * controls, filters and columns below look them up with the same constants.
     */
    public static final String ID = "id";
    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String DISPLAY_NAME = "display_name";
    public static final String EMAIL = "email";
    public static final String GENDER = "gender";
    public static final String MOBILE = "mobile";
    public static final String PHONE = "phone";
    public static final String USER_TYPE = "user_type";
    public static final String USER_LEVEL = "user_level";
    public static final String EXTERNAL_ID = "external_id";
    public static final String MANAGER_ID = "manager_id";
    public static final String CREATED_TIME = "created_time";
    public static final String CREATED_BY = "created_by";
    public static final String MODIFIED_TIME = "modified_time";
    public static final String MODIFIED_BY = "modified_by";
    public static final String IS_DELETED = "is_deleted";

    @Override
    public String getName() {
        // Matches the second argument given to Table in getModel.
        return "user";
    }

    @Override
    public String getModule() {
        return MODULE_NAME;
    }

    @Override
    public DBModel getModel() {
        // Built anew on each call; the class keeps no state.
        SingleModel model = new SingleModel();
        Table table = new Table("sys_user", "user", "users", null);
        // The fourth Column argument is false for id, login and display_name and true for the
        // rest.
        table.addColumn(new Column(ID, Types.VARCHAR, 32, false));
        table.addColumn(new Column(LOGIN, Types.VARCHAR, 50, false));
        table.addColumn(new Column(PASSWORD, Types.VARCHAR, 50, true));
        table.addColumn(new Column(DISPLAY_NAME, Types.VARCHAR, 50, false));
        table.addColumn(new Column(EMAIL, Types.VARCHAR, 100, true));
        table.addColumn(new Column(GENDER, Types.VARCHAR, 10, true));
        table.addColumn(new Column(MOBILE, Types.VARCHAR, 20, true));
        table.addColumn(new Column(PHONE, Types.VARCHAR, 20, true));
        table.addColumn(new Column(USER_TYPE, Types.INTEGER, 10, true));
        table.addColumn(new Column(USER_LEVEL, Types.INTEGER, 10, true));
        table.addColumn(new Column(EXTERNAL_ID, Types.VARCHAR, 50, true));
        table.addColumn(new Column(MANAGER_ID, Types.VARCHAR, 32, true));
        table.addColumn(new Column(CREATED_TIME, Types.TIMESTAMP, 19, true));
        table.addColumn(new Column(CREATED_BY, Types.VARCHAR, 32, true));
        table.addColumn(new Column(MODIFIED_TIME, Types.TIMESTAMP, 19, true));
        table.addColumn(new Column(MODIFIED_BY, Types.VARCHAR, 32, true));
        // The only column marked for logical deletion; no form, list or export below uses it.
        table.addColumn(new Column(IS_DELETED, Types.BIT, 0, true).setLogicDeleteColumn(true));
        model.setTable(table);
        return model;
    }

    @Override
    public CreateAction getCreateAction() {
        // Creates a new action on every call; unlike in SampleUM, the create form is not reused by
        // the other actions here.
        CreateAction action = new CreateAction(this);
        FormWidget form = action.getForm();
        form.setLayoutColumns(2);
        form.addControl(new CId(this.getColumn(ID)));
        form.addControl(new CText(this.getColumn(LOGIN)));
        // Placed between login and the shared controls; getChangeAction repeats the id and login
        // steps but leaves this one out.
        form.addControl(new CPassword(this.getColumn(PASSWORD)));
        // Appends the shared controls after the create-only ones, keeping the same relative order
        // in every form.
        addUserControls(form);
        return action;
    }

    /**
     * 新建、修改和显示共用的控件（不含密码）
     */
    private void addUserControls(FormWidget form) {
        // Appends eleven controls in a fixed order. user_type and external_id get no control in
        // any form here, though the export shows both.
        form.addControl(new CText(this.getColumn(DISPLAY_NAME)));
        form.addControl(new CEmail(this.getColumn(EMAIL)));
        // Gender is a free-text control, not a dictionary select.
        form.addControl(new CText(this.getColumn(GENDER)));
        form.addControl(new CMobile(this.getColumn(MOBILE)));
        form.addControl(new CPhone(this.getColumn(PHONE)));
        form.addControl(new CInteger(this.getColumn(USER_LEVEL)));
        // Manager is entered as a raw user ID in a text control.
        form.addControl(new CText(this.getColumn(MANAGER_ID)));
        // The four audit controls appear in create, change and display alike.
        form.addControl(new CCreatedTime(this.getColumn(CREATED_TIME)));
        form.addControl(new CCreatedById(this.getColumn(CREATED_BY)));
        form.addControl(new CChangedTime(this.getColumn(MODIFIED_TIME)));
        form.addControl(new CChangedById(this.getColumn(MODIFIED_BY)));
    }

    @Override
    public ChangeAction getChangeAction() {
        // Built on its own rather than by copying the create form, which leaves password out while
        // keeping id and login in the same order.
        ChangeAction action = new ChangeAction(this);
        FormWidget form = action.getForm();
        form.setLayoutColumns(2);
        form.addControl(new CId(this.getColumn(ID)));
        form.addControl(new CText(this.getColumn(LOGIN)));
        addUserControls(form);
        return action;
    }

    @Override
    public DeleteAction getDeleteAction() {
        DeleteAction action = new DeleteAction(this);
        action.setBatchDelete(true);
        return action;
    }

    @Override
    public DisplayAction getDisplayAction() {
        DisplayAction action = new DisplayAction(this);
        FormWidget form = action.getForm();
        form.setLayoutColumns(2);
        // Copies the control objects from a freshly built change form, so display shows id, login
        // and the shared controls in that order.
        for (WebControl control : this.getChangeAction().getForm().getControls()) {
            form.addControl(control);
        }
        return action;
    }

    @Override
    public BrowseAction getBrowseAction() {
        BrowseAction action = new BrowseAction(this);
        BrowseFilter filter = action.getFilter();
        // Both filters use contains, so a partial login or display name matches.
        filter.addControl(new CText(this.getColumn(LOGIN)).setQueryOperator(Operator.contains));
        filter.addControl(new CText(this.getColumn(DISPLAY_NAME)).setQueryOperator(Operator.contains));

        TableWidget table = action.getTable();
        table.addColumn(new TextColumn(this.getColumn(LOGIN)).setSortable(true));
        // Display name is the default sort, ascending. Login and created_time are also sortable;
        // the contact columns and the creator are not.
        table.addColumn(new TextColumn(this.getColumn(DISPLAY_NAME)).setSortable(true).setDefaultSort(AbstractColumn.ASC));
        table.addColumn(new TextColumn(this.getColumn(EMAIL)));
        table.addColumn(new TextColumn(this.getColumn(MOBILE)));
        table.addColumn(new TextColumn(this.getColumn(PHONE)));
        // Creation time shows seconds but, unlike in SampleUM, is not the default sort.
        table.addColumn(new DateColumn(this.getColumn(CREATED_TIME)).setFormat("yyyy-MM-dd HH:mm:ss").setSortable(true));
        table.addColumn(new UserColumn(this.getColumn(CREATED_BY)));
        return action;
    }

    @Override
    public ExportAction getExportAction() {
        ExportAction action = new ExportAction(this);
        ExcelXlsExporter exporter = new ExcelXlsExporter();
        // Covers every table column but password and is_deleted, including user_type and
        // external_id, which no form shows. Text fields go through TextColumn and numeric ones
        // through NumberColumn.
        exporter.addColumn(new TextColumn(this.getColumn(ID)));
        exporter.addColumn(new TextColumn(this.getColumn(LOGIN)));
        exporter.addColumn(new TextColumn(this.getColumn(DISPLAY_NAME)));
        exporter.addColumn(new TextColumn(this.getColumn(EMAIL)));
        exporter.addColumn(new TextColumn(this.getColumn(GENDER)));
        exporter.addColumn(new TextColumn(this.getColumn(MOBILE)));
        exporter.addColumn(new TextColumn(this.getColumn(PHONE)));
        exporter.addColumn(new NumberColumn(this.getColumn(USER_TYPE)));
        exporter.addColumn(new NumberColumn(this.getColumn(USER_LEVEL)));
        exporter.addColumn(new TextColumn(this.getColumn(EXTERNAL_ID)));
        exporter.addColumn(new TextColumn(this.getColumn(MANAGER_ID)));
        // Audit times are written as DateTimeColumn and audit users as UserColumn, the same
        // pairing SampleUM's export uses.
        exporter.addColumn(new DateTimeColumn(this.getColumn(CREATED_TIME)));
        exporter.addColumn(new UserColumn(this.getColumn(CREATED_BY)));
        exporter.addColumn(new DateTimeColumn(this.getColumn(MODIFIED_TIME)));
        exporter.addColumn(new UserColumn(this.getColumn(MODIFIED_BY)));
        action.setExporter(exporter);
        return action;
    }

    @Override
    public QueryAction getQueryAction() {
        // Returns null, so no query action is supplied for users.
        return null;
    }
}
