/*
 * Groups the validation entries that share one id; the list is stored and returned as given, with
 * no copy or null check.
 */
package com.selbetra.jrad.base.validation;

import java.util.List;

/**
 * 验证器，一组验证条目，id一般为模块名
 *
 */
public class Validator {

    /**
     * 验证器id
     */
    private String id;

    /**
     * 验证条目
     */
    private List<ValidatorEntry> validatorEntries;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ValidatorEntry> getValidatorEntries() {
        return validatorEntries;
    }

    public void setValidatorEntries(List<ValidatorEntry> validatorEntries) {
        this.validatorEntries = validatorEntries;
    }
}
