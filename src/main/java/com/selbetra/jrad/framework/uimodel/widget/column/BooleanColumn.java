/*
 * Shows boolean cells as one of two texts. The constructor resolves both texts once through the
 * I18nHelper bean obtained from Beans, so the bean container must be available when the column is
 * built.
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.base.database.dao.mapping.Sql2JavaMapping;
import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.framework.uimodel.widget.control.CBooleanRadioBox;
import com.selbetra.util.spring.Beans;

public class BooleanColumn extends AbstractColumn {

	public static String MSG_TRUE = CBooleanRadioBox.MSG_TRUE;
	public static String MSG_FALSE = CBooleanRadioBox.MSG_FALSE;
	public static String MSG_YES = CBooleanRadioBox.MSG_YES;
	public static String MSG_NO = CBooleanRadioBox.MSG_NO;

	private String trueText = null;
	private String falseText = null;
	private boolean nullIsFalse = false;

	public BooleanColumn(Column column, String trueText, String falseText, boolean nullIsFalse) {
		super(column);
		this.trueText = Beans.get(I18nHelper.class).getMessageNotNull(trueText);
		this.falseText = Beans.get(I18nHelper.class).getMessageNotNull(falseText);
		this.nullIsFalse = nullIsFalse;
	}

	/**
	 * A non-null value is converted to Boolean by Sql2JavaMapping, keyed by the column name. A
	 * null value gives falseText when nullIsFalse is set and an empty string otherwise.
	 */
	@Override
	public String format(Object object) {
		if (object != null) {
			Boolean value = (Boolean) Sql2JavaMapping.convert2JavaObject(getColumn().getName(), Boolean.class, object);
			return value ? trueText : falseText;
		}
		return nullIsFalse ? falseText : "";
	}

}
