/*
 * Line directive that writes the localized form-control title for a key in the current module,
 * whose name is read from the context entry "moduleName". The I18nHelper is fetched once during
 * directive init into a static field shared by all instances, so init must run before render.
 * Exactly two arguments make the second one a width passed to formatCnWordsSameWidth. When the
 * resulting message is empty, the key itself is written instead.
 */
package com.selbetra.jrad.base.velocity.directive;

import com.selbetra.jrad.base.constant.JRadConstants;
import com.selbetra.jrad.base.i18n.I18nHelper;
import com.selbetra.util.format.FormatUtils;
import com.selbetra.util.spring.Beans;

import java.io.IOException;
import java.io.Writer;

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

/**
 * 国际化模块指令，用于自动获取国际化资源信息。<br/>
 * 当使用单一参数的时候，会自动按照当前模块、关键字进行检索。<br/>
 * 当有2个参数的时候，会按照第2个参数所指定的尺寸（按照中文单名宽度）进行美化。
 * 如：国籍（2个字），国土面积（4个字）。如果要尽量对齐，需要设置：3个字、5个字。
 */
public class ModuleI18nDirective extends Directive implements JRadConstants {
	
	private static final Logger logger = Logger.getLogger(ModuleI18nDirective.class);
	
	/**
	 * This field is static and shared by every instance; it is filled by the first init call.
	 */
	private static I18nHelper i18nHelper = null;

	@Override
	public String getName() {
		return "mi18n";
	}

	@Override
	public int getType() {
		return LINE;
	}
	
	@Override
    public void init(RuntimeServices rs, InternalContextAdapter context, Node node) throws TemplateInitException {
        super.init(rs, context, node);
        // Only the first init performs the bean lookup; later inits reuse the cached helper.
        if(i18nHelper == null){
        	i18nHelper = Beans.get(I18nHelper.class);
        }
    }

	@Override
	public boolean render(InternalContextAdapter context, Writer writer, Node node)
			throws IOException, ResourceNotFoundException, ParseErrorException,
			MethodInvocationException {
		if(node.jjtGetNumChildren() >= 1){			
			String module = (String)context.get("moduleName");
			String code = (String)node.jjtGetChild(0).value(context);
			String message = i18nHelper.getFormControlTitle(module, code);
			// Only exactly two arguments trigger width formatting; three or more arguments skip
			// it.
			if(node.jjtGetNumChildren() == 2){//按照指定的长度进行美化输出
				// The cast unboxes the value, so the width argument must evaluate to a non-null
				// Integer.
				int width = (Integer)node.jjtGetChild(1).value(context);
				message = FormatUtils.formatCnWordsSameWidth(message, width);
			}
			// Falling back to the raw key means a missing translation still shows something on the
			// page.
			if(StringUtils.isNotEmpty(message)){
				writer.write(message);
			}else{
				writer.write(code);
			}
		}
		
		
		
		return true;
	}

}
