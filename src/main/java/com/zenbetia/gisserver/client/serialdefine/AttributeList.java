/*
 * Wraps a list of Attribute pairs, and @XmlElement writes each entry as an Attribute element; the
 * list starts null, not empty.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="AttributeList")
public class AttributeList implements Serializable {

    private static final long serialVersionUID = 7465085614504275896L;
    
    @XmlElement(name="Attribute")
    public List<Attribute> attribute;
}
