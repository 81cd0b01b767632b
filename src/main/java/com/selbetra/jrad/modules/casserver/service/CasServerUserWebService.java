/*
 * Service contract that exposes the address of its single user port and hands out stubs for that
 * port, at the default address or at a given URL.
 */
package com.selbetra.jrad.modules.casserver.service;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface CasServerUserWebService extends Service {
    public String getCasServerWebServiceImplPortAddress();

    public CasServerWebService getCasServerWebServiceImplPort() throws ServiceException;

    public CasServerWebService getCasServerWebServiceImplPort(URL portAddress) throws ServiceException;
}
