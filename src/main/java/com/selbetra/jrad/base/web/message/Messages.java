/*
 * Collects messages grouped by field name, with null as the key for global messages, and keeps the
 * order in which fields were first used. Global text is first resolved through
 * I18nHelper.getMessageNotNull, while field messages are stored as given.
 */
package com.selbetra.jrad.base.web.message;

import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.util.spring.Beans;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 消息集合
 * @关键字 消息,错误
 */
public class Messages {

	/**
	 * 所有消息
	 */
	private LinkedHashMap<String, List<Message>> allMessages;

	public Messages() {
		this.allMessages = new LinkedHashMap<String, List<Message>>();
	}

	/**
	 * 添加一个对应某个字段名的消息
	 * 
	 * @param field 字段名
	 * @param message 消息
	 * @return
	 */
	public Messages addFieldMessage(String field, String message) {
		// A field's list is created with its first message, so no key maps to an empty list and
		// hasMessages can just test the map size.
		List<Message> messages = this.allMessages.get(field);
		if (messages == null) {
			messages = new ArrayList<Message>();
			this.allMessages.put(field, messages);
		}
		messages.add(new Message(field, message));
		return this;
	}

	/**
	 * 添加一个全局消息
	 * 
	 * @param message 消息
	 * @return
	 */
	public Messages addGlobalMessage(String message) {
		message = Beans.get(I18nHelper.class).getMessageNotNull(message);
		return this.addFieldMessage(null, message);
	}

	/**
	 * 返回所有Messages
	 * 
	 * @return 所有Messages
	 */
	public List<Message> getMessages() {
		List<Message> messages = new ArrayList<Message>();
		for (List<Message> msgs : this.allMessages.values()) {
			messages.addAll(msgs);
		}
		return messages;
	}

	/**
	 * 所有全局Message
	 * 
	 * @return 所有全局Message
	 */
	public List<Message> getGlobalMessages() {
		return this.getFieldMessages(null);
	}

	/**
	 * 判断是否有消息
	 * 
	 * @return 是否有消息
	 */
	public boolean hasMessages() {
		return this.allMessages.size() > 0;
	}

	/**
	 * 返回所有消息的总计数
	 * 
	 * @return 所有消息的总计数
	 */
	public int getMessagesCount() {
		int count = 0;
		for (List<Message> msgs : this.allMessages.values()) {
			count += msgs.size();
		}
		return count;
	}

	/**
	 * 返回某个字段对的所有消息
	 * 
	 * @param field 字段名
	 * @return 某个字段对的所有消息
	 */
	public List<Message> getFieldMessages(String field) {
		// Gives null, not an empty list, for a field with no messages. Otherwise it returns the
		// stored list, so changes to it alter this collection.
		return this.allMessages.get(field);
	}

}
