/*
 * Serializable bean for one CAS user as received from the user service, with a getter and setter
 * per field and a static Axis type description that maps each field to an unqualified, optional,
 * nillable child element. Child users nest as repeated userDto elements of the same type, so one
 * result can form a tree. The stub registers bean serializer factories for this class, and those
 * factories map elements to fields through the type description.
 */
package com.selbetra.jrad.modules.casserver.service;

import java.util.Calendar;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;

/**
 * CAS用户服务返回的用户信息（类型{www.selbetra.com}userDto，子元素不带命名空间）
 */
public class UserDto implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
    //手机
    private String cellPhone;
    //下级用户
    private UserDto[] childUserDtos;
    //创建人
    private String createdBy;
    //创建时间
    private Calendar createdTime;
    //CAS中的用户ID
    private String id;
    //是否已删除
    private Boolean isDeleted;
    //登录名
    private String loginName;
    //电子邮件
    private String mailAddress;
    //修改人
    private String modifiedBy;
    //修改时间
    private Calendar modifiedTime;
    //办公电话
    private String officePhone;
    //性别
    private String sex;
    //用户级别
    private Integer userLevel;
    //用户名称
    private String userName;

    /**
     * Public no-argument constructor needed by the bean deserializer, which creates the instance
     * before setting its fields.
     */
    public UserDto() {
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public UserDto[] getChildUserDtos() {
        return childUserDtos;
    }

    public void setChildUserDtos(UserDto[] childUserDtos) {
        this.childUserDtos = childUserDtos;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Calendar getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Calendar createdTime) {
        this.createdTime = createdTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public Calendar getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Calendar modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getOfficePhone() {
        return officePhone;
    }

    public void setOfficePhone(String officePhone) {
        this.officePhone = officePhone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Integer getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(Integer userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    // 类型描述，Axis的BeanSerializer/BeanDeserializer据此映射XML元素和属性
    private static TypeDesc typeDesc = new TypeDesc(UserDto.class, true);

    static {
        // Matches the userDto QName that the stub uses as the return type and in its type mapping.
        typeDesc.setXmlType(new QName(CasServerUserWebServiceSoapBindingStub.NAMESPACE, "userDto"));
        addElement("cellPhone", new QName(XSD, "string"));
        // Unbounded occurrence makes each repeated childUserDtos element one array entry, and each
        // entry is itself a userDto that may hold further children.
        addElement("childUserDtos", new QName(CasServerUserWebServiceSoapBindingStub.NAMESPACE, "userDto")).setMaxOccursUnbounded(true);
        addElement("createdBy", new QName(XSD, "string"));
        // xsd:dateTime values map to the Calendar fields.
        addElement("createdTime", new QName(XSD, "dateTime"));
        addElement("id", new QName(XSD, "string"));
        // Boolean and Integer wrappers let an absent or nil element stay null.
        addElement("isDeleted", new QName(XSD, "boolean"));
        addElement("loginName", new QName(XSD, "string"));
        addElement("mailAddress", new QName(XSD, "string"));
        addElement("modifiedBy", new QName(XSD, "string"));
        addElement("modifiedTime", new QName(XSD, "dateTime"));
        addElement("officePhone", new QName(XSD, "string"));
        addElement("sex", new QName(XSD, "string"));
        addElement("userLevel", new QName(XSD, "int"));
        addElement("userName", new QName(XSD, "string"));
    }

    /**
     * Builds the element description for one field and adds it to typeDesc; it returns the
     * description so a caller can set more on it, such as unbounded occurrence.
     */
    private static ElementDesc addElement(String name, QName xmlType) {
        ElementDesc elemField = new ElementDesc();
        // The field name must match a bean property, since the serializer reads and writes values
        // through the getters and setters.
        elemField.setFieldName(name);
        elemField.setXmlName(new QName("", name));
        elemField.setXmlType(xmlType);
        // minOccurs 0 and nillable let any field be missing or nil in the XML.
        elemField.setMinOccurs(0);
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        return elemField;
    }

    /**
     * Axis finds this static method by reflection to get the field mapping for the class.
     */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
