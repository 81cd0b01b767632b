/*
 * Line directive that writes a generated jQuery validation script for a form. The first argument
 * is the form id and the optional second argument is the validator id. A missing, null or empty
 * validator id falls back to the module name from the context entry "moduleName". The script comes
 * from the ValidateTool singleton and is written unchanged.
 */
package com.selbetra.jrad.base.velocity.directive;

import com.selbetra.jrad.base.constant.JRadConstants;
import com.selbetra.jrad.base.validation.ValidateTool;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.directive.Directive;
import org.apache.velocity.runtime.parser.node.Node;

/**
 * 验证信息。如：#validator(formId)
 */
public class ValidatorDirective extends Directive implements JRadConstants {
	
	@Override
	public String getName() {
		return "validator";
	}
	
	@Override
	public int getType() {
		return  LINE;
	}
	

	@Override
	public boolean render(InternalContextAdapter context, Writer writer, Node node) throws IOException, ResourceNotFoundException,
			ParseErrorException, MethodInvocationException {	
		if(node.jjtGetNumChildren() >= 1){			
			String formId = (String)node.jjtGetChild(0).value(context);
			String validatorId = null;
			if(node.jjtGetNumChildren() >= 2){
				validatorId = (String)node.jjtGetChild(1).value(context);		
			}
			// This covers both an absent second argument and one that evaluates to null or an
			// empty string.
			if(StringUtils.isEmpty(validatorId)){
				validatorId  = (String)context.get("moduleName");
			}
			String validatorScript = ValidateTool.getInstance().genJQueryValidationScript(validatorId, formId);
			writer.write(validatorScript);
		}
		
		
		
		return true;
	}
	
}
