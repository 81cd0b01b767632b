/*
 * Exporter type that adds nothing to the inherited column list.
 */
package com.selbetra.jrad.framework.uimodel.widget.export;

public class ExcelXlsExporter extends AbstractExporter {

}
