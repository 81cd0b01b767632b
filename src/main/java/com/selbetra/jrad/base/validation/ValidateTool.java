/*
 * Builds validation rules for forms and applies them on both the client and the server. A single
 * shared instance either looks up a stored Validator by id or builds one from a UiModel form
 * action. Each form control becomes a list of ValidatorEntry rules. The same Validator can be
 * turned into a jQuery Validation script for the browser, or checked against request parameters, a
 * bean's properties or a plain map. Every check resolves the control title and the message text
 * through the I18nHelper bean, using keys of the form "validator." plus the rule type name.
 */
package com.selbetra.jrad.base.validation;

import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.jrad.base.web.message.Errors;
import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.UiModelMgr;
import com.selbetra.jrad.framework.uimodel.actions.FormAction;
import com.selbetra.jrad.framework.uimodel.widget.control.CDate;
import com.selbetra.jrad.framework.uimodel.widget.control.CDateTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CEmail;
import com.selbetra.jrad.framework.uimodel.widget.control.CIdCard;
import com.selbetra.jrad.framework.uimodel.widget.control.CIpAddress;
import com.selbetra.jrad.framework.uimodel.widget.control.CMobile;
import com.selbetra.jrad.framework.uimodel.widget.control.CNumber;
import com.selbetra.jrad.framework.uimodel.widget.control.CPhone;
import com.selbetra.jrad.framework.uimodel.widget.control.CText;
import com.selbetra.jrad.framework.uimodel.widget.control.CTime;
import com.selbetra.jrad.framework.uimodel.widget.control.WebControl;
import com.selbetra.util.format.FormatUtils;
import com.selbetra.util.spring.Beans;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.beans.BeanUtils;

/**
 * 验证器．<br><br>
 */
public class ValidateTool {
	
	/** 客户端验证规则缺省的提示消息前缀名称 */
	public static final String VALIDATOR_NAME_PREFIX = "validator.";
	
	/**
	 * Lazily created shared instance. It is only assigned inside the synchronized getInstance, so
	 * every caller sees the same ValidatorsLoader.
	 */
	private static ValidateTool inst = null;
	
	/** 验证信息加载器 */
	private ValidatorsLoader vLoaders = null;
	
