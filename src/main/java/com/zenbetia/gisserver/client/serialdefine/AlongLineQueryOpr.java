/*
 * Request that extends BaseSerialOper with a start feature and an end feature, each named by a
 * layer id and an object id.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="AlongLineQueryOpr")
public class AlongLineQueryOpr extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = -3910130415783072782L;

    public int startLayerId;
    
    public int startOjectid;
    
    public int endLayerId;
    
    public int endObjectid;
}
