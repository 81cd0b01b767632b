/*
 * Reuses every SampleUM page and table definition, changing only the module name it reports.
 */
package com.selbetra.jrad.modules.sample.web.uimodel;

/**
 * 示例表sample的UI模型（半动态页面），字段、表单和列表与SampleUM相同
 */
public class HDSampleUM extends SampleUM {

    public static final String MODULE_NAME = "examples.hdsample";

    @Override
    public String getModule() {
        return MODULE_NAME;
    }
}
