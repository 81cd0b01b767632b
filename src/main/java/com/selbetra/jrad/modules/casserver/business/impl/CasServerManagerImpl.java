/*
 * Adapts the remote user service to the manager interface, turning each checked RemoteException
 * into a logged error and a null result. The endpoint URL must be set and init called before any
 * lookup, because the service reference is only assigned in init.
 */
package com.selbetra.jrad.modules.casserver.business.impl;

import com.selbetra.jrad.modules.casserver.business.CasServerManager;
import com.selbetra.jrad.modules.casserver.service.CasServerWebService;
import com.selbetra.jrad.modules.casserver.service.CasServerWebServiceProxy;
import com.selbetra.jrad.modules.casserver.service.UserDto;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

public class CasServerManagerImpl implements CasServerManager {
    private Logger logger = Logger.getLogger(CasServerManagerImpl.class);

    private String casServerUrl;
    private CasServerWebService service;

    public void setCasServerUrl(String casServerUrl) {
        this.casServerUrl = casServerUrl;
    }

    /**
     * Builds the proxy against the configured URL and keeps its underlying service; calling this
     * again replaces that service.
     */
    public void init() {
        CasServerWebServiceProxy proxy = new CasServerWebServiceProxy(casServerUrl);
        this.service = proxy.getCasServerWebService();
    }

    @Override
    public UserDto findUserDtoByLoginName(String strLoginName) {
        try {
            return this.service.findUserByLoginName(strLoginName);
        } catch (RemoteException e) {
            logger.error(e);
        }
        return null;
    }

    @Override
    public UserDto[] findUserDtoByIds(String[] ids) {
        try {
            return this.service.findUserDtoByIds(ids);
        } catch (RemoteException e) {
            logger.error(e);
        }
        return null;
    }

    @Override
    public UserDto[] findTreeUserDtoByIds(String[] ids, int expandLevel) {
        try {
            return this.service.findTreeUserDtoByIds(ids, expandLevel);
        } catch (RemoteException e) {
            logger.error(e);
        }
        return null;
    }

    /**
     * Resolves the login name to a user first, then asks for the tree rooted at that single user's
     * id, so it costs two remote calls.
     */
    @Override
    public UserDto[] findTreeUserDtoByLoginName(String strLoginName,
            int expandLevel) {
        try {
            UserDto userDto = this.service.findUserByLoginName(strLoginName);
            return this.service.findTreeUserDtoByIds(new String[]{userDto.getId()}, expandLevel);
        } catch (RemoteException e) {
            logger.error(e);
        }
        return null;
    }
}
