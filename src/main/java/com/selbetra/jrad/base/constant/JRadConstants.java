package com.selbetra.jrad.base.constant;

/**
 * JRad常量接口
 */
public interface JRadConstants {
}
