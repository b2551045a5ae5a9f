/*
 * Print request with paper type, orientation, scale, paper size, margins, map area and centre,
 * rotation angle and a polygon outline; it has no XmlRootElement, unlike PwPrintOpt.
 */
package com.zenbetia.gisserver.client.serialdefine;

import com.zenbetia.gisserver.client.basdefine.D_Dot;
import com.zenbetia.gisserver.client.basdefine.D_Rect;

import java.io.Serializable;

public class PwPrintOpr extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = 1092L;

    public short FrmType; // 输出纸张类型
    public short oriFlg; // 0 横向，1 纵向
    public double rX; // 比例尺
    public double rY;
    public int prW; // 打印出来的纸的尺寸
    public int prH;
    public double loffset; // 打印边界向内的偏移量，即边界宽度
    public double toffset;
    public double roffset;
    public double boffset;
    public D_Rect rect = new D_Rect(); // 打印地图区域
    public D_Dot center = new D_Dot(); // 打印地图区域中心点
    public double rad; // 旋转角度
    public long lenPoly = 1; // PolyXY的长度
    public D_Dot[] pPolyXy = new D_Dot[1]; // 打印地图区域范围坐标（可能不是方形）
    public short prFlg; // 打印类型
    public long count;

    /**
     * Fills the one-element pPolyXy with a D_Dot at (0.1, 0.1) and sets count to 1, so a fresh
     * request already holds a non-null one-point polygon that matches lenPoly = 1.
     */
    public PwPrintOpr() {
        pPolyXy[0] = new D_Dot();
        pPolyXy[0].x = 0.1;
        pPolyXy[0].y = 0.1;
        count = 1;
    }
}
