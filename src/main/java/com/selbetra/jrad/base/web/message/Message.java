/*
 * Pairs a message text with the field it belongs to; only the constructor sets them, and it
 * performs no null checks.
 */
package com.selbetra.jrad.base.web.message;

/**
 * 一个消息
 * @关键字 消息,错误
 */
public class Message {

	/**
	 * 字段名，为null时表示全局消息
	 */
	private String field;

	/**
	 * 消息内容
	 */
	private String message;

	public Message(String field, String message) {
		this.field = field;
		this.message = message;
	}

	public String getField() {
		return field;
	}

	public String getMessage() {
		return message;
	}

}
