/*
 * Holds one named dictionary with its title and items; SQL-backed dictionaries also carry the
 * query text, timeout and last load time that decide when items are queried again.
 */
package com.selbetra.jrad.modules.dictionary.model;

import java.util.List;

/**
 * JRad XML数据字典对象，不是数据库持久化对象.
 *
 */

public class Dictionary {
	
	private String name = null;
	private String title = null;
	/**
	 * Milliseconds compared with the age of lastLoadTime; left null for static dictionaries.
	 */
	private Integer timeout;
	private Long lastLoadTime;
	/**
	 * The element text, possibly holding #P{n} placeholders.
	 */
	private String sql;
	private List<DictionaryItem> items = null;
	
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
	public List<DictionaryItem> getItems() {
		return items;
	}
	public void setItems(List<DictionaryItem> dictItems) {
		this.items = dictItems;
	}
	public Integer getTimeout() {
		return timeout;
	}
	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}
	public Long getLastLoadTime() {
		return lastLoadTime;
	}
	public void setLastLoadTime(Long lastLoadTime) {
		this.lastLoadTime = lastLoadTime;
	}
	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	
}
