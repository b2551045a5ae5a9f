/*
 * JAXB-mapped record of one field's metadata, listed inside Fields and read through
 * LayerQueryResponse.getField.
 */
package com.zenbetia.gisserver.client.serialdefine;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="FieldInfo")
public class FieldInfo {
    public int fldNO; //// 字段序号
    
    public String fldName; //// 字段名称
    
    public String fldType; //// 字段类型
    
    public String fldAlias; //// 字段别名
    
    public int length; ////长度
}
