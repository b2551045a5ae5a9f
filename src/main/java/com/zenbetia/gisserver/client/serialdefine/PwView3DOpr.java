/*
 * 3D view request: an area of interest, a layer display state string, and long values for the
 * gisnet layer, a network and two endpoints.
 */
package com.zenbetia.gisserver.client.serialdefine;

import com.zenbetia.gisserver.client.basdefine.D_Rect;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="PwView3DOpr")
public class PwView3DOpr extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = 7722505308049128308L;

    /**
     * Starts as a new D_Rect, so rcBox is non-null and all of its bounds are 0.0.
     */
    public D_Rect rcBox = new D_Rect(); // 关注的3d区域
    public String Switch;    //层图显示状态
    public long gisnetLayer; //gisnet的层
    public long noNet;    //管网地址
    public long noNod1;    //端点1地址
    public long noNod2;    //端点2地址

}
