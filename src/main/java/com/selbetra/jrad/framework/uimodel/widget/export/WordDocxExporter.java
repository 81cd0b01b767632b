/*
 * Declares no members; instances carry just the inherited ordered column list.
 */
package com.selbetra.jrad.framework.uimodel.widget.export;

public class WordDocxExporter extends AbstractExporter {

}
