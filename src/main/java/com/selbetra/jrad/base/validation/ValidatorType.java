package com.selbetra.jrad.base.validation;

/**
 * 描述: 枚举类：包含了校验的一系列类型
 *
 */
public enum ValidatorType {
    /**
     * Names must match the XML type attribute exactly, since the loaders look them up with
     * valueOf.
     */
    required,     //必填

    minlength,   //最小长度
    maxlength,   //最大长度
    /**
     * Types whose names start with "range" get their value split on commas.
     */
    rangelength, //长度范围

    min,    //最小值
    max,    //最大值
    range,  //取值范围

    email,      //邮箱
    number,     //数字
    phone,      //电话
    mobile,     //手机
    url,        //网址
    idcard,     //身份证
    creditcard, //信用卡
    ipaddress,  //ip地址

    equalsto,     //相等  相当于field 有些数据需要输入两遍,比如密码等等
    regex,        //自定义正则表达式
    datetime,
    money,		//金额,
	
	金额,

}
