/*
 * Shows a stored user id as that user's display name.
 */
package com.selbetra.jrad.framework.uimodel.widget.column;

import com.selbetra.jrad.framework.tables.Column;
import com.selbetra.jrad.modules.privilege.business.UserManager;
import com.selbetra.jrad.modules.privilege.model.User;
import com.selbetra.util.spring.Beans;

public class UserColumn extends TextColumn {

	public UserColumn(Column column) {
		super(column);
	}

	/**
	 * Overrides format entirely, so TextColumn's maxChars and ending are not applied. A null value
	 * gives an empty string; otherwise the string form is looked up through the UserManager bean.
	 */
	@Override
	public String format(Object object) {
		if (object == null) {
			return "";
		}
		String userId = String.valueOf(object);
		User user = Beans.get(UserManager.class).getUserById(userId);

		return user != null ? user.getDisplayName() : null;
	}
}
