/*
 * One query-result feature, made of a geometry string and an optional AttributeList, with count
 * and index accessors that tolerate a missing attribute list.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Feature")
public class Feature implements Serializable {

    private static final long serialVersionUID = 7426794933385446162L;

    public AttributeList attributes;

    public String geometry;
    
    public int getAttCount() {
        if(attributes == null || attributes.attribute == null)
            return 0;
        
        return attributes.attribute.size();
    }
    
    /**
     * Returns null when attributes or its list is missing; otherwise List.get throws for an idx
     * outside 0 to getAttCount()-1.
     */
    public Attribute getAttribute(int idx) {
        if(attributes == null || attributes.attribute == null)
            return null;
        
        return attributes.attribute.get(idx);
    }
}
