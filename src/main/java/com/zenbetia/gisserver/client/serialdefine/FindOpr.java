/*
 * Text-search request on top of BaseSerialOper: search text, fields to search, layers and layer
 * definitions, with contains and returnGeometry carried as short flags.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="FindOpr")
public class FindOpr extends BaseSerialOper implements Serializable {    

    private static final long serialVersionUID = -1599727350256903405L;

    public String searchText;
    
    public short contains;
    
    public String searchFields;
    
    public String layers;
    
    public String layerDefs;
    
    public short returnGeometry;
}
