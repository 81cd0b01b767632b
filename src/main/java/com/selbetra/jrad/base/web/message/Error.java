/*
 * Message subclass for errors, built from a field name and text.
 */
package com.selbetra.jrad.base.web.message;

/**
 * 一个错误
 * @关键字 消息,错误
 */
public class Error extends Message {

	public Error(String field, String message) {
		super(field, message);
	}

}
