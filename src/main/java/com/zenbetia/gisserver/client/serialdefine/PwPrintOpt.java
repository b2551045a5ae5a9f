/*
 * Print-to-file request: paper type and orientation, a geometry and its type, layer ids, paper
 * size, margins, scale, DPI, output format, template id, field values and label info.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="PwPrintOpt")
public class PwPrintOpt extends BaseSerialOper implements Serializable {

    private static final long serialVersionUID = -3422326245659148849L;

    public short    FrmType;            //输出纸张类型
    public short    oriFlg;             // 0 横向，1 纵向
    public short    geometryType;       //Geometry类型
    public String   geometry;           //Geometry坐标
    public String   strLayers;          //关注图层ID
    public int      prW;                // 打印出来的纸的尺寸
    public int      prH;              
    public double   loffset;            // 打印边界向内的偏移量，即边界宽度
    public double   toffset;            
    public double   roffset;            
    public double   boffset;            
    public double   rX;
    public double   rY;
    public int      nDpi;               //图片的dpi
    public String   format;             // 输出的文件格式
    public String   strTempl;           //模板ID
    /**
     * A single string that holds every field-value pair, in the layout its comment gives, rather
     * than a list.
     */
    public String   prFields;           //字段-字段值,字段-字段值
    public String   featureInfo;        //在选择的图层上进行字符标注
}
