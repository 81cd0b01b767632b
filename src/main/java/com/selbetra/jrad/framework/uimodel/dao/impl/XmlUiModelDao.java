/*
 * Declares XmlUiModelDao as an implementation of UiModelDao with no members.
 */
package com.selbetra.jrad.framework.uimodel.dao.impl;

import com.selbetra.jrad.framework.uimodel.dao.UiModelDao;

public class XmlUiModelDao implements UiModelDao {

}
