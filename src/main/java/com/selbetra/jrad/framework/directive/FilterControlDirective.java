/*
 * Provides a Velocity line directive, #filtercontrol, that renders one filter field of the current
 * UI model's browse action as HTML. The first argument selects the control, either as a WebControl
 * or by name. An optional second argument picks the start (0) or end half of a range control.
 * processWebControl prefills the field from the request parameter of the same name, or from the
 * control's default value, and picks markup by the control's exact class. generateDateHtml builds
 * the date-picker inputs. Dictionary-backed radios and selects read their options from
 * DictionaryManager, and the empty select option takes its label from I18nHelper.
 */
package com.selbetra.jrad.framework.directive;

import com.selbetra.jrad.base.constant.JRadConstants;
import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.widget.control.CBooleanCheckBox;
import com.selbetra.jrad.framework.uimodel.widget.control.CBooleanRadioBox;
import com.selbetra.jrad.framework.uimodel.widget.control.CCheckBox;
import com.selbetra.jrad.framework.uimodel.widget.control.CDate;
import com.selbetra.jrad.framework.uimodel.widget.control.CDateRange;
import com.selbetra.jrad.framework.uimodel.widget.control.CDateTime;
import com.selbetra.jrad.framework.uimodel.widget.control.CDateTimeRange;
import com.selbetra.jrad.framework.uimodel.widget.control.CFloat;
import com.selbetra.jrad.framework.uimodel.widget.control.CFloatRange;
import com.selbetra.jrad.framework.uimodel.widget.control.CInteger;
import com.selbetra.jrad.framework.uimodel.widget.control.CIntegerRange;
import com.selbetra.jrad.framework.uimodel.widget.control.CRadioBox;
import com.selbetra.jrad.framework.uimodel.widget.control.CSelect;
import com.selbetra.jrad.framework.uimodel.widget.control.CText;
import com.selbetra.jrad.framework.uimodel.widget.control.RangeWebControl;
import com.selbetra.jrad.framework.uimodel.widget.control.WebControl;
import com.selbetra.jrad.modules.dictionary.DictionaryManager;
import com.selbetra.jrad.modules.dictionary.model.Dictionary;
import com.selbetra.jrad.modules.dictionary.model.DictionaryItem;
import com.selbetra.util.spring.Beans;
import com.selbetra.util.spring.mvc.mv.AbstractModelAndView;

import java.io.IOException;
import java.io.Writer;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringEscapeUtils;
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

public class FilterControlDirective extends Directive implements JRadConstants {

    private static final Logger logger = Logger.getLogger(FilterControlDirective.class);

    /**
     * Shared by every instance of the directive and looked up once, in init, so it must be set
     * before render uses it for select labels.
     */
    private static I18nHelper i18nHelper = null;

    @Override
    public String getName() {
        return "filtercontrol";
    }

    @Override
    public int getType() {
        return LINE;
    }

    @Override
    public void init(RuntimeServices rs, InternalContextAdapter context, Node node) throws TemplateInitException {
        super.init(rs, context, node);

        if(i18nHelper == null) {
            i18nHelper = Beans.get(I18nHelper.class);
        }
    }

    @Override
    public boolean render(InternalContextAdapter context, Writer writer,
                          Node node) throws IOException, ResourceNotFoundException,
            ParseErrorException, MethodInvocationException {
        // With no arguments, the directive writes nothing.
        if(node.jjtGetNumChildren() >= 1) {
            String moduleName = (String)context.get("moduleName");
            UiModel uiModel = (UiModel)context.get("uiModel");
            HttpServletRequest request = (HttpServletRequest)context.get(AbstractModelAndView.HTTP_REQUEST);

            // Output is produced only when the context holds a uiModel whose browse action has a
            // filter. Otherwise the line renders empty.
            if(uiModel != null && uiModel.getBrowseAction() != null && uiModel.getBrowseAction().getFilter() != null) {
               WebControl control = null;
                Object param0 = node.jjtGetChild(0).value(context);

                if(param0 instanceof WebControl) {
                    control = (WebControl)param0;
                } else if(param0 instanceof String) {
                    String controlName = (String)param0;
                    for(WebControl ctrl : uiModel.getBrowseAction().getFilter().getControls()) {
                        // With a name argument, the first filter control whose name matches
                        // exactly is used.
                        if(ctrl.getName().equals(controlName)) {
                            control = ctrl;
                            break;
                        }
                    }
                }

                if(control != null) {
                    if(control instanceof RangeWebControl) {
                        // Range controls default to the start half. A second argument of 0 selects
                        // start, and any other integer selects end.
                        boolean start = true;
                        if(node.jjtGetNumChildren() >= 2)
                            start = ((Integer)node.jjtGetChild(1).value(context)) == 0;

                        writer.write(processWebControl(request, moduleName, control, start));
                    } else {
                        writer.write(processWebControl(request, moduleName, control, null));
                    }

                } else {
                    // An unresolved control name is written into the page as text, for example
                    // "status not defined".
                    writer.write(param0 + " not defined");
                }
            }
        }

        return true;
    }

