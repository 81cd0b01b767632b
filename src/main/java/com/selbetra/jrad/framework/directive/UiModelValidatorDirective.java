/*
 * Provides a Velocity line directive, #umvalidator, that writes the jQuery validation script for
 * the context's uiModel and operation. The script is bound to the form id given as the first
 * argument. It writes nothing when the argument, the uiModel or the operation is missing.
 */
package com.selbetra.jrad.framework.directive;

import com.selbetra.jrad.base.constant.JRadConstants;
import com.selbetra.jrad.base.validation.ValidateTool;
import com.selbetra.jrad.framework.uimodel.UiModel;

import java.io.IOException;
import java.io.Writer;

import org.apache.velocity.context.InternalContextAdapter;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.runtime.directive.Directive;
import org.apache.velocity.runtime.parser.node.Node;

public class UiModelValidatorDirective extends Directive implements JRadConstants {
    @Override
    public String getName() {
        return "umvalidator";
    }

    @Override
    public int getType() {
        return LINE;
    }

    @Override
    public boolean render(InternalContextAdapter context, Writer writer,
                          Node node) throws IOException, ResourceNotFoundException,
            ParseErrorException, MethodInvocationException {
        if(node.jjtGetNumChildren() >= 1) {
            // The first argument is evaluated as a String and used as the id of the form the
            // script will attach to.
            String formId = (String)node.jjtGetChild(0).value(context);
            UiModel uiModel = (UiModel)context.get("uiModel");
            // The operation must be stored in the context as a Long, because it is cast directly
            // to Long here.
            Long operation = (Long)context.get("operation");

            if(uiModel != null && operation != null) {
                // The script is chosen by the UI model's runtime class and the operation, the same
                // pair that requestValidation uses on the server side.
                String validatorScript = ValidateTool.getInstance().genJQueryValidationScript(uiModel.getClass(), operation, formId);
                writer.write(validatorScript);
            }
        }


        return true;
    }
}
