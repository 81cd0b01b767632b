/*
 * Declares the sample table and the pages built on it for the framework's UI model. getModel
 * describes the columns, and each action method builds a fresh action with its form, filter, table
 * or exporter. The column-name constants tie the table definition to every getColumn lookup. The
 * change and display actions copy their controls from a newly built create action, so the create
 * form is the single place to edit the shared field list. No query action is offered, because that
 * method returns null.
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
import com.selbetra.jrad.framework.uimodel.widget.column.DictionaryColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.NumberColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.TextColumn;
import com.selbetra.jrad.framework.uimodel.widget.column.UserColumn;
import com.selbetra.jrad.framework.uimodel.widget.control.CChangedById;
import com.selbetra.jrad.framework.uimodel.widget.control.CChangedTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CCreatedById;
import com.selbetra.jrad.framework.uimodel.widget.control.CCreatedTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CDate;
import com.selbetra.jrad.framework.uimodel.widget.control.CId;
import com.selbetra.jrad.framework.uimodel.widget.control.CInteger;
import com.selbetra.jrad.framework.uimodel.widget.control.CSelect;
import com.selbetra.jrad.framework.uimodel.widget.control.CText;
import com.selbetra.jrad.framework.uimodel.widget.control.CTextArea;
import com.selbetra.jrad.framework.uimodel.widget.control.WebControl;
import com.selbetra.jrad.framework.uimodel.widget.export.ExcelXlsExporter;
import com.selbetra.jrad.framework.uimodel.widget.form.FormWidget;

import java.sql.Types;

/**
 * 示例表sample的UI模型（动态页面）
 */
public class SampleUM extends UiModel {

    /**
     * Module key reported by getModule; HDSampleUM overrides getModule with its own key and keeps
     * everything else.
     */
    public static final String MODULE_NAME = "examples.dsample";

    //类型字段使用的数据字典
    public static final String TYPE_DICT = "ProductType";

    /**
     * Column names in the sample table. getModel registers its columns under these names, and
     * every control or column below fetches them back through getColumn with the same constant.
     */
    public static final String ID = "id";
    public static final String SEQ_NO = "seq_no";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String NATIVE_NAME = "native_name";
    public static final String SAMPLE_DATE = "sample_date";
    public static final String DESCRIPTION = "description";
    public static final String CREATED_TIME = "created_time";
    public static final String CREATED_BY = "created_by";
    public static final String MODIFIED_TIME = "modified_time";
    public static final String MODIFIED_BY = "modified_by";
    public static final String IS_DELETED = "is_deleted";

    @Override
    public String getName() {
        return "sample";
    }

    @Override
    public String getModule() {
        return MODULE_NAME;
    }

    @Override
    public DBModel getModel() {
        // Built fresh on each call; nothing is cached in this class.
        SingleModel model = new SingleModel();
        Table table = new Table("sample", "sample", "samples", null);
        table.addColumn(new Column(ID, Types.VARCHAR, 32, false));
        table.addColumn(new Column(SEQ_NO, Types.INTEGER, 10, true));
        table.addColumn(new Column(NAME, Types.VARCHAR, 50, false));
        table.addColumn(new Column(TYPE, Types.VARCHAR, 20, true));
        table.addColumn(new Column(NATIVE_NAME, Types.VARCHAR, 50, true));
        table.addColumn(new Column(SAMPLE_DATE, Types.DATE, 10, true));
        table.addColumn(new Column(DESCRIPTION, Types.VARCHAR, 1024, true));
        table.addColumn(new Column(CREATED_TIME, Types.TIMESTAMP, 19, true));
        table.addColumn(new Column(CREATED_BY, Types.VARCHAR, 32, true));
        table.addColumn(new Column(MODIFIED_TIME, Types.TIMESTAMP, 19, true));
        table.addColumn(new Column(MODIFIED_BY, Types.VARCHAR, 32, true));
        // Flagged as the logical-delete column; it is the only column so flagged, and no form,
        // list or export below shows it.
        table.addColumn(new Column(IS_DELETED, Types.BIT, 0, true).setLogicDeleteColumn(true));
        model.setTable(table);
        return model;
    }

