/*
 * JAXB root Layers holding a list of LayerInfo entries, which is null until set.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Layers")
public class Layers {
	public List<LayerInfo> Layer; // 图层
}
