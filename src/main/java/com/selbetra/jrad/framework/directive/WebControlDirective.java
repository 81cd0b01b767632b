/*
 * Renders one form field or one table cell as an HTML string for a Velocity template through the
 * line directive named "control". The render step reads moduleName, operation and uiModel from the
 * template context. The operation code picks which action's controls or columns to search: 32 for
 * the browse table, 1 for create, 2 for change and 4 for display. The directive's first argument
 * names a control or column, or is the object itself. For every branch except create, an optional
 * second argument supplies the record whose value fills the field. Column values go through
 * processBrowseColumn; form controls go through processFormControl, which picks the markup by the
 * control's exact class.
 */
package com.selbetra.jrad.framework.directive;

import com.selbetra.jrad.base.constant.JRadConstants;
import com.selbetra.jrad.base.database.dao.mapping.Sql2JavaMapping;
import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.jrad.framework.dynamic.singletable.SingleTableDynamicModel;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.widget.column.AbstractColumn;
import com.selbetra.jrad.framework.uimodel.widget.control.CBooleanCheckBox;
import com.selbetra.jrad.framework.uimodel.widget.control.CBooleanRadioBox;
import com.selbetra.jrad.framework.uimodel.widget.control.CCurrency;
import com.selbetra.jrad.framework.uimodel.widget.control.CDate;
import com.selbetra.jrad.framework.uimodel.widget.control.CDateTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CFloat;
import com.selbetra.jrad.framework.uimodel.widget.control.CId;
import com.selbetra.jrad.framework.uimodel.widget.control.CInteger;
import com.selbetra.jrad.framework.uimodel.widget.control.CPassword;
import com.selbetra.jrad.framework.uimodel.widget.control.CRadioBox;
import com.selbetra.jrad.framework.uimodel.widget.control.CSelect;
import com.selbetra.jrad.framework.uimodel.widget.control.CText;
import com.selbetra.jrad.framework.uimodel.widget.control.CTextArea;
import com.selbetra.jrad.framework.uimodel.widget.control.CTime;
import com.selbetra.jrad.framework.uimodel.widget.control.WebControl;
import com.selbetra.jrad.modules.dictionary.DictionaryManager;
import com.selbetra.jrad.modules.dictionary.model.Dictionary;
import com.selbetra.jrad.modules.dictionary.model.DictionaryItem;
import com.selbetra.util.spring.Beans;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.exception.TemplateInitException;
import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.directive.Directive;
import org.apache.velocity.runtime.parser.node.Node;
import org.springframework.web.util.HtmlUtils;

public class WebControlDirective extends Directive implements JRadConstants {

    private static final Logger logger = Logger.getLogger(WebControlDirective.class);
    
    /**
     * Static, so all directive instances share one helper. init fills it lazily from the Spring
     * context, so it stays null until the first init runs.
     */
    private static I18nHelper i18nHelper = null;
    
    @Override
    public String getName() {
        return "control";
    }

    @Override
    public int getType() {
        return LINE;
    }

    @Override
    public void init(RuntimeServices rs, InternalContextAdapter context, Node node) throws TemplateInitException {
        // The parent init must run first so the directive is bound to the runtime services before
        // it renders.
        super.init(rs, context, node);
        if (i18nHelper == null) {
        	i18nHelper = Beans.get(I18nHelper.class);
        }
    }

