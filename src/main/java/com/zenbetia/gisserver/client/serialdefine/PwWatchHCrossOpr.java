/*
 * Cross-section request: a group name, section height and width, a display flag bJust, and the
 * section line from (x0, y0) to (x1, y1).
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="PwWatchHCrossOpr")
public class PwWatchHCrossOpr extends BaseSerialOper implements Serializable {    

    private static final long serialVersionUID = 2808561747407221697L;

    public String GrpName;  //剖面图组名
    
    public double Height;   //剖面区高度
    
    public double Width;    //剖面区宽度
    
    public int bJust;    //定标显示标志
    
    public double x0;      //剖面线起点x
    
    public double y0;      //剖面线起点y
    
    public double x1;      //剖面线终点x
    
    public double y1;      //剖面线终点y
}
