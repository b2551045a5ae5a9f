/*
 * One text-search hit: its layer id and name, the display and matched field names, the matched
 * value, its attributes, and geometry with its type as strings.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="FindResponse")
public class FindResponse implements Serializable {

    private static final long serialVersionUID = 745540340052213561L;
    
    public int layerId; //图层ID
    
    public String layerName;
    
    public String displayFieldName;

    public String foundFieldName;
    
    public String value;
    
    public AttributeList attributes;
    
    public String geometryType;
    
    public String geometry;
    
    /**
     * Returns 0 when attributes or its inner list is null, otherwise the list size.
     */
    public int getAttCount() {
        if(attributes == null || attributes.attribute == null)
            return 0;
        
        return attributes.attribute.size();
    }
}
