/*
 * JAXB root Features holding the feature list, which is null until set; LayerQueryResponse checks
 * for that before use.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Features")
public class Features implements Serializable {

    private static final long serialVersionUID = -1688114701314701621L;

    public List<Feature> feature;
}
