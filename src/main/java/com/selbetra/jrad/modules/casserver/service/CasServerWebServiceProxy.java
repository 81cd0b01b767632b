/*
 * Wraps a lazily built stub for the user service and forwards each lookup to it. A supplied
 * endpoint overrides the stub's address property; when none is supplied, the endpoint is read back
 * from the stub's default address. If building the stub fails, the reference stays null, and every
 * accessor and lookup retries construction on its next call.
 */
package com.selbetra.jrad.modules.casserver.service;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

public class CasServerWebServiceProxy implements CasServerWebService {
    private String _endpoint = null;
    private CasServerWebService casServerWebService = null;

    public CasServerWebServiceProxy() {
        this._initCasServerWebServiceProxy();
    }

    public CasServerWebServiceProxy(String endpoint) {
        this._endpoint = endpoint;
        this._initCasServerWebServiceProxy();
    }

    private void _initCasServerWebServiceProxy() {
        try {
            // A ServiceException here is swallowed, leaving the reference null so later calls
            // retry.
            this.casServerWebService = (new CasServerUserWebServiceLocator()).getCasServerWebServiceImplPort();
            if (this.casServerWebService != null) {
                if (this._endpoint != null) {
                    ((Stub) this.casServerWebService)._setProperty("javax.xml.rpc.service.endpoint.address", this._endpoint);
                } else {
                    // With no endpoint supplied, this records the address the stub was created
                    // with, so getEndpoint reports it.
                    this._endpoint = (String) ((Stub) this.casServerWebService)._getProperty("javax.xml.rpc.service.endpoint.address");
                }
            }
        } catch (ServiceException serviceException) {
        }
    }

    public String getEndpoint() {
        return this._endpoint;
    }

    /**
     * When no stub exists yet, the stored value still takes effect, because a later retry of the
     * initialiser applies a non-null endpoint to the new stub.
     */
    public void setEndpoint(String endpoint) {
        this._endpoint = endpoint;
        if (this.casServerWebService != null) {
            ((Stub) this.casServerWebService)._setProperty("javax.xml.rpc.service.endpoint.address", this._endpoint);
        }

    }

    public CasServerWebService getCasServerWebService() {
        if (this.casServerWebService == null) {
            this._initCasServerWebServiceProxy();
        }
        return this.casServerWebService;
    }

    public UserDto[] findTreeUserDtoByIds(String[] ids, int expandLevel) throws RemoteException {
        if (this.casServerWebService == null) {
            this._initCasServerWebServiceProxy();
        }
        return this.casServerWebService.findTreeUserDtoByIds(ids, expandLevel);
    }

    public UserDto[] findUserDtoByIds(String[] ids) throws RemoteException {
        if (this.casServerWebService == null) {
            this._initCasServerWebServiceProxy();
        }
        return this.casServerWebService.findUserDtoByIds(ids);
    }

    public UserDto findUserByLoginName(String loginName) throws RemoteException {
        if (this.casServerWebService == null) {
            this._initCasServerWebServiceProxy();
        }
        return this.casServerWebService.findUserByLoginName(loginName);
    }
}
