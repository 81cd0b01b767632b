/*
 * Exporter subclass with no members of its own; it only inherits column handling.
 */
package com.selbetra.jrad.framework.uimodel.widget.export;

public class ExcelXlsxExporter extends AbstractExporter {

}
