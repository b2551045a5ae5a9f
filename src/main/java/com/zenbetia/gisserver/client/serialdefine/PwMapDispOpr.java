/*
 * Map image request: display extent, spatial reference, per-layer display states, image width and
 * height, format, transparency and DPI.
 */
package com.zenbetia.gisserver.client.serialdefine;

import com.zenbetia.gisserver.client.basdefine.D_Rect;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="PwMapDispOpr")
public class PwMapDispOpr extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = 1092L;

    /**
     * Initialized to a new D_Rect, so rcBox is never null on a fresh object and its four bounds
     * start at 0.0.
     */
    public D_Rect rcBox = new D_Rect(); // 显示范围
    public long nBBoxSR; // 空间参考类型
    public String strLayerState; // 层名:层显示状态;
    public int nWidth; // 图片宽度
    public int nHeight; // 图片高度
    public String strImgType; // 图象类型（gif,jpg,png）
    public short nTransparent; // 0：不透明；1：透明
    public int nDpi; // 图片dpi
}
