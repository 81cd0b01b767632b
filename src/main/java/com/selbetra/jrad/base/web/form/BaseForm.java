/*
 * Base class for form beans that carry a string id and turn themselves into models. A model is
 * made with the model class's no-argument constructor, and PropertyUtils then copies this form's
 * readable properties onto it by name. Any failure is wrapped in a JRadException instead of
 * returning null or a partly filled model.
 */
package com.selbetra.jrad.base.web.form;

import com.selbetra.jrad.base.database.model.BaseModel;
import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.jrad.base.validation.Validator;

import java.io.Serializable;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * 窗体基类
 * @关键字 窗体
 */
public abstract class BaseForm implements Serializable {

	/**
	 * 类似serialVersionUID,Pojo序列化需要此字段
	 */
	private static final long serialVersionUID = 1L;
	private String id = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 创建校验器
	 * <p>当存在校验的时候进行覆盖，并且返回对应的校验器
	 * @return 校验器
	 */
	public Validator createValidator() {
		// A form that validates must override this; the base version fails on every call.
		throw new RuntimeException("Not implemented yet!");
	}

	/**
	 * 将自己转换为某个Pojo
	 */
	public <T extends BaseModel> T createModel(Class<T> modelClass) {
		try {
			// 首先生成一个对象
			T model = modelClass.newInstance();
			// 利用APACHE的工具类进行复制
			copyModel(model);
			return model;
		}
		catch (Exception e) {
			e.printStackTrace();
			//不能生成或复制时抛出，不返回null
			throw new JRadException("create model failed: " + modelClass.getName(), e);
		}
	}

	/**
	 * 将自己的属性复制给某个Pojo
	 */
	public void copyModel(BaseModel model) {
		try {
			// 利用APACHE的工具类进行复制
			PropertyUtils.copyProperties(model, this);
		}
		catch (Exception e) {
			e.printStackTrace();
			//复制失败时抛出，不使用只复制了一部分的对象
			throw new JRadException("copy properties failed: " + model.getClass().getName(), e);
		}
	}

}
