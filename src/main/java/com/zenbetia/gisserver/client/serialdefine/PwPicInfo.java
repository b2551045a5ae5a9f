/*
 * Describes a rendered picture: its name and byte length, its map extent as lower-left and
 * upper-right corners, a separately stored centre point, and its scale.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="PwPicInfo")
public class PwPicInfo extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = 1005L;

    public String       strName;    //图片名称
    public long         nLen;     //图片长度
    public double       XMin;         // 图片范围的左下角坐标,x
    public double       YMin;         // 图片范围的左下角坐标,y
    public double       XMax;         // 图片范围的右上角坐标,x
    public double       YMax;         // 图片范围的右上角坐标,y
    public double       x0;           // 图片中心点坐标,x
    public double       y0;           // 图片中心点坐标,y
    public double       dRate;        // 比例尺
}