	/**
	 * 构造器
	 */
	private ValidateTool() {
		// The loader is built once, because the constructor is private and only reached through
		// getInstance.
		vLoaders = new ValidatorsLoader();
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot each create an instance and its loader.
	 */
	public static synchronized ValidateTool getInstance() {
		if (inst == null) {
			inst = new ValidateTool();
		}
		return inst;
	}
	
	
	/**
	 * 根据验证器id获取验证器
	 * @param validatorId 验证器id
	 * @return 返回验证器
	 * @throws JRadException 验证器不存在
	 */
	public Validator getValidatorById(String validatorId) {
		// An unknown id never yields null here; it ends in a JRadException, so callers of this
		// method always get a usable Validator or an exception.
		Validator validator = vLoaders.getValidator(validatorId);
		if (validator != null) {
			return validator;
		}
		throw new JRadException("Validator does not exist with id: " + validatorId);
	}
	
	/**
	 * 根据UiModel获取指定操作的验证器
	 * @param uiModelClazz uiModel Class
	 * @param operation 1 创建，2 修改
	 * @return 返回验证器
	 */
	public Validator getValidatorByUiModelClazz(Class<? extends UiModel> uiModelClazz, long operation) {
		// Returns null when the class has no registered UiModel, when the operation is neither 1
		// nor 2, or when that action is not defined.
		UiModel uiModel = UiModelMgr.getInstance().getUiModel(uiModelClazz);
		if (uiModel != null) {
			String module = uiModel.getModule();
			FormAction action = null;
			// Operation 1 picks the create action and 2 the change action; any other value leaves
			// action null.
			if (1L == operation) { // 创建 
				action = uiModel.getCreateAction();
			} else if (2L == operation){ // 修改 
				action = uiModel.getChangeAction();
			}
			if (action != null) {
				return createValidatorFromUiModel(module, action);
			}
		}
		
		return null;
	}
	
	
	/**
	 * 根据FormAction生成验证器
	 * @param module
	 * @param action
	 * @return
	 */
	private Validator createValidatorFromUiModel(String module, FormAction action) {
		// The entry list is attached before it is filled, so the returned Validator shares this
		// list as entries are added.
		Validator validator = new Validator();
		List<ValidatorEntry> ves = new ArrayList<ValidatorEntry>();
		validator.setValidatorEntries(ves);
		
		// 解析Action的Form，设置验证器
		for (WebControl control : action.getForm().getControls()) {
			// Controls flagged as system get no rules at all, not even required.
			if (control.isSystem()) continue;
			
			Column column = control.getColumn();
			
			/** 不可为空 */
			if (!column.isNullable()) {
				// Added first, so a required rule precedes every other rule for the control, both
				// in the entry list and in the generated script.
				ves.add(createValidatorEntry(module, control, ValidatorType.required, true));
			}
			
			// Every CText, including subclasses, gets both length rules; the format rule below is
			// chosen by exact class, so a further subclass of, say, CEmail would get only the
			// length rules.
			if (control instanceof CText) {
				CText cText = (CText) control;
				
				/** 最大长度 */
				ves.add(createValidatorEntry(module, control, ValidatorType.maxlength, cText.getMaxLength()));
				/** 最小长度 */
				ves.add(createValidatorEntry(module, control, ValidatorType.minlength, cText.getMinLength()));
				
				/** email验证 */
				if (CEmail.class.equals(control.getClass())) {
					ves.add(createValidatorEntry(module, control, ValidatorType.email, true));
				}
				/** Mobile验证 */
				else if (CMobile.class.equals(control.getClass())) {
					ves.add(createValidatorEntry(module, control, ValidatorType.mobile, true));
				}
				
				/** Phone验证 */
				else if (CPhone.class.equals(control.getClass())) {
					ves.add(createValidatorEntry(module, control, ValidatorType.phone, true));
				}
				
				/** IdCard验证 */
				else if (CIdCard.class.equals(control.getClass())) {
					ves.add(createValidatorEntry(module, control, ValidatorType.idcard, true));
				}
				else if (CIpAddress.class.equals(control.getClass())) {
					ves.add(createValidatorEntry(module, control, ValidatorType.ipaddress, true));
				}
			} else if (control instanceof CNumber) {
				/** 是否是数字 */
				if(CNumber.class.equals(control.getClass())){
					// Only an exact CNumber gets the number rule; subclasses still get the max and
					// min rules below.
					ves.add(createValidatorEntry(module, control, ValidatorType.number, true));
				}
				CNumber cNumber = (CNumber) control;
				
				/** 最大值 */
				ves.add(createValidatorEntry(module, control, ValidatorType.max, cNumber.getMaxValue()));
				
				/** 最小值 */
				ves.add(createValidatorEntry(module, control, ValidatorType.min, cNumber.getMinValue()));
			} else if (CDate.class.equals(control.getClass()) || CDateTime.class.equals(control.getClass()) || CTime.class.equals(control.getClass())) {
				/** 日期类型验证 */
				CDate cDate = (CDate) control;
				// The cast requires CDateTime and CTime to be CDate subtypes; the date format
				// string becomes the single rule value.
				ves.add(createValidatorEntry(module, control, ValidatorType.datetime, cDate.getFormat()));
			}
		}
		return validator;
	}
	
	/**
	 * 创建验证条目
	 * ve.controlTitle:　当前控件名称
	 * @param module  当前uimodel名称
	 * @param control 当前控件
	 * @param type 验证类型
	 * @param value 验证区间值
	 * @return 返回验证条目
	 */
	private ValidatorEntry createValidatorEntry(String module, WebControl control, ValidatorType type, Object value) {
		ValidatorEntry ve = new ValidatorEntry();
		ve.setControlName(control.getName()); 
		// The title is an i18n key made from module and control name, e.g. module "user" and
		// control "email" give "user.email".
		ve.setControlTitle(module + "." + control.getName());
		ve.setType(type);
		// A null value, such as an unset length limit, leaves the entry with no value list at all
		// rather than an empty one.
		if (value != null) {
			List<String> values = new ArrayList<String>();
			String strValue = "";
			if (value instanceof Number) {
				// 按固定格式输出数字，最多保留五位小数
				strValue = FormatUtils.formatNumber(value, "#.#####", null);
			} else {
				// Non-numbers such as Boolean.TRUE or a date pattern are kept as their plain
				// string form, e.g. "true".
				strValue = String.valueOf(value);
			} 
			
			values.add(strValue);
			ve.setValue(values);
		}
		return ve;
	}

	
	////////////////////////////////////
	/// JQuery Validation 客户端脚本 ///
	////////////////////////////////////
	
	/**
	 * <p>根据UiModelClazz与操作，即Action创建一个JQuery Validation特定客户端规则，<p>
	 * <p>返回对应FormName的客户端规则脚本((实际返回所有的规则列表),由调用者选择相应规则: $(formName).validate(规则列表);</p>
	 * @param uiModelClazz
	 * @param operation 操作动作
	 * @param formId
	 * @return
	 */
	public String genJQueryValidationScript(Class<? extends UiModel> uiModelClazz, long operation, String formId) {
		Validator validator = getValidatorByUiModelClazz(uiModelClazz  ,operation);
		return genJQueryValidationScript(validator, formId);
	}
	
	
	public String genJQueryValidationScript(String validatorId, String formId) {
		Validator validator = getValidatorById(validatorId);
		return genJQueryValidationScript(validator, formId);
	}
	
	/**
	 * 根据验证器获取jquery validation脚本
	 * @param validator
	 * @param formId
	 * @return
	 */
	public String genJQueryValidationScript(Validator validator, String formId) {
		I18nHelper i18nHelper = Beans.get(I18nHelper.class);
		// Rules and messages are built in two parallel buffers and joined at the end, so both
		// objects list controls and rule types in the same order.
		StringBuffer sbr = new StringBuffer();
		StringBuffer sbm = new StringBuffer();
		sbr.append("rules:{");
		sbm.append("messages:{");
		
		if (validator != null && validator.getValidatorEntries() != null) {
			
			// LinkedHashMap keeps controls in the order of their first entry, and groups a
			// control's rules even when its entries are not adjacent in the list.
			Map<String, List<ValidatorEntry>> vEntryMap = new LinkedHashMap<String, List<ValidatorEntry>>();
			
			for (ValidatorEntry vEntry : validator.getValidatorEntries()) {
				String controlName = vEntry.getControlName();
				List<ValidatorEntry> vEntryList = vEntryMap.get(controlName);
				if (vEntryList == null) {
					vEntryList = new ArrayList<ValidatorEntry>();
					vEntryMap.put(controlName, vEntryList);
				}
				
				vEntryList.add(vEntry);
			}
			
			if (!vEntryMap.isEmpty()) {
				for (Map.Entry<String, List<ValidatorEntry>> entry : vEntryMap.entrySet()) {
					String controlName = entry.getKey();
					List<ValidatorEntry> vEntryList = entry.getValue();
					
					// Each control is prefixed with a comma, including the first; the extra comma
					// after "rules:{" and "messages:{" is removed below.
					sbr.append("," + controlName + ":{"); 
					sbm.append("," + controlName + ":{"); 
					
					for (ValidatorEntry ve : vEntryList) {
						String controlTitle = i18nHelper.getMessage(ve.getControlTitle());
						
						// validator 的提示消息使用变长参数
						ValidatorType validatorType = ve.getType();
						List<String> params = new ArrayList<String>();
						// The translated title is always the first message argument; rules with 2
						// or 3 parameters add their first one or two values after it.
						params.add(controlTitle);
						
						// 一个参数的类型和两个参数的类型进行区分
						if (VALIDATOR_PARAMS.get(validatorType).intValue() == 2) {
							params.add(ve.getValue().get(0));
						} 
						
						if (VALIDATOR_PARAMS.get(validatorType).intValue() == 3) {
							params.add(ve.getValue().get(0));
							params.add(ve.getValue().get(1));
						}
						
						/** 客户端的消息是使用 validator.类型 来输出的 */
						String message = i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validatorType.name(), params.toArray(new String[0]));
						
						sbr.append(ve.getType().name() + ":"); 
						sbm.append(ve.getType().name() + ":");
						
						// For example, a required email field gives rules
						// email:{required:true,email:true,} and messages
						// email:{required:"…",email:"…",}.
						sbr.append(convertToJavascriptValue(ve) + COMMA);
						sbm.append('"' + message + '"' + COMMA);
					}
					
					sbr.append("}");
					sbm.append("}");
				}
			}
		}
		
		// 去掉第一个控件前多余的逗号（没有控件时没有逗号）
		if (sbr.length() > 7) sbr.deleteCharAt(7); 
		// "rules:{" has 7 characters and "messages:{" has 10, so these indexes hit the comma
		// written before the first control; with no controls the buffers are exactly that long and
		// nothing is removed.
		if (sbm.length() > 10) sbm.deleteCharAt(10);
		
		sbr.append("}" + COMMA);
		sbm.append("}");
		
		sbr.append(sbm);
		sbr.append(",errorPlacement:function(error,element){element.after(error);if(layout){layout.resizeLayout();}}");
		
		// formId is inserted without quotes, so callers must pass a JavaScript expression such as
		// a quoted selector.
		sbr.insert(0,"var validator = $(" + formId + ").validate({");
		sbr.append("});");
		return sbr.toString();
	}
	
	