    @Override
    public boolean render(InternalContextAdapter context, Writer writer, Node node) throws IOException,
	    ResourceNotFoundException, ParseErrorException, MethodInvocationException {
	// 检查指令参数是否至少有一个
	if (node.jjtGetNumChildren() >= 1) {
	    // All three values come from the template context, and operation is unboxed below without
	    // a null check, so templates using this directive must put it there. If uiModel is absent,
	    // the directive writes nothing at all.
	    String module = (String)context.get("moduleName");
	    Long operation = (Long)context.get("operation");
	    UiModel uiModel = (UiModel)context.get("uiModel");
	    if (uiModel != null) {
		// The first argument is evaluated against the context, so a template may pass either a
		// literal name or a column or control object it already holds.
		Object param = node.jjtGetChild(0).value(context);
		// 列表显示操作
		if (32L == operation.longValue()) {
		    AbstractColumn column = null;
		    if (param instanceof AbstractColumn) {
			column = (AbstractColumn)param;
		    } else if (param instanceof String) {
			String columnName = (String)param;
			// A name is matched exactly against the browse table's columns, and the first match
			// wins. An unmatched name leaves column null and yields the "not defined" text instead
			// of throwing.
			for (AbstractColumn col : uiModel.getBrowseAction().getTable().getColumns()) {
			    if (col.getName().equals(columnName)) {
				column = col;
				break;
			    }
			}
		    }
		    // 控件及列名正确
		    if (column != null) {
			// valueObj 有可能是控件的某一个枚举值
			Object bean = node.jjtGetNumChildren() > 1 ? node.jjtGetChild(1).value(context) : null;//可能是个map也可能是个bean
			// The lookup tries the column's own name first and then the name of its underlying
			// database column, so both key styles in a Map row resolve.
			Object propValue = getColumnValue(bean,column.getName(),column.getColumn().getName());
			writer.write(processBrowseColumn(column, propValue));
		    } else {
			writer.write(param + " not defined");
		    }
		// 新建页面
		} else if (1L == operation.longValue()) {
		    // On the create page no record is read: the value is null, so processFormControl falls
		    // back to the control's default value.
		    WebControl control = getMatchedControl(param, uiModel.getCreateAction().getForm().getControls());
		    if (control != null) {
			writer.write(processFormControl(control, module, null, control.isReadOnly()));
		    } else {
			writer.write(param + " not defined");
		    }
		// 编辑页面
		} else if (2L == operation.longValue()) {
		    WebControl control = getMatchedControl(param, uiModel.getChangeAction().getForm().getControls());
		    if (control != null) {
			// valueObj 有可能是控件的某一个枚举值
			Object bean = node.jjtGetNumChildren() > 1 ? node.jjtGetChild(1).value(context) : null;
			// The second argument is optional; without it the bean is null and the field renders
			// from its default value, or empty.
			Object propValue = getColumnValue(bean, control.getName(),control.getColumn().getName());
			writer.write(processFormControl(control, module, propValue, control.isReadOnly()));
		    } else {
			writer.write(param + " not defined");
		    }
		// 显示页面
		} else if (4L == operation.longValue()) {
		    WebControl control = getMatchedControl(param, uiModel.getDisplayAction().getForm().getControls());
		    if (control != null) {
			Object bean = node.jjtGetNumChildren() > 1 ? node.jjtGetChild(1).value(context) : null;
			Object propValue=getColumnValue(bean,control.getName(),control.getColumn().getName());
			// The display page forces display to true whatever the control's read-only flag is.
			// Every input then gets disabled="true", and dictionary controls show the item title
			// instead of a choice list.
			writer.write(processFormControl(control, module, propValue, true));
		    } else {
			writer.write(param + " not defined");
		    }
		}
	    }
	}

	// Returning true in every case, including unknown operation codes (which write nothing), tells
	// Velocity that rendering succeeded.
	return true;
    }
    /**
     * Looks up one field of a row held as a Map, a SingleTableDynamicModel or a plain bean. Map
     * and dynamic-model rows fall back to columnName when propName gives null. A plain bean is
     * read only by propName through PropertyUtils; any exception there is logged and the result
     * stays null, so rendering goes on with an empty or default value.
     */
    private Object getColumnValue(Object bean,String propName,String columnName){
    	Object propValue = null;
    	if(bean instanceof Map){
			propValue = ((Map)bean).get(propName);
			if(propValue==null)
				propValue=((Map)bean).get(columnName);
		}else if(bean instanceof SingleTableDynamicModel){
			propValue = ((SingleTableDynamicModel)bean).getFieldValue(propName);
			if(propValue==null)
				propValue=((SingleTableDynamicModel)bean).getFieldValue(columnName);
		}else{
	    	try{
	    		propValue = PropertyUtils.getProperty(bean,propName);
	    	}catch(Exception e){
	    		logger.error(e.getMessage(), e);
	    	}
		}
    	return propValue;
    }
    /**
     * Formats a cell through the column's own format. A null column or value gives an empty cell;
     * the text is trimmed and then HTML-escaped, so a value like " a<b " is written as "a&lt;b".
     */
    public String processBrowseColumn(AbstractColumn column, Object value) {
	String columnText = "";
	if (column != null && value != null) {
	    columnText = column.format(value);
	}
	return HtmlUtils.htmlEscape(StringUtils.trimToEmpty(columnText));
    }


