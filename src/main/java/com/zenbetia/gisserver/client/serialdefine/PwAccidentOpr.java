/*
 * Request naming one feature by geometry, layerId and objectId, with integer flags IsExact,
 * GdfxFlg and returnGeometry and a valveNods string.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="PwAccidentOpr")
public class PwAccidentOpr extends BaseSerialOper implements Serializable {

	private static final long serialVersionUID = 1092L;

	public String geometry;
	 public int layerId;
	 public int objectId;
	 public int IsExact;
	 public int GdfxFlg;
	 public String valveNods;
	 public int returnGeometry;
}
