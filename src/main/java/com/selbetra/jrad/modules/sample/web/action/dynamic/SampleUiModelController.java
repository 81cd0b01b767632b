/*
 * Binds the inherited single-table UI-model controller to SampleUM under the /dsample/ URL prefix
 * and the examples.dsample module key; all request handling comes from
 * SingleTableUiModelController.
 */
package com.selbetra.jrad.modules.sample.web.action.dynamic;

import com.selbetra.jrad.base.auth.JRadModule;
import com.selbetra.jrad.framework.dynamic.singletable.SingleTableUiModelController;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.modules.sample.web.uimodel.SampleUM;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 简单模型控制器
 */
@Controller
@RequestMapping("/dsample/*")
@JRadModule("examples.dsample")
public class SampleUiModelController extends SingleTableUiModelController {

    /**
     * This is the only override, so the sample pages differ from the other dynamic controllers
     * only by this class.
     */
    @Override
    public Class<? extends UiModel> getUiModelClass() {
        return SampleUM.class;
    }

}