	/**
	 * Number of message arguments per rule type: 1 means the title only, 2 adds the first value
	 * and 3 adds two values. A type that reaches the script generator needs an entry here, because
	 * the count is unboxed directly.
	 */
	private static Map<ValidatorType, Integer> VALIDATOR_PARAMS = new HashMap<ValidatorType, Integer>();
	
	static {
		VALIDATOR_PARAMS.put(ValidatorType.required, 1);
		
		VALIDATOR_PARAMS.put(ValidatorType.minlength, 2);
		VALIDATOR_PARAMS.put(ValidatorType.maxlength, 2);
		VALIDATOR_PARAMS.put(ValidatorType.rangelength, 3);
		
		VALIDATOR_PARAMS.put(ValidatorType.min, 2);
		VALIDATOR_PARAMS.put(ValidatorType.max, 2);
		VALIDATOR_PARAMS.put(ValidatorType.range, 3);
		
		VALIDATOR_PARAMS.put(ValidatorType.email, 1);
		VALIDATOR_PARAMS.put(ValidatorType.number, 1);
		VALIDATOR_PARAMS.put(ValidatorType.phone, 1);
		VALIDATOR_PARAMS.put(ValidatorType.mobile, 1);
		VALIDATOR_PARAMS.put(ValidatorType.url, 1);
		VALIDATOR_PARAMS.put(ValidatorType.idcard, 1);
		VALIDATOR_PARAMS.put(ValidatorType.creditcard, 1);
		VALIDATOR_PARAMS.put(ValidatorType.ipaddress, 1);
		
		VALIDATOR_PARAMS.put(ValidatorType.equalsto, 2);
		VALIDATOR_PARAMS.put(ValidatorType.regex, 2);
		VALIDATOR_PARAMS.put(ValidatorType.datetime, 2);
		VALIDATOR_PARAMS.put(ValidatorType.money, 2);
	}
	
