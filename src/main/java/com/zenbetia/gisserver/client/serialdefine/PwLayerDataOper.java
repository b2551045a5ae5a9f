/*
 * Request naming a single layer by nLayerID, in addition to the inherited BaseSerialOper fields.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="PwLayerDataOper")
public class PwLayerDataOper extends BaseSerialOper implements Serializable {    

    private static final long serialVersionUID = -7247895038939792085L;
    
    public int  nLayerID;    //关注图层ID
   
}
