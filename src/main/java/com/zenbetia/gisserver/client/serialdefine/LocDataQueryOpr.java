/*
 * Request with a location name, a layer code and an integer max, on top of the BaseSerialOper
 * fields.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="LocDataQueryOpr")
public class LocDataQueryOpr extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = 1092L;

    public String locName;
    public String layerCode;
    public int    max;
}