    @Override
    public CreateAction getCreateAction() {
        // Creates a new action on each call. getChangeAction and getDisplayAction call this method
        // and copy its controls, so adding a control here adds it to all three forms.
        CreateAction action = new CreateAction(this);
        FormWidget form = action.getForm();
        form.setLayoutColumns(2);
        // The order of controls here is also the order the copies in change and display receive.
        form.addControl(new CId(this.getColumn(ID)));
        form.addControl(new CInteger(this.getColumn(SEQ_NO)));
        form.addControl(new CText(this.getColumn(NAME)));
        form.addControl(new CSelect(this.getColumn(TYPE), TYPE_DICT));
        form.addControl(new CText(this.getColumn(NATIVE_NAME)));
        form.addControl(new CDate(this.getColumn(SAMPLE_DATE)));
        // The four audit controls are bound to the created and modified columns; because they sit
        // in this form, they also appear in the change and display forms.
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
        // Adds the very control objects from a freshly built create form, so the change form gets
        // the create form's list and order, including the id control.
        for (WebControl control : this.getCreateAction().getForm().getControls()) {
            form.addControl(control);
        }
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
        // Copies controls the same way as getChangeAction, so display shows exactly the create
        // form's controls.
        for (WebControl control : this.getCreateAction().getForm().getControls()) {
            form.addControl(control);
        }
        return action;
    }

    @Override
    public BrowseAction getBrowseAction() {
        BrowseAction action = new BrowseAction(this);
        BrowseFilter filter = action.getFilter();
        // Name is matched with the contains operator, so a partial name matches; the type filter
        // sets no operator and keeps the control's default.
        filter.addControl(new CText(this.getColumn(NAME)).setQueryOperator(Operator.contains));
        filter.addControl(new CSelect(this.getColumn(TYPE), TYPE_DICT));

        TableWidget table = action.getTable();
        table.addColumn(new NumberColumn(this.getColumn(SEQ_NO)).setSortable(true));
        table.addColumn(new TextColumn(this.getColumn(NAME)).setSortable(true));
        table.addColumn(new DictionaryColumn(this.getColumn(TYPE), TYPE_DICT).setSortable(true));
        table.addColumn(new TextColumn(this.getColumn(NATIVE_NAME)).setSortable(true));
        table.addColumn(new DateColumn(this.getColumn(SAMPLE_DATE)).setSortable(true));
        // Creation time is shown with seconds and is the default sort, newest first. It is the
        // only column with a default sort, and created_by is the only listed column that is not
        // sortable.
        table.addColumn(new DateColumn(this.getColumn(CREATED_TIME)).setFormat("yyyy-MM-dd HH:mm:ss")
                .setSortable(true).setDefaultSort(AbstractColumn.DESC));
        table.addColumn(new UserColumn(this.getColumn(CREATED_BY)));
        return action;
    }

    @Override
    public ExportAction getExportAction() {
        ExportAction action = new ExportAction(this);
        ExcelXlsExporter exporter = new ExcelXlsExporter();
        // The export lists ten columns. It adds description and the modified time and user, which
        // the browse table omits, and writes audit times through DateTimeColumn instead of a
        // formatted DateColumn.
        exporter.addColumn(new NumberColumn(this.getColumn(SEQ_NO)));
        exporter.addColumn(new TextColumn(this.getColumn(NAME)));
        exporter.addColumn(new DictionaryColumn(this.getColumn(TYPE), TYPE_DICT));
        exporter.addColumn(new TextColumn(this.getColumn(NATIVE_NAME)));
        exporter.addColumn(new DateColumn(this.getColumn(SAMPLE_DATE)));
        exporter.addColumn(new TextColumn(this.getColumn(DESCRIPTION)));
        exporter.addColumn(new DateTimeColumn(this.getColumn(CREATED_TIME)));
        exporter.addColumn(new UserColumn(this.getColumn(CREATED_BY)));
        exporter.addColumn(new DateTimeColumn(this.getColumn(MODIFIED_TIME)));
        exporter.addColumn(new UserColumn(this.getColumn(MODIFIED_BY)));
        action.setExporter(exporter);
        return action;
    }

    @Override
    public QueryAction getQueryAction() {
        // Returns null, so this model supplies no query action.
        return null;
    }
}
