/*
 * JAXB root AccidentResponse that groups four IdentifyResponses lists, named currEle, valves,
 * users and closeLines, together with a closearea string and an error message.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="AccidentResponse")
public class AccidentResponse implements Serializable {

    private static final long serialVersionUID = -4378674782139912473L;

    public IdentifyResponses currEle;
    
    public IdentifyResponses valves;

    public IdentifyResponses users;

    public IdentifyResponses closeLines;
    
    public String closearea;
    
    public String errmsg;

}
