/*
 * Name-value string pair serialized as element Attribute; JAXB needs the no-argument constructor
 * to create instances, while the two-argument constructor fills both fields.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Attribute")
public class Attribute implements Serializable {

    private static final long serialVersionUID = 3389506255529455044L;

    public Attribute() {
        
    }
    
    public Attribute(String n, String v) {
        this.n = n;
        this.v = v;
    }
    
    public String n;
    
    public String v;
}
