/*
 * Gives a controller a single map that serialises to a success flag, plus optional messages,
 * errors and a throwable, each under a fixed key. Typed getters and setters read and write those
 * keys. The add helpers create the Messages or Errors holder the first time it is needed.
 */
package com.selbetra.jrad.base.web.result;

import com.selbetra.jrad.base.web.message.Errors;
import com.selbetra.jrad.base.web.message.Messages;

import java.util.HashMap;

/**
 * Controller返回结果的封装
 */
public class JRadReturnMap extends HashMap<String, Object>
{
    private static final long   serialVersionUID = 1L;

    public static final String  SUCCESS          = "success";                            // 是否成功

    public static final String  MESSAGES         = "messages";                           // 处理成功的消息，在查询时一般会返回处理成功的消息
    public static final String  ERRORS           = "errors";                             // 发生错误时放发生的错误

    public static final String  THROWABLE        = "throwable";                          // 运行中的Crash

    public JRadReturnMap()
    {
        super();

        // A new map already reports success. Callers must call setSuccess(false) themselves when
        // they fail.
        put(SUCCESS, true);
    }

    public Boolean isSuccess()
    {
        // The value is a Boolean object, so this returns null if the SUCCESS key is removed or
        // overwritten with null.
        return (Boolean) get(SUCCESS);
    }

    public void setSuccess(boolean success)
    {
        put(SUCCESS, success);
    }


    public Errors getErrors()
    {
        return (Errors) get(ERRORS);
    }

    public void setErrors(Errors errors)
    {
        put(ERRORS, errors);
    }

    public Messages getMessages()
    {
        return (Messages) get(MESSAGES);
    }

    public void setMessages(Messages messages)
    {
        put(MESSAGES, messages);
    }

    public Throwable getThrowable()
    {
        return (Throwable) get(THROWABLE);
    }

    public void setThrowable(Throwable throwable)
    {
        this.put(THROWABLE, throwable);
    }

    public void addGlobalMessage(String message)
    {
        // The Messages holder is created lazily and stored on first use, so later calls append to
        // the same object.
        Messages messages = getMessages();
        if (messages == null)
        {
                messages = new Messages();
                setMessages(messages);
        }

        messages.addGlobalMessage(message);
    }

    /**
     * Adding an error does not clear the success flag. WebRequestHelper sets the flag to false
     * separately.
     */
    public void addGlobalError(String error)
    {
        Errors errors = getErrors();
        if (errors == null)
        {
            errors = new Errors();
            setErrors(errors);
        }

        errors.addGlobalError(error);
    }
}
