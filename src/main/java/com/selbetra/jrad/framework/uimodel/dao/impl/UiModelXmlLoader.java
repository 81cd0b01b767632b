/*
 * Loads UI model definitions from XML files matched by a regular expression under the relative
 * path dbmodel, using the HotDeployFilesLoader base class. Loaded models are kept in a concurrent
 * map keyed by name. getAllUiModels returns a snapshot list of that map, and getUiModelByName
 * returns a single entry or null. Action elements are dispatched by comparing each child element's
 * name with an action class's simple name.
 */
package com.selbetra.jrad.framework.uimodel.dao.impl;

import com.selbetra.jrad.framework.old.dbmodel.service.DbModelService;
import com.selbetra.jrad.framework.uimodel.UiModel;
import com.selbetra.jrad.framework.uimodel.actions.BrowseAction;
import com.selbetra.jrad.framework.uimodel.actions.ChangeAction;
import com.selbetra.jrad.framework.uimodel.actions.CreateAction;
import com.selbetra.jrad.framework.uimodel.actions.DeleteAction;
import com.selbetra.jrad.framework.uimodel.actions.DisplayAction;
import com.selbetra.jrad.framework.uimodel.actions.FormAction;
import com.selbetra.util.deployment.HotDeployFilesLoader;
import com.selbetra.util.spring.Beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;

public class UiModelXmlLoader extends HotDeployFilesLoader {

	private final static Logger logger = Logger.getLogger(UiModelXmlLoader.class);

	/**
	 * ConcurrentHashMap allows concurrent reads and writes. It rejects null keys, so
	 * getUiModelByName(null) throws NullPointerException instead of returning null.
	 */
	private Map<String, UiModel> uiModelsMap = new ConcurrentHashMap<String, UiModel>();

	public UiModelXmlLoader(String baseDir, boolean hotDeploy) {
		super(baseDir, hotDeploy);
	}

	@Override
	protected String getRelativePath() {
		return "dbmodel";
	}

	@Override
	protected String getFilePattern() {
		// The dot is escaped so it is literal, and .* allows any prefix, so for example orders.xml
		// matches but orders.xml.bak does not.
		return ".*\\.xml";
	}

	/**
	 * Copies the values into a new list, so callers can change the result without touching the
	 * map.
	 */
	public List<UiModel> getAllUiModels() {
		return new ArrayList<UiModel>(uiModelsMap.values());
	}

	public UiModel getUiModelByName(String name) {
		return uiModelsMap.get(name);
	}

	private DbModelService getDbModelService() {
		return Beans.get(DbModelService.class);
	}

	@Override
	protected void reload(Document doc) {
	}

	private void constructActions(UiModel uiModel, Element actionsElem) {
		// dom4j's elements() returns a raw List, hence the unchecked suppression.
		@SuppressWarnings("unchecked")
		List<Element> actionsElems = actionsElem.elements();
		for (Element actionElem : actionsElems) {
			String actionName = actionElem.getName();
			// Matching is exact and case-sensitive against CreateAction, ChangeAction and
			// DisplayAction. For example, an element named ChangeAction yields a ChangeAction
			// bound to uiModel, which is then passed to fillFormAction. Element names that match
			// no branch are skipped.
			if (CreateAction.class.getSimpleName().equals(actionName)) {
				CreateAction action = new CreateAction(uiModel);
				fillFormAction(uiModel, action, actionElem);
			} else if (ChangeAction.class.getSimpleName().equals(actionName)) {
				ChangeAction action = new ChangeAction(uiModel);
				fillFormAction(uiModel, action, actionElem);
			} else if (DisplayAction.class.getSimpleName().equals(actionName)) {
				DisplayAction action = new DisplayAction(uiModel);
				fillFormAction(uiModel, action, actionElem);
			} else if (DeleteAction.class.getSimpleName().equals(actionName)) {
			} else if (BrowseAction.class.getSimpleName().equals(actionName)) {
			}
		}
	}

	private void fillFormAction(UiModel uiModel, FormAction formAction, Element actionElem) {
	}

	private void constructFormControls(List<Element> controlElems) {
	}

}
