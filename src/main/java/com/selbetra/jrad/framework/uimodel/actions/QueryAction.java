/*
 * Declares QueryAction as an empty class that, unlike the other actions, does not extend Action.
 */
package com.selbetra.jrad.framework.uimodel.actions;

public class QueryAction {
}
