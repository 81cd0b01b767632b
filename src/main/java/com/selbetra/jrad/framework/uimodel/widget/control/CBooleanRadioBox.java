/*
 * Keeps message keys for the true and false labels and turns them into text through the I18nHelper
 * Spring bean each time a label is read.
 */
package com.selbetra.jrad.framework.uimodel.widget.control;

import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.util.spring.Beans;

/**
 * 布尔值单选框控件，提交值为 true/false
 */
public class CBooleanRadioBox extends WebControl {

	/**
	 * 真、假、是、否的国际化消息键
	 */
	public static final String MSG_TRUE = "system.true";
	public static final String MSG_FALSE = "system.false";
	public static final String MSG_YES = "system.yes";
	public static final String MSG_NO = "system.no";

	/**
	 * These hold message keys, not display text; a key such as MSG_YES is stored exactly as given.
	 */
	private String trueText = null;
	private String falseText = null;

	/**
	 * @param column
	 * @param trueText 真值标签的消息键，如 MSG_YES
	 * @param falseText 假值标签的消息键，如 MSG_NO
	 */
	public CBooleanRadioBox(Column column, String trueText, String falseText) {
		super(column);
		this.trueText = trueText;
		this.falseText = falseText;
	}

	public String getTrueText() {
		// The key is resolved on each call; nothing is cached in this control.
		return Beans.get(I18nHelper.class).getMessageNotNull(trueText);
	}

	public String getFalseText() {
		return Beans.get(I18nHelper.class).getMessageNotNull(falseText);
	}

}
