/*
 * JAXB root holding IdentifyResponse items in result; AccidentResponse uses one instance for each
 * of its four groups.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="IdentifyResponses")
public class IdentifyResponses implements Serializable {

    private static final long serialVersionUID = 4164275307137897654L;

    @XmlElement(name="IdentifyResponse", required=true)
    public List<IdentifyResponse> result;
    
    /**
     * Returns 0 both for an empty list and for a result that was never set.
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
     * Returns null when result is null; otherwise List.get throws for an index outside 0 to
     * getCount()-1.
     */
    public IdentifyResponse getElement(int index){
        if(result == null) {
            return null;
        }
        else {
            return result.get(index);
        }
    }
}
