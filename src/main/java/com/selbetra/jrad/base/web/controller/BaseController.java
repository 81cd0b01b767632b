/*
 * Base for controllers: reads the module name from a @JRadModule annotation, registers the
 * standard date binding for each request, and exports object lists as .xls downloads. Two export
 * paths exist, one driven by ExportProperties and one by a UiModel's export columns; each builds
 * title, width and row arrays of equal length and hands them to writeExcel. The module name feeds
 * the message keys for column titles and names both the sheet and the downloaded file.
 */
package com.selbetra.jrad.base.web.controller;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.jrad.base.web.DataBindHelper;
import com.selbetra.jrad.framework.dynamic.singletable.SingleTableDynamicModel;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.widget.column.AbstractColumn;
import com.selbetra.util.export.ExportProperties;
import com.selbetra.util.export.ExportProperties.ExportProperty;
import com.selbetra.util.export.converter.Converter;
import com.selbetra.util.spring.Beans;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.WorkbookUtil;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

/**
 * Controller基类：模块名、数据绑定与Excel导出
 *
 */
public abstract class BaseController {

    /**
     * 导出列未设置宽度时的缺省宽度（字符数）
     */
    private static final int DEFAULT_EXPORT_WIDTH = 15;

    /**
     * @return 本Controller的{@link JRadModule}模块名，没有时返回null
     */
    public String getModuleName() {
        // findAnnotation also searches superclasses and interfaces, so a subclass of an annotated
        // controller inherits its module name; the lookup runs on every call.
        JRadModule module = AnnotationUtils.findAnnotation(getClass(), JRadModule.class);
        return module != null ? module.value() : null;
    }

    /**
     * 绑定类型转换
     */
    @InitBinder
    public void initBinder(WebDataBinder binder) {
        // Spring calls @InitBinder methods before binding request parameters, so every handler in
        // a subclass gets the date editor.
        DataBindHelper.initStandardBinder(binder);
    }

    /**
     * 添加导出属性
     * 
     * @param props 导出属性集合
     * @param property 属性名
     * @param width 列宽（字符数）
     */
    protected void addExportProperty(ExportProperties props, String property, int width) {
        // A null converter exports the property value as read.
        props.addProperty(property, width, null);
    }

    /**
     * 添加导出属性，属性值经转换器转换
     * 
     * @param props 导出属性集合
     * @param property 属性名
     * @param width 列宽（字符数）
     * @param converter 转换器
     */
    protected void addExportProperty(ExportProperties props, String property, int width, Converter converter) {
        props.addProperty(property, width, converter);
    }

    /**
     * 按导出属性把对象列表导出为Excel下载，列标题为国际化的"模块名.属性名"
     * 
     * @param props 导出属性集合
     * @param items 对象列表
     * @param request 请求
     * @param response 响应
     */
    protected void exportExcel(ExportProperties props, List<?> items, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // The message helper is fetched through Beans on each export.
        I18nHelper i18n = Beans.get(I18nHelper.class);
        List<ExportProperty> properties = props.getProperties();
        int size = properties.size();
        String[] titles = new String[size];
        int[] widths = new int[size];
        for (int i = 0; i < size; i++) {
            ExportProperty prop = properties.get(i);
            // getMessageNotNull falls back to the key itself, so module "user" and property "name"
            // show "user.name" when no message exists; without a module annotation the key starts
            // with "null.".
            titles[i] = i18n.getMessageNotNull(getModuleName() + "." + prop.getProperty());
            widths[i] = prop.getWidth();
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object item : items) {
            Object[] row = new Object[size];
            for (int i = 0; i < size; i++) {
                ExportProperty prop = properties.get(i);
                // An unreadable property gives an empty cell instead of an exception; a readable
                // getter that throws still propagates.
                Object value = PropertyUtils.isReadable(item, prop.getProperty())
                        ? PropertyUtils.getProperty(item, prop.getProperty()) : null;
                // Converters see only non-null values; null stays an empty cell.
                if (value != null && prop.getConverter() != null) {
                    value = prop.getConverter().convert(value);
                }
                row[i] = value;
            }
            rows.add(row);
        }
        writeExcel(titles, widths, rows, response);
    }

    /**
     * 按UiModel的导出定义把对象列表导出为Excel下载
     * 
     * @param uiModel UiModel
     * @param items 对象列表
     * @param request 请求
     * @param response 响应
     */
    protected void exportBeans(UiModel uiModel, List<?> items, HttpServletRequest request,
            HttpServletResponse response) throws Exception {
        // Reads each column's value as a bean property named after the UI column.
        exportUiModel(uiModel, items, false, response);
    }

