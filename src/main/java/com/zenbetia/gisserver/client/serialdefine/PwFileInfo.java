/*
 * Describes a file by name, length, a Files string and a compression flag, plus the inherited
 * request fields.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

public class PwFileInfo extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = 1090L;

    public String Name; // 文件名
    
    public long Len; // 文件长度
    
    public String Files; // 文件
    
    public int ZFlg; // 压缩标志
}
