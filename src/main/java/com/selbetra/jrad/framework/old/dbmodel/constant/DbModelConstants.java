package com.selbetra.jrad.framework.old.dbmodel.constant;

/**
 * 此类包含DbModel模块需要用到的常量
 */
public interface DbModelConstants {
}
