/*
 * Common request fields that the operation classes in this package extend: operation and map
 * names, client IP, login name and password, an input/output string and a URL.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="BaseSerialOper")
public class BaseSerialOper implements Serializable {

    private static final long serialVersionUID = -3131997833064683500L;
    
    public String opName; // 操作名
    
    public String mapName; // 地图名
    
    public String IP; // IP
    
    public String log; // 用户名
    
    public String psw; // 密码
    
    public String IOStr; // 输入输出字符串
    
    public String url;
    
}
