/*
 * JAXB root holding FindResponse hits in result, with each one written as a FindResponse element.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="FindResponses")
public class FindResponses implements Serializable {

    private static final long serialVersionUID = 424363703149513070L;

    @XmlElement(name="FindResponse", required=true)
    public List<FindResponse> result;
    
    /**
     * result has no initializer, so 0 here means either an empty list or one never set.
     */
    public int getCount(){
        if(result == null) {
            return 0;   
        }
        else {
            return result.size();   
        }
    }
    
    /**
     * Returns null only when result is null; an index outside 0 to getCount()-1 throws
     * IndexOutOfBoundsException, so bound loops by getCount.
     */
    public FindResponse getElement(int index){
        if(result == null) {
            return null;
        }
        else {
            return result.get(index);
        }
    }
}
