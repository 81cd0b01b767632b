/*
 * Calls the CAS user web service through its generated proxy at a local WSDL address, prints the
 * created time of the first user found for one id, then asks for a user tree for another id with 2
 * and ignores the result.
 */
package com.selbetra.jrad.modules.casserver.test;

import com.selbetra.jrad.modules.casserver.service.CasServerWebService;
import com.selbetra.jrad.modules.casserver.service.CasServerWebServiceProxy;

import java.rmi.RemoteException;

public class CasServerWebServiceTest {

    private static String casUrl = "http://localhost:8088/cas-server-webapp/casServerUserWebService?wsdl";

    public static void main(String[] args) throws RemoteException {
        CasServerWebService service = new CasServerWebServiceProxy(casUrl).getCasServerWebService();
        // Indexing [0] throws if the service returns an empty array.
        System.out.println(service.findUserDtoByIds(new String[]{"sampleuser"})[0].getCreatedTime());
        service.findTreeUserDtoByIds(new String[]{"otheruser"}, 2);
    }
}
