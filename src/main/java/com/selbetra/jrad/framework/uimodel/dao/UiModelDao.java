/*
 * Declares UiModelDao as an interface with no methods.
 */
package com.selbetra.jrad.framework.uimodel.dao;

public interface UiModelDao {
}
