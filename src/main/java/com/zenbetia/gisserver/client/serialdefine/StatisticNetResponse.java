/*
 * Describes the XML and Java-serialized form of a statistics reply: a root element holding
 * repeated ResultInfo entries, each a flat record of layer names, identifiers, a length and a
 * count. JAXB reads and writes the fields directly, and propOrder fixes the order of the child
 * elements.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "StatisticNetResponse")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatisticNetResponse", propOrder = {
    "results",
})
public class StatisticNetResponse implements Serializable {
  private static final long serialVersionUID = 635986912799599340L;

  // Each list item is written as one ResultInfo element; the list starts empty rather than null,
  // so a reply with no entries marshals with no ResultInfo elements.
  @XmlElement(name = "ResultInfo", required = true)
  public List<ResultInfo> results = new ArrayList<ResultInfo>();

  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "layername",
      "dname",
      "geo_type",
      "layerid",
      "clsid",
      "linelength",
      "devcount",
  })
  public static class ResultInfo implements Serializable {
    private static final long serialVersionUID = -479240285410041324L;

    @XmlElement(required = true)
    public String layername = "";

    @XmlElement(required = true)
    public String dname = "";

    @XmlElement(required = true)
    public int geo_type = 1;

    @XmlElement(required = true)
    public int layerid = -1;

    @XmlElement(required = true)
    public int clsid = 0;

    @XmlElement(required = true)
    public double linelength = 0;

    @XmlElement(required = true)
    public int devcount = 0;
  }
}