	/**
	 * Separator appended after every rule and after the whole rules object.
	 */
	private static final String COMMA = ",";
	
	/**
	 * 将value转化为JavaScript变量值　
	 * @param ve
	 * @return
	 */
	public Object convertToJavascriptValue(ValidatorEntry ve) {
		ValidatorType type = ve.getType();
		List<String> value = ve.getValue();
		
		// 日期格式字符串用单引号包裹
		if(ValidatorType.datetime.equals(type)){
			// The date pattern is emitted as a quoted JavaScript string literal.
			return "'" + value.get(0) + "'";
		}
		// String Array类型
		if (ValidatorType.rangelength.equals(type) && value != null && value.size() == 2) {
			// Two bounds become an array literal, e.g. ["2", "10"] gives "[2, 10]".
			return Arrays.toString(value.toArray());
		}
		
		// Number Array类型
		if (ValidatorType.range.equals(type) && value != null && value.size() == 2) {
			return Arrays.toString(value.toArray());
		} 
		
		// A single value is emitted as a number when it parses as one, e.g. "50" becomes 50.0, and
		// otherwise as trimmed text, e.g. "true" becomes the JavaScript literal true.
		if (value != null && value.size() == 1) {
			// 是否是数字类型
			String tmp = value.get(0).trim();
			if (NumberUtils.isNumber(tmp)) {
				return Double.valueOf(tmp);
			} else {
				return tmp;
			}
		}
		
		// Entries with no values, or with a value count that fits none of the cases above, emit an
		// empty value.
		return "";
	}
	
	
	//////////////////////////////
	///  业务逻辑验证 ///
	//////////////////////////////
	
