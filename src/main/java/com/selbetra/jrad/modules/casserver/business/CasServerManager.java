/*
 * Lookup contract for user records held by a remote service, by login name or by id list, either
 * flat or as trees expanded to a given level.
 */
package com.selbetra.jrad.modules.casserver.business;

import com.selbetra.jrad.modules.casserver.service.UserDto;

public interface CasServerManager {
    UserDto findUserDtoByLoginName(String strLoginName);

    UserDto[] findUserDtoByIds(String[] ids);

    UserDto[] findTreeUserDtoByIds(String[] ids, int expandLevel);

    UserDto[] findTreeUserDtoByLoginName(String strLoginName, int expandLevel);
}
