/*
 * Request naming a transect line from (x0, y0) to (x1, y1), marshalled under the root element
 * TranSectionAnalysis.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "TranSectionAnalysis")
public class TransectAnalysis extends BaseSerialOper implements Serializable {
  private static final long serialVersionUID = -5278228661146114158L;

  public double x0;
  public double y0;

  public double x1;
  public double y1;
}
