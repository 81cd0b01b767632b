/*
 * Persistent dictionary entry that pairs a stored value with the text shown for it, plus a
 * position used to order entries.
 */
package com.selbetra.jrad.modules.dictionary.model;

import com.selbetra.jrad.base.database.model.BaseModel;

/**
 * 数据字典项：name为取值，title为显示文字
 */
public class DictionaryItem extends BaseModel {

	private static final long serialVersionUID = 1L;
	//取值
	private String name;
	//显示文字
	private String title;
	//排列位置
	private Integer position;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Integer getPosition() {
		return position;
	}
	public void setPosition(Integer position) {
		this.position = position;
	}

}