	/**
	 * 验证从request中获取的数据
	 * @param validator
	 * @param request
	 */
	public Errors validate(Validator validator, HttpServletRequest request) {
		Map<String, Object> values = new HashMap<String, Object>();
		
		for (ValidatorEntry ve : validator.getValidatorEntries()) {
			// A parameter that is absent from the request is stored as null, which the checks
			// treat as an empty string.
			String value = request.getParameter(ve.getControlName());
			values.put(ve.getControlName(), value);
			// 两个是否相等的验证还需要另一个控件的值
			if (ValidatorType.equalsto.equals(ve.getType())) {
				// For equalsto the first value names the other control, and its parameter is
				// stored too so the comparison can find it in the map.
				values.put(ve.getValue().get(0), request.getParameter(ve.getValue().get(0)));
			}
		}
		
		return validate(validator, values);
	}
	
	/**
	 * 根据单个验证器验证bean对象,
	 * @param validatorId 验证器id
	 * @param bean bean对象，属性名称必须与验证条目的控件名称对应
	 * @return
	 */
	public Errors validate(String validatorId, Object bean) {
		Validator validator = getValidatorById(validatorId);
		if (validator != null) {
			return validate(validator, bean);
		}
		Errors errors = new Errors();
		errors.addGlobalError("The specified validator dosn't exist: " + validatorId);
		return errors;
	}
	
	/**
	 * 根据单个验证器验证bean对象,
	 * @param validator 验证器
	 * @param bean bean对象，属性名称必须与验证条目的控件名称对应
	 * @return 返回错误值
	 */
	public Errors validate(Validator validator, Object bean) {
		Map<String, Object> values = new HashMap<String, Object>();
		
		// Only properties with both a getter and a setter are read, and they are keyed by property
		// name, which has to match the control names.
		PropertyDescriptor[] propDescArray = BeanUtils.getPropertyDescriptors(bean.getClass());
		if (propDescArray != null) {
			for (PropertyDescriptor propDesc : propDescArray) {
				Method readMethod = propDesc.getReadMethod();
				if (readMethod != null && propDesc.getWriteMethod() != null) {
					try {
						Object value = readMethod.invoke(bean);
						// A getter that throws is skipped, so that property is absent from the map
						// and is checked as empty.
						values.put(propDesc.getName(), value);
					} catch (Exception ingore) { }
				}
			}
		}
		
		return validate(validator, values);
	}
	
