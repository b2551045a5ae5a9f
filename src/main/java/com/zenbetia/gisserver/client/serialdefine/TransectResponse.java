/*
 * Holds a transect reply: CroInfo records, each a point with layer, naming, shape, diameter,
 * elevation, depth and attribute values, plus an errmsg text. The accessors read the list by count
 * and position.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "TransectResponse")
public class TransectResponse implements Serializable {
  private static final long serialVersionUID = 6131278833584906739L;

  @XmlElement(name = "CroInfo", required = true)
  public List<CroInfo> results = new ArrayList<CroInfo>();
  
  public String errmsg;

  /**
   * Returns 0 instead of throwing when results has been set to null.
   */
  public int getCount() {
    if (results == null) {
      return 0;
    }

    return results.size();
  }

  /**
   * Null when results is null; otherwise index must lie in 0 to getCount() - 1, or List.get
   * throws.
   */
  public CroInfo getCroInfo(int index) {
    if (results == null) {
      return null;
    }

    return results.get(index);
  }

  public static class CroInfo implements Serializable {
    private static final long serialVersionUID = 6836012821630733383L;

    public int layerId;
    public String layerName;
    public String code;
    public String netName;
    public String roadName;

    public double x;
    public double y;
    public double z;
    public short shape;
    public double diam0;
    public double diam1;
    public double groundEleva;
    public double depth;
    public AttributeList attributes = new AttributeList();
    public String geometry;
  }
}
