/*
 * Empty subclass whose behaviour is all the inherited column list handling.
 */
package com.selbetra.jrad.framework.uimodel.widget.export;

public class WordDocExporter extends AbstractExporter {

}
