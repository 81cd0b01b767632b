/*
 * Remote interface for user lookups: one user by login name, several users by id, or id-rooted
 * trees expanded to a given level.
 */
package com.selbetra.jrad.modules.casserver.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CasServerWebService extends Remote {
    UserDto[] findTreeUserDtoByIds(String[] ids, int expandLevel)
            throws RemoteException;

    UserDto[] findUserDtoByIds(String[] userIds) throws RemoteException;

    UserDto findUserByLoginName(String loginName) throws RemoteException;
}