    /**
     * start is null for non-range controls. For range controls it appends "Start" or "End" to the
     * field name, so the two halves post as separate parameters.
     */
    private String processWebControl(HttpServletRequest request, String module, WebControl control, Boolean start) {
        String controlName = control.getName();
        StringBuffer htmlbuf = new StringBuffer();

        if (start != null) {
            controlName = controlName + (start ? "Start" : "End");
        }

        // The default value applies only when the parameter is absent. A parameter submitted empty
        // stays empty.
        String controlValue = StringUtils.trimToEmpty(request.getParameter(controlName));
        if(request.getParameter(controlName) == null && control.getDefaultValue() != null) {
            controlValue = control.format(control.getDefaultValue());
        }

        // The branches compare the exact runtime class, so a subclass of these types falls through
        // to the CText instanceof test or to the exception.
        if (control.getClass().equals(CDateTime.class)) {
            // The plain control name is passed here because generateDateHtml adds the Start or End
            // suffix itself.
            htmlbuf.append(generateDateHtml(control.getName(), controlValue, false, start, true));
        } else if (control.getClass().equals(CDate.class)) {
            htmlbuf.append(generateDateHtml(control.getName(), controlValue, false, start, false));
        } else if (control.getClass().equals(CDateTimeRange.class)) {
            htmlbuf.append(generateDateHtml(control.getName(), controlValue,true, start, true));
        } else if (control.getClass().equals(CDateRange.class)) {
            htmlbuf.append(generateDateHtml(control.getName(), controlValue,true, start, false));
        } else if (control.getClass().equals(CCheckBox.class)) {
            // A CCheckBox filter is rendered as a plain text box, the same as the numeric types
            // below.
            htmlbuf.append("<input type=\"text\" name=\"")
                    .append(controlName).append("\" id=\"")
                    .append(controlName).append("\" value=\"")
                    .append(StringEscapeUtils.escapeHtml(controlValue)).append("\" maxlength=\"30\" />");
        } else if (control.getClass().equals(CInteger.class) ||
                control.getClass().equals(CFloat.class) ||
                control.getClass().equals(CIntegerRange.class) ||
                control.getClass().equals(CFloatRange.class)) {
            htmlbuf.append("<input type=\"text\" name=\"")
                    .append(controlName).append("\" id=\"")
                    .append(controlName).append("\" value=\"")
                    .append(StringEscapeUtils.escapeHtml(controlValue)).append("\" maxlength=\"30\" />");
        } else if (control.getClass().equals(CBooleanCheckBox.class)) {
            String checkedStr = "";
            // The box starts checked only when the value equals "true", ignoring case. When
            // checked, the form submits "1".
            if(StringUtils.isNotEmpty(controlValue) && controlValue.equalsIgnoreCase(Boolean.toString(true))) {
                checkedStr = " checked=\"checked\"";
            }

            htmlbuf.append("<input type=\"checkbox\" name=\"")
                    .append(controlName).append("\" id=\"")
                    .append(controlName).append("\" value=\"1\"")
                    .append(checkedStr).append("/>");
        } else if (control.getClass().equals(CBooleanRadioBox.class)) {
            CBooleanRadioBox radioBox = (CBooleanRadioBox)control;
            // True is listed before false. Each radio is pre-checked when the value matches "true"
            // or "false", ignoring case.
            Boolean[] bValues = {Boolean.TRUE,Boolean.FALSE};
            for(Boolean bValue : bValues) {
                String checkedStr = "";
                if(StringUtils.isNotEmpty(controlValue) && controlValue.equalsIgnoreCase(Boolean.toString(bValue))) {
                    checkedStr = " checked=\"checked\"";
                }

                String label = bValue ? radioBox.getTrueText() : radioBox.getFalseText();

                htmlbuf.append("<label><input type=\"radio\" name=\"")
                        .append(controlName).append("\"")
                        .append(checkedStr).append(" value=\"")
                        .append(bValue).append("\"/>")
                        .append("<span>").append(label).append("</span></label>&nbsp;&nbsp;");
            }
        } else if (control.getClass().equals(CRadioBox.class)) {
            CRadioBox radioBox = (CRadioBox)control;

            String dictName = radioBox.getDictName();
            Dictionary dict = Beans.get(DictionaryManager.class).getDictionaryByName(dictName);
            if (dict != null) {
                // An empty value falls back to the radio box's default, so a parameter submitted
                // empty still selects the default item.
                if(StringUtils.isEmpty(controlValue) && StringUtils.isNotEmpty(radioBox.getDefaultValue())) {
                    controlValue = radioBox.getDefaultValue();
                }

                // One radio is written per dictionary item, and an item is checked when its name
                // equals the current value. If no dictionary with that name exists, nothing is
                // written.
                for (DictionaryItem item : dict.getItems()) {
                    String checkedStr = "";
                    if (item.getName().equals(controlValue)) {
                        checkedStr = " checked=\"checked\"";
                    }

                    htmlbuf.append("<label><input type=\"radio\" name=\"")
                            .append(controlName).append("\"")
                            .append(checkedStr).append(" value=\"")
                            .append(item.getName()).append("\"/>")
                            .append("<span>").append(item.getTitle()).append("</span></label>&nbsp;&nbsp;");
                }
            }
        } else if (control.getClass().equals(CSelect.class)) {
            CSelect select = (CSelect)control;
            // 下拉列表类型，按字典项生成选项
            String dictName = select.getDictName();
            Dictionary dict = Beans.get(DictionaryManager.class).getDictionaryByName(dictName);
            if (dict != null) {
                htmlbuf.append("<select id=\"" + controlName + "\" " + "name=\"" + controlName +"\">");

                // 创建默认选项
                if (select.isHasEmptyOption()) {
                    // The label key is module, control name and "anySelect" joined by dots. For
                    // example, module "user" and control "status" give "user.status.anySelect".
                    String anySelect= i18nHelper.getMessageNotNull(module + "." + controlName + "." + "anySelect");
                    htmlbuf.append("<option value=\"\">").append(anySelect).append("</option>");
                }

                // An empty or absent value takes the formatted select default, so the matching
                // option is marked as selected.
                if(StringUtils.isEmpty(controlValue) && select.getDefaultValue() != null) {
                    controlValue = control.format(select.getDefaultValue());
                }

                for (DictionaryItem item : dict.getItems()) {
                    htmlbuf.append("<option value=\"").append(item.getName()).append("\"");

                    if (item.getName().equals(controlValue)) {
                        htmlbuf.append(" selected=\"selected\"");
                    }
                    htmlbuf.append(">").append(item.getTitle()).append("</option>");
                }
                htmlbuf.append("</select>");
            }
        } else if(control instanceof CText) {
            htmlbuf.append("<input type=\"text\" name=\"")
                    .append(controlName).append("\" id=\"")
                    .append(controlName).append("\" value=\"")
                    .append(StringEscapeUtils.escapeHtml(controlValue)).append("\" maxlength=\"30\" />");
        } else {
            // Any other control type stops rendering with an exception.
            throw new JRadException("WebControl" + control.getClass().getName() +" is not supported now!");
        }

        return htmlbuf.toString();
    }

