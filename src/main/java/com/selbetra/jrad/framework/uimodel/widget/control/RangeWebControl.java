package com.selbetra.jrad.framework.uimodel.widget.control;

/**
 * 范围过滤控件标记，过滤时使用 名字+Start 与 名字+End 两个输入域
 */
public interface RangeWebControl {

}
