/*
 * Static helpers that turn request validation results and exceptions into JRadReturnMap replies.
 * Each validation variant starts from a success map and switches it to failure only when the
 * validator reports errors. processException always returns a failed map carrying the throwable.
 * In develop mode, it also includes the full stack trace as a global error.
 */
package com.selbetra.jrad.base.web.utility;

import com.selbetra.jrad.base.constant.JRadConstants;
import com.selbetra.jrad.base.enviroment.GlobalSetting;
import com.selbetra.jrad.base.validation.ValidateTool;
import com.selbetra.jrad.base.validation.Validator;
import com.selbetra.jrad.base.web.message.Errors;
import com.selbetra.jrad.base.web.result.JRadReturnMap;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.util.spring.Beans;

import javax.servlet.http.HttpServletRequest;

/**
 * 封装所有Web请求需要进行的辅助操作
 */
public class WebRequestHelper implements JRadConstants
{
    /**
     * Looks up the validator registered for this UI model class and operation, then checks the
     * request's parameters against it.
     */
    public static JRadReturnMap requestValidation(Class<? extends UiModel> uiModelClazz, long operation, HttpServletRequest request)
    {
        JRadReturnMap returnMap = new JRadReturnMap();

        Validator validator = ValidateTool.getInstance().getValidatorByUiModelClazz(uiModelClazz, operation);
        // If no validator is registered, there is nothing to check, so the map is returned still
        // marked as successful.
        if (validator != null)
        {
            Errors errors = ValidateTool.getInstance().validate(validator, request);

            if (errors.hasErrors())
            {
                returnMap.setSuccess(false);
                returnMap.setErrors(errors);
            }
        }

        return returnMap;
    }

    /**
     * Same as the request overload, but it validates the fields of an already bound object.
     */
    public static JRadReturnMap requestValidation(Class<? extends UiModel> uiModelClazz, long operation, Object bean)
    {
        JRadReturnMap returnMap = new JRadReturnMap();

        Validator validator = ValidateTool.getInstance().getValidatorByUiModelClazz(uiModelClazz, operation);
        if (validator != null)
        {
            Errors errors = ValidateTool.getInstance().validate(validator, bean);

            if (errors.hasErrors())
            {
                returnMap.setSuccess(false);
                returnMap.setErrors(errors);
            }
        }

        return returnMap;
    }

    /**
     * Validates the object with a validator named by id, rather than one derived from a UI model
     * class. Its result is then handled like the other overloads.
     */
    public static JRadReturnMap requestValidation(String validatorId, Object bean)
    {
        JRadReturnMap returnMap = new JRadReturnMap();

        Errors errors = ValidateTool.getInstance().validate(validatorId, bean);

        if (errors.hasErrors())
        {
            returnMap.setSuccess(false);
            returnMap.setErrors(errors);
        }

        return returnMap;
    }
    
    /**
     * Prints the stack trace to standard error first, then builds the failure reply.
     */
    public static JRadReturnMap processException(Throwable throwable)
    {
        throwable.printStackTrace();
        JRadReturnMap returnMap = new JRadReturnMap();

        // In develop mode the error text is the exception message followed by one stack frame per
        // line, for example "Exception: boom\nFoo.bar(Foo.java:10)\n".
        if (Beans.get(GlobalSetting.class).isDevelopMode())
        {
            // 如果是开发状态，需要将Exception和StackTrace内容返回
            StringBuffer buf = new StringBuffer();
            buf.append("Exception: ").append(throwable.getLocalizedMessage()).append("\n");

            if (throwable.getStackTrace() != null)
            {
                for (StackTraceElement elem : throwable.getStackTrace())
                {
                    buf.append(elem.toString()).append("\n");
                }
            }

            returnMap.addGlobalError(buf.toString());
        }
        else
        {
            // Outside develop mode only a fixed key is sent, which the client can resolve into a
            // message.
            returnMap.addGlobalError("system.exception");
        }

        returnMap.setSuccess(false);
        returnMap.setThrowable(throwable);

        return returnMap;
    }

}
