/*
 * Describes one validation rule on one control: which control, its title key, the rule type,
 * string parameters for the rule and an optional custom message. It holds data only, with no
 * checks of its own.
 */
package com.selbetra.jrad.base.validation;

import java.util.List;

/**
 * 验证条目，一个控件上的一条验证规则
 *
 */
public class ValidatorEntry {

    /**
     * 控件名（表单字段名或属性名）
     */
    private String controlName;

    /**
     * 控件标题的国际化键，形如"模块.控件名"
     */
    private String controlTitle;

    /**
     * 验证类型
     */
    private ValidatorType type;

    /**
     * 验证参数
     */
    private List<String> value;

    /**
     * 自定义的错误消息
     */
    private String message;

    public String getControlName() {
        return controlName;
    }

    public void setControlName(String controlName) {
        this.controlName = controlName;
    }

    public String getControlTitle() {
        return controlTitle;
    }

    public void setControlTitle(String controlTitle) {
        this.controlTitle = controlTitle;
    }

    public ValidatorType getType() {
        return type;
    }

    public void setType(ValidatorType type) {
        this.type = type;
    }

    public List<String> getValue() {
        return value;
    }

    /**
     * Parameters are kept as strings whatever the rule type, and the list is stored as given.
     */
    public void setValue(List<String> value) {
        this.value = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
