/*
 * Axis SOAP client for the CAS user service. Each public lookup passes its arguments and an
 * operation index to invoke, which builds a configured Call from the stub's cached settings, sends
 * a SOAP 1.1 document/literal request and converts the reply to the expected Java type. The static
 * block fills the operation table once per class, and the index each method passes must match that
 * table's order. UserDto's bean serializers are registered on the first call only. An endpoint URL
 * must be set before any call.
 */
package com.selbetra.jrad.modules.casserver.service;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.NoEndPointException;
import org.apache.axis.client.Call;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * CAS用户服务的Axis客户端存根（document/literal wrapped）。
 * 请求元素为{www.selbetra.com}操作名，参数元素为arg0、arg1；
 * 响应元素为{www.selbetra.com}操作名Response，结果元素为return（数组时重复出现）。
 */
public class CasServerUserWebServiceSoapBindingStub extends org.apache.axis.client.Stub implements CasServerWebService {

    public static final String NAMESPACE = "www.selbetra.com";

    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    private static final QName USER_DTO_QNAME = new QName(NAMESPACE, "userDto");

    /**
     * Indexed by invoke: 0 is the tree lookup, 1 the lookup by IDs and 2 the lookup by login name,
     * so reordering entries means changing the indexes in the public methods too.
     */
    private static OperationDesc[] _operations = new OperationDesc[3];

    static {
        OperationDesc oper = newOperation("findTreeUserDtoByIds", UserDto[].class);
        oper.addParameter(newParameter("arg0", new QName(XSD, "string"), String[].class));
        oper.addParameter(newParameter("arg1", new QName(XSD, "int"), int.class));
        _operations[0] = oper;

        oper = newOperation("findUserDtoByIds", UserDto[].class);
        oper.addParameter(newParameter("arg0", new QName(XSD, "string"), String[].class));
        _operations[1] = oper;

        oper = newOperation("findUserByLoginName", UserDto.class);
        oper.addParameter(newParameter("arg0", new QName(XSD, "string"), String.class));
        _operations[2] = oper;
    }

    private static OperationDesc newOperation(String name, Class<?> returnClass) {
        OperationDesc oper = new OperationDesc();
        oper.setName(name);
        // All three operations declare userDto as the XML return type; only the return class
        // decides whether the result is one bean or an array.
        oper.setReturnType(USER_DTO_QNAME);
        oper.setReturnClass(returnClass);
        oper.setReturnQName(new QName("", "return"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        return oper;
    }

    private static ParameterDesc newParameter(String name, QName xmlType, Class<?> javaType) {
        // Parameters are unqualified input elements carried in the body, not in SOAP headers.
        ParameterDesc param = new ParameterDesc(new QName("", name), ParameterDesc.IN, xmlType, javaType, false, false);
        // Omittable lets a null argument be left out of the request instead of being sent.
        param.setOmittable(true);
        return param;
    }

    public CasServerUserWebServiceSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super.cachedEndpoint = endpointURL;
        // Without a supplied service, a new default Axis service is created for this stub, so its
        // type mapping registry belongs to this stub alone.
        super.service = service != null ? service : new org.apache.axis.client.Service();
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
    }

    protected Call createCall() throws RemoteException {
        try {
            Call _call = super._createCall();
            // Each setting cached on the stub is copied only when it was set, so unset values keep
            // the Call's defaults.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Custom properties set on the stub are passed on to every Call.
            Enumeration<?> keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // 类型映射登记在service的TypeMappingRegistry中，第一次调用时登记即可
            synchronized (this) {
                // The lock keeps two concurrent first calls from both registering; the mapping
                // ties userDto elements to UserDto beans for both reading and writing.
                if (firstCall()) {
                    _call.setEncodingStyle(null);
                    _call.registerTypeMapping(UserDto.class, USER_DTO_QNAME,
                            new BeanSerializerFactory(UserDto.class, USER_DTO_QNAME),
                            new BeanDeserializerFactory(UserDto.class, USER_DTO_QNAME), false);
                }
            }
            return _call;
        } catch (Throwable _t) {
            // Any failure while building the Call, checked or not, is reported as an AxisFault
            // wrapping the cause.
            throw new AxisFault("Failure trying to get the Call object", _t);
        }
    }

    /**
     * 调用第index个操作，返回转换为returnClass的结果
     */
    private Object invoke(int index, Object[] args, Class<?> returnClass) throws RemoteException {
        // Checked before a Call is built, so no request is attempted without an endpoint.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Call _call = createCall();
        _call.setOperation(_operations[index]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setEncodingStyle(null);
        // No xsi:type attributes and no multi-ref links are sent, which fits the literal schema.
        _call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName(NAMESPACE, _operations[index].getName()));

        setRequestHeaders(_call);
        setAttachments(_call);
        Object _resp = _call.invoke(args);
        // A RemoteException that comes back as the result value is rethrown instead of being
        // converted.
        if (_resp instanceof RemoteException) {
            throw (RemoteException) _resp;
        }
        extractAttachments(_call);
        // convert adapts the deserialized value to the declared class, for example an object array
        // of beans to UserDto[].
        return JavaUtils.convert(_resp, returnClass);
    }

    public UserDto[] findTreeUserDtoByIds(String[] ids, int expandLevel) throws RemoteException {
        // The int is boxed because the argument array holds objects; it is sent as the xsd:int
        // element arg1.
        return (UserDto[]) invoke(0, new Object[] {ids, Integer.valueOf(expandLevel)}, UserDto[].class);
    }

    public UserDto[] findUserDtoByIds(String[] userIds) throws RemoteException {
        return (UserDto[]) invoke(1, new Object[] {userIds}, UserDto[].class);
    }

    public UserDto findUserByLoginName(String loginName) throws RemoteException {
        return (UserDto) invoke(2, new Object[] {loginName}, UserDto.class);
    }
}
