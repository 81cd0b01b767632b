package com.selbetra.jrad.framework.uimodel.widget;

/**
 * 交互控制模型Widget接口
 */
public interface WebWidget {

}
