package com.zenbetia.gisserver.client;

/**
 * A small top-level JavaBean for the bean-form round trip of XmlSerialization.
 */
public class NamedBean {
	private String name;
	/**
	 * This gives XmlSerializationTest its nested-bean case.
	 */
	private NamedBean child;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public NamedBean getChild() {
		return child;
	}

	public void setChild(NamedBean child) {
		this.child = child;
	}
}
