/*
 * Holds layer metadata as three nested levels: result lists DbMetaInfo entries, each entry's
 * NetInfos wrapper lists NetInfo entries, and each NetInfo's DevFields wrapper lists DevField
 * entries. Every count accessor returns 0, and every index accessor returns null, when its wrapper
 * or list is null; otherwise they delegate to List.size and List.get. The nested wrapper lists
 * start as empty ArrayLists, but result has no initializer.
 */
package com.zenbetia.gisserver.client.serialdefine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="DbMetaInfos")
public class DbMetaInfos implements Serializable{

	private static final long serialVersionUID = 5435241542398193559L;

	/**
	 * Its list starts as an empty ArrayList, so a newly built wrapper reports zero entries instead
	 * of holding null.
	 */
	@XmlRootElement(name="NetInfos")
	public static class NetInfos implements Serializable{

		private static final long serialVersionUID = -8494776697363884836L;

		@XmlElement(name="NetInfo", required=true)
		public List<NetInfo> netInfo = new ArrayList<NetInfo>();
	}

	public static class NetInfo implements Serializable {

		private static final long serialVersionUID = -5988853556965063898L;

		/**
		 * Defaults to -1 so an entry whose layer id was never set can be told apart from layer 0.
		 */
		@XmlElement(required=true)
		public int layerid=-1;

		@XmlElement(required=true)
		public int did;
		
		@XmlElement(required=true)
		public int major;

		@XmlElement(required=true)
		public int minor;

		@XmlElement(required=true)
		public String dname;

		@XmlElement(required=true)
		public int clsid;

		@XmlElement(required=true)
		public String clsname;

		@XmlElement(required=true)
		public String dalias;

		@XmlElement(required=true)
		public int geo_type;

		@XmlElement(required=true)
		public int shape_type;

		@XmlElement(required=true)
		public String cnn_num;

		@XmlElement(required=true)
		public String flag;

		@XmlElement(required=true)
		public int bs_prop;
		
		@XmlElement(required=true)
		public String ext_prop;

		@XmlElement(name="DevFields",required=true)
		public DevFields devFields;
		
		/**
		 * Returns 0 when either the DevFields wrapper or its list is null, so callers can loop
		 * from 0 to this count without their own null checks.
		 */
		public int getDevFieldCount(){
			if(devFields == null || devFields.devField == null)
				return 0;
			
			return devFields.devField.size();
		}
		
		/**
		 * Returns null for a missing wrapper or list, but on a present list an index outside 0 to
		 * getDevFieldCount()-1 throws IndexOutOfBoundsException from List.get.
		 */
		public DevField getDevField(int index){
			if(devFields == null || devFields.devField == null)
				return null;
			
			return devFields.devField.get(index);
		}
	}
	
	@XmlRootElement(name="DevFields")
	public static class DevFields implements Serializable{

		private static final long serialVersionUID = 3175259501777457705L;

		@XmlElement(name="DevField",required=true)
		public List<DevField> devField = new ArrayList<DevField>();
	}
	
	/**
	 * Declares no data fields, so each DevField element unmarshals to an empty object and only the
	 * number of entries carries information.
	 */
	public static class DevField implements Serializable{

		private static final long serialVersionUID = 6208459031847129374L;
	}
	
	public static class DbMetaInfo implements Serializable{

		private static final long serialVersionUID = -2823606084812841884L;

		@XmlElement(required=true)
		public String layername;

		@XmlElement(required=true)
		public int layerid=-1;

		@XmlElement(required=true)
		public String descripe;

		@XmlElement(required=true)
		public int type;

		@XmlElement(required=true)
		public String code;

		@XmlElement(required=true)
		public String remark;

		@XmlElement(name="NetInfos",required=true)
		public NetInfos netInfos;
		
		/**
		 * Counts NetInfo entries and returns 0 when the NetInfos wrapper or its list is absent.
		 */
		public int getCount(){
			if(netInfos == null || netInfos.netInfo == null)
				return 0;
			return netInfos.netInfo.size();
		}
		
		public NetInfo getNetInfo(int index){
			if(netInfos == null || netInfos.netInfo == null)
				return null;
			return netInfos.netInfo.get(index);
		}
	}
	
	/**
	 * Unlike the nested wrappers, this has no initializer and stays null until it is set or
	 * unmarshalled; getCount and getDbMetaInfo handle that case.
	 */
	@XmlElement(name="DbMetaInfo",required=true)
	public List<DbMetaInfo> result;
	
	public int getCount(){
		if(result == null) {
			return 0;	
		}
		else {
			return result.size();	
		}
	}
	
	/**
	 * Returns null only when result is null; otherwise an out-of-range index throws, for example
	 * index 3 on a list of size 3.
	 */
	public DbMetaInfo getDbMetaInfo(int index){
		if(result == null) {
			return null;
		}
		else {
			return result.get(index);
		}
	}
}
