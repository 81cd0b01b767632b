/*
 * Declares a single operation that stores a RolePerson and returns a String.
 */
package com.selbetra.jrad.modules.privilege.business;

import com.selbetra.jrad.modules.privilege.model.RolePerson;

public interface RolePersonManager {
	
	public String insertRolePerson(RolePerson rolePerson);

}
