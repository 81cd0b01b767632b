package com.selbetra.jrad.framework.dbmodel;

/**
 * 这个类是所有Model类的基类 
 */
public interface DBModel
{

}