    /**
     * 生成日期、日期时间控件的代码
     */
    private String generateDateHtml(String orginalControlName, String value, boolean range, Boolean start,  boolean datetime) {
        String params = "";
        String controlName = orginalControlName;

        String controlNameStart = orginalControlName + "Start";
        String controlNameEnd = orginalControlName + "End";

        // The start flag is read only when range is true, so non-range callers may pass null for
        // it.
        if(range) {
            if(datetime) {
                params = (start ? "{maxDate:'#" + controlNameEnd :  "{minDate:'#" + controlNameStart) + "',format:'yyyy-MM-dd HH:mm:ss',btnBar:true}";
            } else {
                params = (start ? "{maxDate:'#" + controlNameEnd :  "{minDate:'#" + controlNameStart) + "',btnBar:false}";
            }

            controlName = start ? controlNameStart : controlNameEnd;
        } else {
            if(datetime) {
                // A non-range plain date leaves params empty, so the picker is called as
                // _calendar() with its defaults.
                params = "{format:'yyyy-MM-dd HH:mm:ss'}";
            }
        }


        StringBuffer buf = new StringBuffer();
        // The input is read-only, so its value can only be set through the calendar opened on
        // mouseover.
        buf.append("<input type=\"text\" name=\"")
                .append(controlName).append("\" id=\"")
                .append(controlName).append("\" readonly=\"readonly\" onmouseover=\"_calendar(")
                .append(params).append(")\" value=\"")
                .append(StringEscapeUtils.escapeHtml(value)).append("\" maxlength=\"30\" />");

        return buf.toString();
    }
}