	/**
	 * 验证Map中数据
	 * @param validator
	 * @param values 数据Map，数据属性名必须与验证条目的控件名称对应
	 * @return
	 */
	public Errors validate(Validator validator, Map<String, Object> values) {
		Errors errors = new Errors();
		
		// 获取待验证的验证条目
		List<ValidatorEntry> vEntryList = validator.getValidatorEntries();
		// Entries are checked in list order, and each one adds at most one field error, so a
		// control can collect several errors.
		for (int i = 0; i < vEntryList.size(); i++) {
			ValidatorEntry vEntry = vEntryList.get(i);
			Object value = values.get(vEntry.getControlName());
			
			// 验证条目，返回错误信息
			String message = validateEntry(vEntry, value, values);

			if (message != null) {
				errors.addFieldError(vEntry.getControlName(), message);
			}
		}
		
		return errors;
	}
	
	/**
	 * 验证ValidatorEntry
	 * @param validatorEntry 验证条目
	 * @param value 验证值
	 * @return 当不符合验证时返回错误信息
	 */
	public String validateEntry(ValidatorEntry validatorEntry, Object value) {
		// With an empty map, an equalsto rule compares against an empty string.
		return validateEntry(validatorEntry, value, new HashMap<String, Object>());
	}
	
	/**
	 * 验证ValidatorEntry
	 * @param validatorEntry 验证条目
	 * @param value 验证值
	 * @param values 全部数据，两个是否相等的验证从中取另一个控件的值
	 * @return 当不符合验证时返回错误信息
	 */
	public String validateEntry(ValidatorEntry validatorEntry, Object value, Map<String, Object> values) {
		I18nHelper i18nHelper = Beans.get(I18nHelper.class);
		List<String> arrayValue = validatorEntry.getValue();
		ValidatorType validationType = validatorEntry.getType();
		String controlTitle = i18nHelper.getMessage(validatorEntry.getControlTitle());
		
		// Null becomes "", so required fails on null, while most other rules skip empty input.
		String stringValue = null;
		if (value != null) {
			stringValue = String.valueOf(value);
		} else {
			stringValue = "";
		}
		
		
		/** 不可为空 */
		if (validationType.equals(ValidatorType.required) && StringUtils.isEmpty(stringValue))
		{
			// A message set on the entry replaces the i18n message; this holds for every rule
			// below except the non-numeric branch of max, min and range.
			if (StringUtils.isEmpty(validatorEntry.getMessage())) {
				String[] array = new String[]{controlTitle};  
				return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
			}
			
			return validatorEntry.getMessage();
		}
		
		/** 最小长度 */
		if (validationType.equals(ValidatorType.minlength) && (Integer.parseInt(arrayValue.get(0)) > stringValue.length()))
		{
			
			// For example, minlength "3" with input "ab" fails because 3 > 2.
			if (StringUtils.isEmpty(validatorEntry.getMessage())) {
				String[] array = new String[]{controlTitle, arrayValue.get(0)};  
				return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
			}
			
			return validatorEntry.getMessage();
		}
		
		/** 最大长度 */
		if (validationType.equals(ValidatorType.maxlength) && (Integer.parseInt(arrayValue.get(0)) < stringValue.length()))
		{
			// For example, maxlength "5" with "abcdef" fails because 5 < 6.
			if (StringUtils.isEmpty(validatorEntry.getMessage())) {
				String[] array = new String[]{controlTitle, arrayValue.get(0)};   
				return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
			}
			
			return validatorEntry.getMessage();
		}
		
		/** 范围长度 */
		if (validationType.equals(ValidatorType.rangelength) && ((Integer.parseInt(arrayValue.get(0)) > stringValue.length()) || (Integer.parseInt(arrayValue.get(1)) < stringValue.length())))
		{
			
			// For example, rangelength "2","4" rejects both "a" (length 1) and "abcde" (length 5).
			if (StringUtils.isEmpty(validatorEntry.getMessage())) {
				String[] array = new String[]{controlTitle, arrayValue.get(0), arrayValue.get(1)};  
				return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
			}
			
			return validatorEntry.getMessage();
		}
		
		/** 最大值、最小值、范围只比较数字：不是数字时返回数字校验的消息 */
		boolean notNumber = Double.isNaN(NumberUtils.toDouble(stringValue, Double.NaN));
		if ((validationType.equals(ValidatorType.max) || validationType.equals(ValidatorType.min) || validationType.equals(ValidatorType.range))
				&& StringUtils.isNotEmpty(stringValue) && notNumber) {
			// Non-numeric input under max, min or range always gets the number message, ignoring
			// any message set on the entry.
			return i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + ValidatorType.number, new String[]{controlTitle});
		}
		// The numeric comparisons below run only when the input is non-empty and parses as a
		// double.
		if (StringUtils.isNotEmpty(stringValue) && !notNumber) {
			
			/** 最小值 */
			if (validationType.equals(ValidatorType.min) && (Double.parseDouble(arrayValue.get(0)) > Double.parseDouble(stringValue)))
			{
				// For example, min "0" with "-5" fails because 0 > -5.
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle, arrayValue.get(0)};    
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
			
			/** 最大值 */
			if (validationType.equals(ValidatorType.max) && (Double.parseDouble(arrayValue.get(0)) < Double.parseDouble(stringValue)))
			{
				// For example, max "100" with "100.5" fails because 100 < 100.5.
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle, arrayValue.get(0)};   
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
			
			/** 范围值 */
			if (validationType.equals(ValidatorType.range) && ((Double.parseDouble(arrayValue.get(0)) > Double.parseDouble(stringValue)) || (Double.parseDouble(arrayValue.get(1)) < Double.parseDouble(stringValue))) )
			{
				// Both bounds are inclusive: range "1","10" accepts 1 and 10 and rejects 0 and 11.
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle, arrayValue.get(0), arrayValue.get(1)};   
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		/** email验证 */
		if (validationType.equals(ValidatorType.email) && StringUtils.isNotEmpty(stringValue))
		{
			// Every pattern below is tested with matches(), so the whole input must fit, not just
			// part of it.
			String email = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
			Pattern emailRegex = Pattern.compile(email);
			Matcher matcher = emailRegex.matcher(stringValue);
			if (!matcher.matches())
			{
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle};    
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		/** 日期类型验证 */
		if (validationType.equals(ValidatorType.datetime) && StringUtils.isNotEmpty(stringValue) && value instanceof String)
		{
			// Only String input is parsed; Date objects read from a bean skip this check. Any
			// exception, from the pattern or from the parse, counts as a failure.
			boolean b = false;
			try {
				SimpleDateFormat  dateFormat = new SimpleDateFormat(arrayValue.get(0));
			    dateFormat.parse( stringValue );
			    b = true;
			} catch (Exception e) {
				b = false;
			}
			if (!b)
			{
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle, arrayValue.get(0)};    
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		/** number类型验证，与客户端jQuery Validation的number一致：可带负号和小数（不含千位分隔符）；数字类型的属性值不再检查 */
		if (validationType.equals(ValidatorType.number) && !(value instanceof Number))
		{
			// Both groups are optional, so "" passes, and so do "-3.5" and ".5"; "1,000" fails.
			// Numeric property values are not checked.
			String number = "^(-?\\d+)?(\\.\\d+)?$";
			Pattern numberRegex = Pattern.compile(number);
			Matcher matcher = numberRegex.matcher(stringValue);
			if (!matcher.matches())
			{
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle};    
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		/** money类型验证 */
		if (validationType.equals(ValidatorType.money) && StringUtils.isNotEmpty(stringValue))
		{
			// The value sets the exact number of decimal digits. With "2", "12.34" and "0" pass,
			// while "012", "12.3" and "-1" fail.
			String number = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){" 
							 + arrayValue.get(0) + "})?$";
			Pattern numberRegex = Pattern.compile(number);
			Matcher matcher = numberRegex.matcher(stringValue);
			if (!matcher.matches())
			{
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle};  
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		
		/** 电话验证 */
		if (validationType.equals(ValidatorType.phone) && StringUtils.isNotEmpty(stringValue))
		{
			// Accepts a leading 0 plus two or three more digits, a hyphen, then seven or eight
			// digits.
			String phone = "0\\d{2,3}-\\d{7,8}";
			Pattern phoneRegex = Pattern.compile(phone);
			Matcher matcher = phoneRegex.matcher(stringValue);
			if (!matcher.matches())
			{
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle};       
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		/** 手机验证 */
		if (validationType.equals(ValidatorType.mobile) && StringUtils.isNotEmpty(stringValue))
		{
			/**手机号码号段：13*、15^4、18[0,5-9]*/
			String mobile = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
			// Three allowed prefixes followed by eight digits, giving eleven digits in all.
			Pattern mobileRegex = Pattern.compile(mobile);
			Matcher matcher = mobileRegex.matcher(stringValue);
			if (!matcher.matches())
			{
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle};       
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		/** url验证 */
		if (validationType.equals(ValidatorType.url) && StringUtils.isNotEmpty(stringValue))
		{
			// Requires an http, https, ftp or file scheme and must end on one of the listed
			// non-punctuation characters.
			String url = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
			Pattern urlRegex = Pattern.compile(url);
			Matcher matcher = urlRegex.matcher(stringValue);
			if (!matcher.matches())
			{
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle};        
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		/** ip地址验证 */
		if (validationType.equals(ValidatorType.ipaddress) && StringUtils.isNotEmpty(stringValue))
		{
			// Four dot-separated groups, each matched only by digit count (one to three digits).
			String pattern = "^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$";
			Pattern ipRegex = Pattern.compile(pattern);
			Matcher matcher = ipRegex.matcher(stringValue);
			if (!matcher.matches())
			{
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle};         
					return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		/** idcard验证 */
		if (validationType.equals(ValidatorType.idcard) && StringUtils.isNotEmpty(stringValue))
		{
			// Accepts 17 digits followed by a digit or an uppercase X, or exactly 15 digits.
			String idcard = "([0-9]{17}([0-9]|X))|([0-9]{15})";
			Pattern idcardRegex = Pattern.compile(idcard);
			Matcher matcher = idcardRegex.matcher(stringValue);
			if (!matcher.matches())
			{
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle};         
					return i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array);
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		/** creditcard验证 */
		if (validationType.equals(ValidatorType.creditcard) && StringUtils.isNotEmpty(stringValue))
		{
			// A 4 followed by 12 or 15 digits, i.e. 13 or 16 digits in total.
			String creditcard = "^(4\\d{12}(?:\\d{3})?)$";
			Pattern creditcardRegex = Pattern.compile(creditcard);
			Matcher matcher = creditcardRegex.matcher(stringValue);
			if (!matcher.matches())
			{
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle};           
					return i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array);
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		/** 两个是否相等的验证 */
		if (validationType.equals(ValidatorType.equalsto) && !stringValue.equals(ObjectUtils.toString(values.get(arrayValue.get(0)))))
		{
			// This check runs even on empty input, and null on either side compares as "". The
			// second argument is the raw other control name, not a translated title.
			if (StringUtils.isEmpty(validatorEntry.getMessage())) {
				String controlTitle2 = arrayValue.get(0);
				String[] array = new String[]{controlTitle, controlTitle2};             
				return (i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array));
			}
			
			return validatorEntry.getMessage();
		}
		
		/** 正则表达式验证 */
		if (validationType.equals(ValidatorType.regex) && StringUtils.isNotEmpty(stringValue))
		{
			// The pattern comes from the entry and is compiled on every call; an invalid pattern
			// throws PatternSyntaxException out of this method.
			String regex = arrayValue.get(0);
			Pattern regexRegex = Pattern.compile(regex);
			Matcher matchers = regexRegex.matcher(stringValue);
			if (!matchers.matches()) {
				if (StringUtils.isEmpty(validatorEntry.getMessage())) {
					String[] array = new String[]{controlTitle};           
					return i18nHelper.getMessage(VALIDATOR_NAME_PREFIX + validationType, array);
				}
				
				return validatorEntry.getMessage();
			}
		}
		
		// Null means the value passed this entry's rule, or that the rule type has no server-side
		// check here.
		return null;
	}
}
