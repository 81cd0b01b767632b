/*
 * Gives an abstract UI model that names itself and its module, exposes the database model behind
 * it, and hands out one action object for each kind of screen operation. Column lookups go through
 * getModel: a SingleModel resolves names against its table and a One2ManyModel against its main
 * table. A lookup that finds no column fails with a JRadException.
 */
package com.selbetra.jrad.framework.uimodel;

import com.selbetra.jrad.base.exception.JRadException;
import com.selbetra.jrad.framework.dbmodel.DBModel;
import com.selbetra.jrad.framework.dbmodel.One2ManyModel;
import com.selbetra.jrad.framework.dbmodel.SingleModel;
import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.framework.uimodel.actions.BrowseAction;
import com.selbetra.jrad.framework.uimodel.actions.ChangeAction;
import com.selbetra.jrad.framework.uimodel.actions.CreateAction;
import com.selbetra.jrad.framework.uimodel.actions.DeleteAction;
import com.selbetra.jrad.framework.uimodel.actions.DisplayAction;
import com.selbetra.jrad.framework.uimodel.actions.ExportAction;
import com.selbetra.jrad.framework.uimodel.actions.QueryAction;

public abstract class UiModel {
	public abstract String getName();
	public abstract String getModule();
	
	public abstract DBModel getModel();	
	/**
	 * The two instanceof branches cover the two known model types. For any other DBModel type, or
	 * a null model, column stays null and the method throws JRadException. For One2ManyModel, a
	 * name starting with a dot throws RuntimeException before the main table is searched.
	 */
	public Column getColumn(String name){
		DBModel model = getModel();
		Column column = null;
		if (model instanceof SingleModel) {
			SingleModel singleModel = (SingleModel) getModel();
			column = singleModel.getTable().getColumnByName(name);
		}
		if (model instanceof One2ManyModel) {
			One2ManyModel one2ManyModel = (One2ManyModel) getModel();
			if(name.startsWith(".")){
				throw new RuntimeException("Not implemented yet!");
			}
			column = one2ManyModel.getMainTable().getColumnByName(name);
		}
		if(column==null)
			throw new JRadException(name + " does not exists!");
		return column;
	}

	/**
	 * Only SingleModel yields a column. One2ManyModel throws RuntimeException, and any other model
	 * type returns null.
	 */
	public Column getLogicDeleteColumn(){
		DBModel model = getModel();
		if (model instanceof SingleModel) {
			SingleModel singleModel = (SingleModel) getModel();
			return singleModel.getLogicDeleteColumn();
		}
		else if (model instanceof One2ManyModel) {
			throw new RuntimeException("Not implemented yet!");
		}
			
		return null;
	}
	
	public abstract CreateAction getCreateAction();
	public abstract ChangeAction getChangeAction();
	public abstract DeleteAction getDeleteAction();
	public abstract DisplayAction getDisplayAction();
	public abstract BrowseAction getBrowseAction();
	public abstract ExportAction getExportAction();
	public abstract QueryAction getQueryAction();
}