    /**
     * 匹配 WebControl
     *
     * @param param 可能是控件名(String)，也可能是控件本身(WebControl)
     * @param controls 控件列表
     * @return 如果控件存在返回控件，否则返回 null 
     */
    private WebControl getMatchedControl(Object param, List<WebControl> controls) {
        // A WebControl argument is returned as is, even if it is not in the given list. A String
        // is matched exactly and the first match wins; any other type, or no match, returns null.
        WebControl control = null;
        if (param instanceof WebControl) {
            control = (WebControl)param;
        } else if (param instanceof String) {
            String controlName = (String)param;
            for (WebControl ctrl : controls) {
                if (ctrl.getName().equals(controlName)) {
                    control = ctrl;
                    break;
                }
            }
        }
        return control;
    }

    /**
     * Builds the markup for one control. A missing value is replaced by the control's default
     * before formatting, so controlValue is either formatted text or the empty string. The display
     * flag only adds a disabled attribute, except for the two dictionary controls, which switch to
     * a text input. Branches compare exact classes, so a subclass of, say, CDate matches none of
     * them. It reaches the CText branch only if it extends CText; otherwise it reaches the
     * exception.
     */
    public String processFormControl(WebControl control, String module, Object valueObj, boolean display) {
	if (valueObj == null && control.getDefaultValue() != null) {
	    valueObj = control.getDefaultValue();
	}
	String controlValue = (valueObj != null) ? control.format(valueObj) : "";
	String disabledStr = display ? " disabled=\"true\"" : "";
	String controlName = control.getName();
	StringBuffer htmlbuf = new StringBuffer();
	// 日期时间类型
	if (control.getClass().equals(CDateTime.class)) {
	    StringBuilder params = new StringBuilder();
	    // The date-time picker gets an explicit format with seconds. The date branch below passes
	    // empty parameters, so _calendar() is called with no arguments there.
	    params.append("{format:'yyyy-MM-dd HH:mm:ss'}");
	    htmlbuf.append("<input type=\"text\" name=\"").append(controlName).append("\" id=\"").append(controlName);
	    // The field is readonly, so a value can only be entered through the calendar popup that
	    // opens on mouseover.
	    htmlbuf.append("\" readonly=\"readonly\" onmouseover=\"_calendar(").append(params).append(")\" value=\"");
	    htmlbuf.append(HtmlUtils.htmlEscape(controlValue)).append("\"").append(disabledStr).append("/>");
	// 日期类型
	} else if (control.getClass().equals(CDate.class)) {
	    StringBuilder params = new StringBuilder();
	    htmlbuf.append("<input type=\"text\" name=\"").append(controlName).append("\" id=\"").append(controlName);
	    htmlbuf.append("\" readonly=\"readonly\" onmouseover=\"_calendar(").append(params).append(")\" value=\"");
	    htmlbuf.append(HtmlUtils.htmlEscape(controlValue)).append("\"").append(disabledStr).append("/>");
	// 时间类型
	} else if (control.getClass().equals(CTime.class)) {
	    htmlbuf.append("<input type=\"text\" name=\"").append(controlName).append("\" id=\"").append(controlName);
	    htmlbuf.append("\" value=\"").append(HtmlUtils.htmlEscape(controlValue)).append("\"").append(disabledStr).append("/>");
	// ID 类型
	} else if (control.getClass().equals(CId.class)) {
	    // The id is written as a hidden field, so it posts back with the form without being shown.
	    htmlbuf.append("<input type=\"hidden\" name=\"").append(controlName).append("\" id=\"").append(controlName);
	    htmlbuf.append("\" value=\"").append(HtmlUtils.htmlEscape(controlValue)).append("\"").append(disabledStr).append("/>");
	// 整数、浮点数、货币类型
	} else if (control.getClass().equals(CInteger.class) || control.getClass().equals(CFloat.class)) {
	    htmlbuf.append("<input type=\"text\" name=\"").append(controlName).append("\" id=\"").append(controlName);
	    htmlbuf.append("\" value=\"").append(HtmlUtils.htmlEscape(controlValue)).append("\"").append(disabledStr).append("/>");
	}  else if (control.getClass().equals(CCurrency.class)) {
	    htmlbuf.append("<input type=\"text\" name=\"").append(controlName).append("\" id=\"").append(controlName);
	    htmlbuf.append("\" value=\"").append(HtmlUtils.htmlEscape(controlValue)).append("\"").append(disabledStr).append("/>");
	// 密码类型
	} else if (control.getClass().equals(CPassword.class)) {
	    // 不把保存的密码写到页面上
	    htmlbuf.append("<input type=\"password\" name=\"").append(controlName).append("\" id=\"").append(controlName);
	    // The value attribute is always empty, so a stored password is never written into the
	    // page.
	    htmlbuf.append("\" value=\"\"").append(disabledStr).append("/>");
	// 文本域类型
	} else if (control.getClass().equals(CTextArea.class)) {
	    CTextArea cTextArea = (CTextArea)control;
	    htmlbuf.append("<textarea id=\"").append(controlName).append("\" name=\"").append(controlName);
	    htmlbuf.append("\" rows=\"").append(cTextArea.getRows()).append("\"").append(disabledStr).append(">");
	    htmlbuf.append(HtmlUtils.htmlEscape(controlValue)).append("</textarea>");
	// 布尔值复选框类型
	} else if (control.getClass().equals(CBooleanCheckBox.class)) {
	    String checkedStr = "";
	    if (valueObj != null) {
		// The raw value is first converted to Boolean through the SQL-to-Java mapping for the
		// control's database column. The box is checked only when that result is true; a null
		// value leaves it unchecked.
		Boolean value = (Boolean)Sql2JavaMapping.convert2JavaObject(control.getColumn().getName(),
		      Boolean.class, valueObj);
		checkedStr = value.booleanValue() ? " checked=\"checked\"" : "";
	    }
	    htmlbuf.append("<input type=\"checkbox\" name=\"").append(controlName).append("\" id=\"").append(controlName);
	    // Only a checked box is submitted, and it sends "1".
	    htmlbuf.append("\" value=\"1\"").append(checkedStr).append(disabledStr).append("/>");
	// 布尔值单选框类型
	} else if (control.getClass().equals(CBooleanRadioBox.class)) {
	    CBooleanRadioBox radioBox = (CBooleanRadioBox)control;
	    String checkedStr;
	    // Two radios are emitted in a fixed order, true first and then false. Each one's value is
	    // the Boolean's text, "true" or "false", and it is checked when it equals the converted
	    // stored value.
	    Boolean[] bValues = {Boolean.TRUE, Boolean.FALSE};
	    for (Boolean bValue : bValues) {
		checkedStr = "";
		if (valueObj != null) {
		    Boolean value = (Boolean)Sql2JavaMapping.convert2JavaObject(control.getColumn().getName(), 
			  Boolean.class, valueObj);
		    checkedStr = bValue.equals(value) ? " checked=\"checked\"" : "";
		}
		// The label comes from the control's true or false text.
		String label = bValue ? radioBox.getTrueText(): radioBox.getFalseText();
		htmlbuf.append("<label><input type=\"radio\" name=\"").append(controlName).append("\"");
		htmlbuf.append(checkedStr).append(disabledStr).append(" value=\"").append(bValue);
		htmlbuf.append("\"/><span>").append(label).append("</span></label>");
	    }
	// 字典值单选框类型
	} else if (control.getClass().equals(CRadioBox.class)) {
	    CRadioBox radioBox = (CRadioBox)control;
	    String dictName = radioBox.getDictName();
	    // The dictionary is fetched from the Spring context on each call. If no dictionary has
	    // that name, the branch adds nothing and an empty string is returned.
	    DictionaryManager dictionaryManager = Beans.get(DictionaryManager.class);
	    Dictionary dict = dictionaryManager.getDictionaryByName(dictName);
	    if (dict != null) {
		if (display) {
		    for (DictionaryItem item : dict.getItems()) {
			// The stored value is the item name; this swaps in the item's title for display. With
			// no match, the raw value is shown.
			if (item.getName().equals(controlValue)) {
			    controlValue = item.getTitle();
			    break;
			}
		    }
		    htmlbuf.append("<input type=\"text\" name=\"").append(controlName).append("\" id=\"").append(controlName);
		    htmlbuf.append("\" value=\"").append(HtmlUtils.htmlEscape(controlValue)).append("\"").append(disabledStr).append("/>");
		} else {
		    // 控件会有一个默认值
		    if (StringUtils.isEmpty(controlValue) && StringUtils.isNotEmpty(radioBox.getDefaultValue())) {
			controlValue = radioBox.getDefaultValue();
		    }
		    for (DictionaryItem item : dict.getItems()) {
			// A radio is checked when its item name equals the value exactly, so at most one
			// matching name is checked, and none if the value is not in the dictionary.
			String checkedStr = item.getName().equals(controlValue) ? " checked=\"checked\"" : "";
			htmlbuf.append("<label><input type=\"radio\" name=\"").append(controlName).append("\"");
			htmlbuf.append(checkedStr).append(disabledStr).append(" value=\"").append(HtmlUtils.htmlEscape(item.getName()));
			htmlbuf.append("\"/><span>").append(HtmlUtils.htmlEscape(item.getTitle())).append("</span></label>");
		    }
		}
	    }
	// 字典值下拉框类型
	} else if (control.getClass().equals(CSelect.class)) {
	    CSelect select = (CSelect)control;
	    String dictName = select.getDictName();
	    DictionaryManager dictionaryManager = Beans.get(DictionaryManager.class);
	    Dictionary dict = dictionaryManager.getDictionaryByName(dictName);
	    if (dict != null) {
		if (display) {
		    for (DictionaryItem item : dict.getItems()) {
			if (item.getName().equals(controlValue)) {
			    controlValue = item.getTitle();
			    break;
			}
		    }
		    htmlbuf.append("<input type=\"text\" name=\"").append(controlName).append("\" id=\"").append(controlName);
		    htmlbuf.append("\" value=\"").append(HtmlUtils.htmlEscape(controlValue)).append("\"").append(disabledStr).append("/>");
		} else {
		    htmlbuf.append("<select id=\"" + controlName + "\" name=\"" + controlName + "\">");
		    // 检查此下拉列表是否带一个空选项
		    if(select.isHasEmptyOption()) {
		    	// The empty option's text is an i18n message keyed by module and control name; for
		    	// module "user" and control "status" the key is "user.status.pleaseSelect".
		    	String pleaseSelect = i18nHelper.getMessageNotNull(module + "." + controlName + "." + "pleaseSelect");
		    	htmlbuf.append("<option value=\"\">").append(pleaseSelect).append("</option>");
		    }
		    // 控件会有一个默认值，如果控件值为空，则用默认值
		    if (StringUtils.isEmpty(controlValue) && select.getDefaultValue() != null) {
			// Unlike the radio branch, the select's default is passed through format, so it
			// compares in the same form as the item names.
			controlValue = control.format(select.getDefaultValue());
		    }
		    for (DictionaryItem item : dict.getItems()) {
			htmlbuf.append("<option value=\"").append(HtmlUtils.htmlEscape(item.getName())).append("\"");
			if (item.getName().equals(controlValue)) {
			    htmlbuf.append(" selected=\"selected\"");
			}
			htmlbuf.append(">").append(HtmlUtils.htmlEscape(item.getTitle())).append("</option>");
		    }
		    htmlbuf.append("</select>");
		}
	    }

	// 文本输入框类型
	} else if (control instanceof CText) {
	    htmlbuf.append("<input type=\"text\" name=\"").append(controlName).append("\" id=\"").append(controlName);
	    htmlbuf.append("\" value=\"").append(HtmlUtils.htmlEscape(controlValue)).append("\"").append(disabledStr).append("/>");
	} else {
	    // Any other control type stops rendering with an exception instead of emitting partial
	    // markup.
	    throw new JRadException("WebControl" + control.getClass().getName() + " is not supported now!");
	}
	return htmlbuf.toString();
    }
}
