package com.zenbetia.gisserver.client.serialdefine;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <Layer>
 * 
 * <LayerID>0</LayerID> //层ID
 * 
 * <LayerName>管网</LayerName> //名称
 * 
 * <XMin>10</XMin> //XMIN
 * 
 * <YMin>10</YMin> //YMIN
 * 
 * <XMax>100</XMax> //XMAX
 * 
 * <YMax>100</YMax> //YMAX
 * 
 * <MinRate>10</MinRate> //最小分辩率
 * 
 * <MaxRate>100</MaxRate> //最大分辩率
 * 
 * </Layer>
 */

@XmlRootElement(name = "Layer")
public class LayerInfo {
	/**
	 * Capitalised names match the element names in the sample above, such as LayerID and XMin;
	 * renaming them breaks the mapping.
	 */
	public int LayerID; // 层ID

	public int ParentID; // 父ID

	public String LayerName; // 名称

	public short LayerState; // 图层状态

	public double MaxRate; // 最大分辨率

	public double MinRate; // 最小分辨率

	public double XMax; // 当前窗口XMAX

	public double XMin; // 当前窗口XMIN

	public double YMax; // 当前窗口YMAX

	public double YMin; // 当前窗口YMIN

	public short IsQuery; // 是否能查询

	public int UserType; // 权限类型

	public String GeomType; // 几何类型
	
	/**
	 * Like LayerState and IsQuery, this is a short flag and defaults to 0.
	 */
	public short isGroup; // 是否为分组
}