    /**
     * 按UiModel的导出定义把动态对象列表导出为Excel下载
     * 
     * @param uiModel UiModel
     * @param items 动态对象列表
     * @param request 请求
     * @param response 响应
     */
    protected void exportDynamicBeans(UiModel uiModel, List<SingleTableDynamicModel> items,
            HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Reads values from each dynamic model by the name of the column bound to each UI column.
        exportUiModel(uiModel, items, true, response);
    }

    /**
     * 按UiModel的导出列导出：列标题为列标题或国际化的"模块.列名"，值经列的format格式化
     */
    private void exportUiModel(UiModel uiModel, List<?> items, boolean dynamic, HttpServletResponse response)
            throws Exception {
        I18nHelper i18n = Beans.get(I18nHelper.class);
        // The UiModel must define an export action with an exporter; the order of its columns sets
        // the order of the sheet's columns.
        List<AbstractColumn> columns = uiModel.getExportAction().getExporter().getColumns();
        int size = columns.size();
        String[] titles = new String[size];
        int[] widths = new int[size];
        for (int i = 0; i < size; i++) {
            AbstractColumn column = columns.get(i);
            // An explicit non-empty title wins; otherwise the key "module.columnName" is
            // translated, falling back to the key itself.
            titles[i] = StringUtils.isNotEmpty(column.getTitle()) ? column.getTitle()
                    : i18n.getMessageNotNull(uiModel.getModule() + "." + column.getName());
            // Columns with no width use 15 characters.
            widths[i] = column.getWidth() != null ? column.getWidth() : DEFAULT_EXPORT_WIDTH;
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        for (Object item : items) {
            Object[] row = new Object[size];
            for (int i = 0; i < size; i++) {
                AbstractColumn column = columns.get(i);
                Object value;
                if (dynamic) {
                    // Dynamic rows are keyed by the bound column's name, bean rows by the UI
                    // column's own name, and the two may differ.
                    value = ((SingleTableDynamicModel) item).getFieldValue(column.getColumn().getName());
                } else {
                    value = PropertyUtils.isReadable(item, column.getName())
                            ? PropertyUtils.getProperty(item, column.getName()) : null;
                }
                // format runs only on non-null values, and a Number it returns is written as a
                // numeric cell.
                row[i] = value != null ? column.format(value) : null;
            }
            rows.add(row);
        }
        writeExcel(titles, widths, rows, response);
    }

    /**
     * 写出Excel（.xls）：一行标题，每个对象一行；数字写为数字单元格，其他写为文本
     * 
     * @param titles 列标题
     * @param widths 列宽（字符数）
     * @param rows 各行的单元格值
     * @param response 响应
     */
    private void writeExcel(String[] titles, int[] widths, List<Object[]> rows, HttpServletResponse response)
            throws IOException {
        // Without a module name both the sheet and the file are called "export".
        String name = StringUtils.defaultIfEmpty(getModuleName(), "export");
        HSSFWorkbook workbook = new HSSFWorkbook();
        try {
            // createSafeSheetName replaces characters Excel forbids in sheet names and cuts the
            // name to 31 characters.
            HSSFSheet sheet = workbook.createSheet(WorkbookUtil.createSafeSheetName(name));
            HSSFFont font = workbook.createFont();
            font.setBold(true);
            HSSFCellStyle titleStyle = workbook.createCellStyle();
            titleStyle.setFont(font);
            // Row 0 holds the titles, so data row r is written to sheet row r + 1.
            HSSFRow titleRow = sheet.createRow(0);
            for (int i = 0; i < titles.length; i++) {
                // POI widths are in 1/256 of a character, and the width is clamped to 1..255
                // characters: 15 gives 3840, 0 gives 256, and 300 gives 255 * 256 = 65280.
                sheet.setColumnWidth(i, Math.min(Math.max(widths[i], 1), 255) * 256);
                HSSFCell cell = titleRow.createCell(i);
                cell.setCellValue(titles[i]);
                cell.setCellStyle(titleStyle);
            }
            for (int r = 0; r < rows.size(); r++) {
                Object[] values = rows.get(r);
                HSSFRow row = sheet.createRow(r + 1);
                for (int i = 0; i < values.length; i++) {
                    Object value = values[i];
                    // Numbers of any type are stored as double numeric cells; everything else is
                    // stored as its string form.
                    if (value instanceof Number) {
                        row.createCell(i).setCellValue(((Number) value).doubleValue());
                    } else if (value != null) {
                        row.createCell(i).setCellValue(String.valueOf(value));
                    }
                }
            }
            // Headers are set before the body is written, since they cannot change once the
            // response is committed.
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment; filename=\"" + name + ".xls\"");
            OutputStream out = response.getOutputStream();
            workbook.write(out);
            out.flush();
        } finally {
            // The workbook is closed even when writing fails.
            workbook.close();
        }
    }
}
