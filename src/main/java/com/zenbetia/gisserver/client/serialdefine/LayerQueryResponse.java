/*
 * Result of a layer attribute query, marshalled under the root name LayerResponse rather than the
 * class name: a count, object-id details, field metadata and features. Each accessor returns 0 or
 * null when its wrapper or list is absent.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 图层属性查询返回对象
 */
@XmlRootElement(name="LayerResponse")
public class LayerQueryResponse implements Serializable {

    private static final long serialVersionUID = 1264806723682522952L;

    public int count;
    
    public String objectIdFieldName; //FID字段
    
    public String objectIds;
    
    public String displayFieldName; //Feature名称
    
    public Fields fields;
    
    public String geometryType;
    
    public Features features;
    
    /**
     * Delegates to Fields.getCount, which already handles a null list, so only the wrapper is
     * checked here.
     */
    public int getFieldCount(){
        if(fields == null)
            return 0;
        
        return fields.getCount();
    }
    
    /**
     * Checks both the wrapper and its list directly; an index outside 0 to getFieldCount()-1 still
     * throws from List.get.
     */
    public FieldInfo getField(int index) {
        if(fields == null || fields.fldList == null) {
            return null;
        }

        return fields.fldList.get(index);
    }
    
    public int getFeatureCount(){
        if(features == null || features.feature == null)
            return 0;
        
        return features.feature.size();
    }
    
    /**
     * Same guard as getField: null for a missing wrapper or list, otherwise an exception for an
     * out-of-range index.
     */
    public Feature getFeature(int index) {
        if(features == null || features.feature == null) {
            return null;
        }

        return features.feature.get(index);
    }
}
