/*
 * Request carrying a geometry string with an integer geometry type and a layers string, on top of
 * the BaseSerialOper fields.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="GetOffDataOpr")
public class GetOffDataOpr extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = 1113756699096490808L;

    public String geometry;

    public int geometryType;
    
    public String layers;
}
