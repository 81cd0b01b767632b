/*
 * Locates and builds SOAP stubs for the one user-service port, using an Axis client Service as its
 * base. Each instance keeps a mutable port address and port name, and every stub factory reads
 * them at call time, so setting the endpoint address affects only stubs made afterwards. Port
 * lookups by interface, by qualified name and by local name all lead to the same stub type. An
 * unknown port is rejected with ServiceException.
 */
package com.selbetra.jrad.modules.casserver.service;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;

public class CasServerUserWebServiceLocator extends org.apache.axis.client.Service implements CasServerUserWebService {
	public CasServerUserWebServiceLocator() {
	}
	
	public CasServerUserWebServiceLocator(EngineConfiguration config) {
		super(config);
	}
	
	public CasServerUserWebServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
		super(wsdlLoc, sName);
	}
	
	// Use to get a proxy class for CasServerWebServiceImplPort
	private java.lang.String CasServerWebServiceImplPort_address = "http://localhost:8088/cas-server-webapp/casServerUserWebService";
	
	public String getCasServerWebServiceImplPortAddress() {
		return CasServerWebServiceImplPort_address;
	}
	
	// The WSDD service name defaults to the port name.
	private java.lang.String CasServerWebServiceImplPortWSDDServiceName = "CasServerWebServiceImplPort";
	
	public java.lang.String getCasServerWebServiceImplPortWSDDServiceName() {
		return CasServerWebServiceImplPortWSDDServiceName;
	}
	
	public void setCasServerWebServiceImplPortWSDDServiceName(String name) {
		CasServerWebServiceImplPortWSDDServiceName = name;
	}
	
	/**
	 * Parses the current address on each call; a malformed address is wrapped in ServiceException
	 * rather than returned as null.
	 */
	public CasServerWebService getCasServerWebServiceImplPort() throws ServiceException {
		URL endpoint;
		try {
			endpoint = new URL(CasServerWebServiceImplPort_address);
		} catch (MalformedURLException e) {
			throw new ServiceException(e);
		}
		return getCasServerWebServiceImplPort(endpoint);
	}
	
	/**
	 * Creates a stub bound to this locator and tagged with the current port name. An AxisFault
	 * from the stub constructor yields null instead of an exception, so callers must check the
	 * result.
	 */
	public CasServerWebService getCasServerWebServiceImplPort(URL portAddress)
			throws ServiceException {
		try {
			CasServerUserWebServiceSoapBindingStub _stub = new CasServerUserWebServiceSoapBindingStub(
					portAddress, this);
			_stub.setPortName(getCasServerWebServiceImplPortWSDDServiceName());
			return _stub;
		} catch (org.apache.axis.AxisFault e) {
			return null;
		}
	}
	
	public void setCasServerWebServiceImplPortEndpointAddress(String address) {
		CasServerWebServiceImplPort_address = address;
	}
	
	
	// 有关服务接口的方法
	
	/**
	 * For the given interface, get the stub implementation.
	 * If this service has no port for the given interface,
	 * then ServiceException is thrown.
	 */
	@SuppressWarnings("unchecked")
	public java.rmi.Remote getPort(Class serviceEndpointInterface)
			throws ServiceException {
		// Only CasServerWebService or a type assignable to it gets a stub. Any failure while
		// building the stub, including a bad address, is rethrown as ServiceException.
		try {
			//为SEI分配存根
			if (CasServerWebService.class
					.isAssignableFrom(serviceEndpointInterface)) {
				CasServerUserWebServiceSoapBindingStub _stub = new CasServerUserWebServiceSoapBindingStub(
						new URL(CasServerWebServiceImplPort_address), this);
				_stub.setPortName(getCasServerWebServiceImplPortWSDDServiceName());
				return _stub;
			}
		} catch (Throwable t) {
			throw new ServiceException(t);
		}
		throw new ServiceException(
				"There is no stub implementation for the interface:  "
				+ (serviceEndpointInterface == null ? "null"
						: serviceEndpointInterface.getName()));
	}
	
	/**
	 * For the given interface, get the stub implementation.
	 * If this service has no port for the given interface,
	 * then ServiceException is thrown.
	 */
	@SuppressWarnings("unchecked")
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface)
			throws ServiceException {
		// A null port name falls back to lookup by interface alone.
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		String inputPortName = portName.getLocalPart();
		// Only the local part is compared, so the namespace of the given name is ignored. Any
		// other name gets the interface-based stub, relabelled with that full port name.
		if ("CasServerWebServiceImplPort".equals(inputPortName)) {
			return getCasServerWebServiceImplPort();
		} else {
			java.rmi.Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}
	
	public javax.xml.namespace.QName getServiceName() {
		return new javax.xml.namespace.QName("www.selbetra.com", "casServerUserWebService");
	}
	
	/**
	 * Built lazily by getPorts and not changed afterwards; holds the one known port name.
	 */
	private HashSet ports = null;
	
	public Iterator getPorts() {
		if (ports == null) {
			ports = new HashSet();
			ports.add(new javax.xml.namespace.QName("www.selbetra.com", "CasServerWebServiceImplPort"));			
		}
		return ports.iterator();
	}
	
	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(String portName, String address)
			throws ServiceException {
		
		// Only the exact local port name is accepted. The address is stored as given and is not
		// checked until a stub parses it.
		if ("CasServerWebServiceImplPort".equals(portName)) {
			setCasServerWebServiceImplPortEndpointAddress(address);
		} else { // Unknown Port Name
			throw new ServiceException(
					" Cannot set Endpoint Address for Unknown Port" + portName);
		}
	}
	
	/**
	 * Set the endpoint address for the specified port name.
	 */
	public void setEndpointAddress(javax.xml.namespace.QName portName,
			String address) throws ServiceException {
		setEndpointAddress(portName.getLocalPart(), address);
	}
	
}
