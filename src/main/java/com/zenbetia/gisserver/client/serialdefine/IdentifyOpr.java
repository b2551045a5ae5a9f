/*
 * Identify request on top of BaseSerialOper: a geometry and its type, target layers and layer
 * definitions, a dRate value, a tolerance and a returnGeometry short flag.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="IdentifyOpr")
public class IdentifyOpr extends BaseSerialOper implements Serializable {    

    private static final long serialVersionUID = 1115776027190198563L;

    public short geometryType;

    public String geometry;
    
    public String layers;
    
    public String layerDefs;
    
    public double dRate;
    
    public int tolerance;
    
    public short returnGeometry;
}
