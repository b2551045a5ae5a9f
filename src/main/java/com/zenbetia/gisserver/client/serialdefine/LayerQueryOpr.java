/*
 * Layer query request: a layer id, optional text, a geometry filter, a where clause, object ids,
 * output, order and statistics fields, and short flags for returning geometry, ids only or a count
 * only.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="LayerQueryOpr")
public class LayerQueryOpr extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = 1947876389452176504L;

    public int layerID;
    
    public String text;
    
    public short geometryType;
    
    public String geometry;
    
    public String where;    
    
    public String objectIds;
    
    public String outFields;
    
    public String orderByFields;
    
    public String groupByFieldsForStatistics;
    
    public String outStatistics;
    
    public short returnGeometry;
        
    public short returnIdsOnly;
    
    public short returnCountOnly;
    
    /**
     * A boxed Integer, so it can stay null when unset, unlike the primitive fields, which default
     * to 0.
     */
    public Integer returnRecNum;
    
}
