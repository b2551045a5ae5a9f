/*
 * Wraps the FieldInfo list; getCount returns 0 for a null list, so
 * LayerQueryResponse.getFieldCount only has to check the Fields object itself.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Fields")
public class Fields {
    @XmlElement(name="FieldInfo", required=true)
    public List<FieldInfo> fldList;
    
    public int getCount() {
        if(fldList == null)
            return 0;
        
        return fldList.size();
    }
}
