/*
 * One identify hit: layer id and name, value, display field name, attributes, and geometry type
 * and geometry as strings; AccidentResponse groups these through IdentifyResponses.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="IdentifyResponse")
public class IdentifyResponse implements Serializable {

    private static final long serialVersionUID = 5118693156528817046L;

    public int layerId; //图层ID
    
    public String layerName;
    
    public String value;
    
    public String displayFieldName;
    
    public AttributeList attributes;
    
    public String geometryType;
    
    public String geometry;
    
    /**
     * A null attributes object or a null inner list both count as 0 attributes.
     */
    public int getAttCount() {
        if(attributes == null || attributes.attribute == null)
            return 0;
        
        return attributes.attribute.size();
    }
}
