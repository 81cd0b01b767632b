/*
 * Shows a stored code as its dictionary title, looking up the named dictionary through the
 * DictionaryManager bean on every format call.
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.modules.dictionary.DictionaryManager;
import com.selbetra.jrad.modules.dictionary.model.Dictionary;
import com.selbetra.jrad.modules.dictionary.model.DictionaryItem;
import com.selbetra.util.spring.Beans;

public class DictionaryColumn extends TextColumn {

	private String dictName = null;

	public DictionaryColumn(Column column, String dictName) {
		super(column);
		this.dictName = dictName;
	}

	public String getDictName() {
		return dictName;
	}

	/**
	 * A null value gives an empty string. Otherwise the string form is compared with each item
	 * name in order, and the first match's title is returned. If nothing matches, the raw string
	 * is returned.
	 */
	@Override
	public String format(Object object) {
		if (object == null) {
			return "";
		}
		String orgValue = String.valueOf(object);
		Dictionary dict = Beans.get(DictionaryManager.class).getDictionaryByName(dictName);
		for (DictionaryItem item : dict.getItems()) {
			if (item.getName().equals(orgValue)) {
				return item.getTitle();
			}
		}

		return orgValue;
	}

}
