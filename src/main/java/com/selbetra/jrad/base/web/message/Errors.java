package com.selbetra.jrad.base.web.message;

import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.util.spring.Beans;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 错误集合
 * @关键字 消息,错误
 */
public class Errors {

	/**
	 * 所有的错误
	 */
	private LinkedHashMap<String, List<Error>> allErrors;

	public Errors() {
		this.allErrors = new LinkedHashMap<String, List<Error>>();
	}

	/**
	 * 添加一个对应某个字段名的错误
	 * 
	 * @param field 字段名
	 * @param message 错误消息
	 * @return
	 */
	public Errors addFieldError(String field, String message) {
		// Errors are grouped per field in insertion order; the null key holds global errors.
		List<Error> errors = this.allErrors.get(field);
		if (errors == null) {
			errors = new ArrayList<Error>();
			this.allErrors.put(field, errors);
		}
		errors.add(new Error(field, message));
		return this;
	}

	/**
	 * 添加一个全局错误
	 * 
	 * @param message 错误消息
	 * @return
	 */
	public Errors addGlobalError(String message) {
		// Only global errors are translated through I18nHelper; field error text is stored as
		// given.
		message = Beans.get(I18nHelper.class).getMessageNotNull(message);
		return this.addFieldError(null, message);
	}

	/**
	 * 返回所有Errors
	 * 
	 * @return 所有Errors
	 */
	public List<Error> getErrors() {
		List<Error> errors = new ArrayList<Error>();
		for (List<Error> errs : this.allErrors.values()) {
			errors.addAll(errs);
		}
		return errors;
	}

	/**
	 * 所有全局Error
	 * 
	 * @return 所有全局Error
	 */
	public List<Error> getGlobalErrors() {
		return this.getFieldErrors(null);
	}

	/**
	 * 判断是否有错误
	 * 
	 * @return 是否有错误
	 */
	public boolean hasErrors() {
		// Field lists are never emptied, so a non-empty map means at least one error.
		return this.allErrors.size() > 0;
	}

	/**
	 * 返回所有错误的总计数
	 * 
	 * @return 所有错误的总计数
	 */
	public int getErrorsCount() {
		int count = 0;
		for (List<Error> errs : this.allErrors.values()) {
			count += errs.size();
		}
		return count;
	}

	/**
	 * 返回某个字段对的所有错误
	 * 
	 * @param field 字段名
	 * @return 某个字段对的所有错误
	 */
	public List<Error> getFieldErrors(String field) {
		// This returns null for a field with no errors, otherwise the stored list itself.
		return this.allErrors.get(field);
	}

}
