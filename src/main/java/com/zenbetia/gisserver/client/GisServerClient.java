/*
 * Client for a remote map server. It holds the server address, the map, log and message
 * directories, and the result of the last request. Most public methods fill in an operation object
 * and send it through TrySendRequest, which calls SendRequest and GisOprRequest. IsRequestSucc
 * then grades the reply, and the reply bytes are turned into text, tags are renamed where needed,
 * and JAXB builds a typed object. Init should run first: it sets the address and map path and
 * loads the operation and error descriptions used in log lines and error text. The result,
 * operTime and oprFlish fields are overwritten by each request.
 */
package com.zenbetia.gisserver.client;

import com.zenbetia.gisserver.client.basdefine.BaseResultInfo;
import com.zenbetia.gisserver.client.basdefine.D_Rect;
import com.zenbetia.gisserver.client.basdefine.ErrFlags;
import com.zenbetia.gisserver.client.serialdefine.AccidentResponse;
import com.zenbetia.gisserver.client.serialdefine.AlongLineQueryOpr;
import com.zenbetia.gisserver.client.serialdefine.BaseSerialOper;
import com.zenbetia.gisserver.client.serialdefine.DbMetaInfos;
import com.zenbetia.gisserver.client.serialdefine.Fields;
import com.zenbetia.gisserver.client.serialdefine.FindOpr;
import com.zenbetia.gisserver.client.serialdefine.FindResponses;
import com.zenbetia.gisserver.client.serialdefine.GetOffDataOpr;
import com.zenbetia.gisserver.client.serialdefine.IdentifyOpr;
import com.zenbetia.gisserver.client.serialdefine.IdentifyResponses;
import com.zenbetia.gisserver.client.serialdefine.LayerQueryOpr;
import com.zenbetia.gisserver.client.serialdefine.LayerQueryResponse;
import com.zenbetia.gisserver.client.serialdefine.Layers;
import com.zenbetia.gisserver.client.serialdefine.LocDataQueryOpr;
import com.zenbetia.gisserver.client.serialdefine.PwAccidentOpr;
import com.zenbetia.gisserver.client.serialdefine.PwLayerDataOper;
import com.zenbetia.gisserver.client.serialdefine.PwMapDispOpr;
import com.zenbetia.gisserver.client.serialdefine.PwPicInfo;
import com.zenbetia.gisserver.client.serialdefine.PwPrintOpt;
import com.zenbetia.gisserver.client.serialdefine.PwView3DOpr;
import com.zenbetia.gisserver.client.serialdefine.PwWatchHCrossOpr;
import com.zenbetia.gisserver.client.serialdefine.StatisticNetResponse;
import com.zenbetia.gisserver.client.serialdefine.TransectAnalysis;
import com.zenbetia.gisserver.client.serialdefine.TransectResponse;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

/**
 * Each send builds a new GisOprRequest from serverIP, gisPort and mapDir, so a setter call takes
 * effect on the next request.
 */
public class GisServerClient implements Serializable {
	private static final long serialVersionUID = 1004L;
	public String getUserIP() {
		return userIP;
	}

	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public boolean isWriteUserLog() {
		return writeUserLog;
	}

	public void setWriteUserLog(boolean writeUserLog) {
		this.writeUserLog = writeUserLog;
	}

	public boolean isWriteExceptionLog() {
		return writeExceptionLog;
	}

	public void setWriteExceptionLog(boolean writeExceptionLog) {
		this.writeExceptionLog = writeExceptionLog;
	}

	public String getServerIP() {
		return serverIP;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public int getGisPort() {
		return gisPort;
	}

	public void setGisPort(int gisPort) {
		this.gisPort = gisPort;
	}

	public String getMapDir() {
		return mapDir;
	}

	public void setMapDir(String mapDir) {
		this.mapDir = mapDir;
	}

	public String getLogDir() {
		return logDir;
	}

	public void setLogDir(String logDir) {
		this.logDir = logDir;
	}

	public String getErrDescDir() {
		return errDescDir;
	}

	public void setErrDescDir(String errDescDir) {
		this.errDescDir = errDescDir;
	}

	public BaseResultInfo getResult() {
		return result;
	}

	public void setResult(BaseResultInfo result) {
		this.result = result;
	}

	public Calendar getOperTime() {
		return operTime;
	}

	public void setOperTime(Calendar operTime) {
		this.operTime = operTime;
	}

	public boolean isOprFlish() {
		return oprFlish;
	}

	public void setOprFlish(boolean oprFlish) {
		this.oprFlish = oprFlish;
	}

	/**
	 * errDescDir starts as "", so InitMsgHash derives it from mapDir unless setErrDescDir is
	 * called before Init. logDir starts null, so the first log write derives it.
	 */
	public GisServerClient() {
		this.writeUserLog = true;
		this.writeExceptionLog = true;
		this.oprFlish = true;
		this.errDescDir = "";
	}

	/**
	 * Returns without writing when user logging is off, or when neither logDir nor mapDir is set.
	 * Otherwise LogOpr appends msg under logDir.
	 */
	public void WriteUserOprLog(String msg) {
		if (writeUserLog == false)
			return;

		// The log directory is derived only when none is set: the parent folder of mapDir plus
		// "SysLog", e.g. "D:\gis\maps\city.map" gives "D:\gis\maps\SysLog". The result is stored
		// in logDir, so later calls reuse it. mapDir must contain a path separator, or
		// substring(0, -1) throws.
		if (logDir == "" || logDir == null) {
			if (mapDir == "" || mapDir == null)
				return;

			int ix = mapDir.lastIndexOf(File.separatorChar);
			logDir = mapDir.substring(0, ix);
			logDir = logDir + File.separator + "SysLog";
		}

		LogOpr.WriteOprLog(logDir, msg);
	}

	/**
	 * Any succFlag above zero is logged as success, so the unsettled result 2 from IsRequestSucc
	 * reads as success too.
	 */
	public void WriteUserOprLog(int succFlag, String operation, String ErrCode) {
		if (writeUserLog == false)
			return;

		String msg = "user:" + loginName + "," + "IP:" + userIP + " ";

		if (succFlag > 0) {
			msg = msg + operation + " success";

		} else {
			// The error text comes from the table loaded by Init. ErrCode must be non-null,
			// because Hashtable rejects null keys. A code missing from the table makes get return
			// null, which is appended as the text "null".
			if (HashErrMsg != null)
				msg = msg + operation + "fault:" + HashErrMsg.get(ErrCode);
			else
				msg = msg + operation + "fault:no error message!";
		}

		WriteUserOprLog(msg);

		return;
	}

	/**
	 * Writes go to the exception log through LogOpr.WriteExcLog. logDir is derived from mapDir the
	 * same way as for the user log, so whichever log writes first fixes the folder for both.
	 */
	public void WriteSysExceptionLog(String position, String errMsg) {
		if (writeExceptionLog == false)
			return;

		if (logDir == "" || logDir == null) {
			if (mapDir == "" || mapDir == null)
				return;

			int ix = mapDir.lastIndexOf(File.separatorChar);
			logDir = mapDir.substring(0, ix);
			logDir = logDir + File.separator + "SysLog";
		}

		String msg = "pos:" + position + "," + "note: " + errMsg;

		LogOpr.WriteExcLog(logDir, msg);

		return;
	}

	/**
	 * Loads the message tables as well as storing the settings, so mapDir must already be a full
	 * path to a map file. The descriptions are read from GisErrAndOper.xml in errDescDir.
	 */
	public void Init(String serverIP, int gisPort, String mapDir,
			boolean write_user_log) {
		this.serverIP = serverIP;
		this.gisPort = gisPort;
		this.mapDir = mapDir;
		this.writeUserLog = write_user_log;
		InitMsgHash("GisErrAndOper.xml");

	}

	// configure
	private String serverIP = "127.0.0.1";

	private int gisPort = 9999;

	private String mapDir;

	private String logDir;

	private String errDescDir;

	private boolean writeUserLog;

	private boolean writeExceptionLog;

	private String userIP;

	private String loginName;

	private BaseResultInfo result;

	private Calendar operTime;

	/**
	 * Operation code to description, looked up by GetOperDescByCode. Until Init replaces it, it is
	 * an empty table, so every lookup falls back to the "unknown-opercode:" text.
	 */
	private Hashtable<String, String> HashOperMsg = new Hashtable<String, String>(
			100);

	/**
	 * Error code to description, used by GetErrDescByCode and the failure branch of
	 * WriteUserOprLog.
	 */
	private Hashtable<String, String> HashErrMsg = new Hashtable<String, String>(
			100);

	/**
	 * Set to true by the constructor and after each request in SendRequest and TrySendRequest.
	 */
	private boolean oprFlish;

	/**
	 * Both tables are replaced by whatever the SAX parser returns for the XML file. The return
	 * value is 1 on every path that does not throw.
	 */
	private short InitMsgHash(String xmlFileName) {
		// Without an explicit errDescDir, the folder is mapDir's parent plus "program", e.g.
		// "D:\gis\maps\city.map" gives "D:\gis\maps\program". There is no null check on mapDir
		// here, so Init must receive a non-null map path containing a path separator.
		if (errDescDir == "" || errDescDir == null) {
			int ix = mapDir.lastIndexOf(File.separatorChar);
			errDescDir = mapDir.substring(0, ix);
			errDescDir = errDescDir + File.separator + "program";
		}

		// Example: errDescDir "D:\gis\maps\program" gives "D:\gis\maps\program\GisErrAndOper.xml".
		String fullXmlFile = errDescDir + File.separator + xmlFileName;

		// parse Operation and Error msg
		SaxParseForGisDesc saxPar = new SaxParseForGisDesc(fullXmlFile);

		HashOperMsg = saxPar.getOperCodes();
		HashErrMsg = saxPar.getErrorCodes();

		return 1;
	}

	/**
	 * Sends raw request text. Any exception is swallowed, so an empty string means either an empty
	 * reply or a failure. This overload does not touch result or operTime.
	 */
	public String SendRequest(String xmlStr) {
		String rtnStr = "";

		GisOprRequest pReq = new GisOprRequest();
		pReq.SetGisServerAdd(serverIP, gisPort);

		try {
			rtnStr = pReq.SendRequests(xmlStr);
		} catch (Exception e) {
		}

		return rtnStr;
	}

	/**
	 * Unlike TrySendRequest, this lets exceptions from GisOprRequest propagate. It records the
	 * request in the result and operTime fields, which RequestMapLayerLst reads directly.
	 */
	public BaseResultInfo SendRequest(BaseSerialOper _Oper) throws Exception {
		GisOprRequest pReq = new GisOprRequest();

		pReq.setMapDir(mapDir);
		pReq.SetGisServerAdd(serverIP, gisPort);

		// operTime is set before the call that can throw, so TrySendRequest's catch block stamps
		// the failed result with this request's start time.
		operTime = Calendar.getInstance();

		result = pReq.ProcessRequest(_Oper);

		result.edOprTime = Calendar.getInstance();
		result.stOprTime = operTime;

		// Only failed replies get a readable ErrDisc, looked up from RtnCode in the error table.
		if (result.ErrFlag == ErrFlags.ERROR_FLG)
			result.ErrDisc = GetErrDescByCode(result.RtnCode);

		oprFlish = true;
		return result;
	}

	/**
	 * Returns the raw reply bytes, or null if sending throws. result is left unchanged, although
	 * operTime is still updated.
	 */
	public byte[] SendRequest_returnbyte(BaseSerialOper _Oper) {
		GisOprRequest pReq = new GisOprRequest();
		pReq.setMapDir(mapDir);
		pReq.SetGisServerAdd(serverIP, gisPort);

		operTime = Calendar.getInstance();

		byte[] t = null;
		try {
			t = pReq.SendRequest(_Oper);
		} catch (Exception e) {

		}

		return t;
	}

	/**
	 * This never throws. On any exception it logs the operation and returns a fresh result set to
	 * "ErrUnknown" with flag 0 and the operation's start and end times, so callers only need to
	 * test the flag.
	 */
	public BaseResultInfo TrySendRequest(BaseSerialOper _Oper) {
		BaseResultInfo rtn = new BaseResultInfo();

		try {
			rtn = this.SendRequest(_Oper);
		} catch (Exception e) {
			// The log position combines the code with its description. For example,
			// "GVP_MapServer.GetMap" with no table entry gives
			// "GVP_MapServer.GetMap-unknown-opercode:GVP_MapServer.GetMap".
			WriteSysExceptionLog(_Oper.opName + "-" + GetOperDescByCode(_Oper.opName),
					e.toString());
			rtn.SetBaseResultInfo("ErrUnknown", ErrFlags.ERROR_FLG);
			rtn.stOprTime = operTime;
			rtn.edOprTime = Calendar.getInstance();
			oprFlish = true;
		}

		return rtn;
	}

	/**
	 * Grades a result as 0 for failure or null, 1 for success and 2 for success marked unsettled.
	 * Callers test for a value above 0 to accept both kinds of success.
	 */
	public short IsRequestSucc(BaseResultInfo rtn) {
		if (rtn == null)
			return 0;

		if (rtn.ErrFlag == ErrFlags.RIGHT_FLG) {
			if (rtn.unsettled)
				return 2;
			else
				return 1;
		}

		return 0;
	}

	/**
	 * With user logging on, rtn must be non-null and carry both times. TrySendRequest sets both on
	 * every path.
	 */
	public short IsRequestSucc(BaseResultInfo rtn, String _operatorID) {
		short succFlag = IsRequestSucc(rtn);

		String msg = this.GetOperDescByCode(_operatorID);

		if (writeUserLog == true) {
			// Integer division truncates to whole seconds: a request that takes 2500 ms is logged
			// as "Time:2sec".
			long ttime = (rtn.edOprTime.getTimeInMillis() - rtn.stOprTime
					.getTimeInMillis()) / 1000;

			WriteUserOprLog(succFlag, msg + " Time:" + ttime + "sec ",
					rtn.RtnCode);
		}

		return succFlag;
	}

	public String GetOperDescByCode(String OperateCode) {
		String _operDsc = "";

		// A null code skips the lookup, and an absent key returns null. Both end in the fallback
		// text, such as "unknown-opercode:null".
		if (HashOperMsg != null && OperateCode != null)
			_operDsc = HashOperMsg.get(OperateCode);

		if (_operDsc == "" || _operDsc == null)
			_operDsc = "unknown-opercode:" + OperateCode;

		return _operDsc;
	}

	public String GetErrDescByCode(String ErrCode) {
		String _ErrDesc = "";

		// ErrCode must be non-null when the table exists, because Hashtable.get rejects a null
		// key.
		if (HashErrMsg != null)
			_ErrDesc = HashErrMsg.get(ErrCode);

		if (_ErrDesc == "" || _ErrDesc == null)
			_ErrDesc = "unknown-opercode:" + ErrCode;

		return _ErrDesc;
	}

	/**
	 * Sends a default BaseSerialOper with an empty operator ID as a connectivity probe and returns
	 * IsRequestSucc's 0, 1 or 2. The attempt is logged when user logging is on.
	 */
	public int TestGisConn() {
		BaseSerialOper BaseOper = new BaseSerialOper();

		return IsRequestSucc(TrySendRequest(BaseOper), "");
	}

	public Layers RequestMapLayerLst(String mapName) {
		BaseSerialOper ppbaseOper = new BaseSerialOper();
		ppbaseOper.mapName = mapName;
		ppbaseOper.opName = "GVP_MapServer.GetMapLayerLst";
		Layers layers = null;
		// The reply is read below from the result field that SendRequest stores, not from the
		// value TrySendRequest returns.
		short rtflag = IsRequestSucc(TrySendRequest(ppbaseOper));

		if (rtflag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);
			// The reply must hold a '#' after at least one character. Everything before it is
			// dropped, and a reply with no '#' or a leading '#' yields null.
			int lt = rtStr.indexOf("#");
			if (lt > 0) {
				// Example: "x#<Layer>..</Layer>" becomes "<?xml version="1.0"
				// encoding="gbk"?><Layers><Layer>..</Layer></Layers>", which supplies the single
				// root that JAXB needs.
				String xmlStr = rtStr.substring(lt + 1);
				xmlStr = "<?xml version=\"1.0\" encoding=\"gbk\"?>"
					+ "<Layers>" + xmlStr + "</Layers>";
				layers =
							(Layers) XmlSerialization.DeserializerXml_JAXB(
									xmlStr, null);
			}

		}
		return layers;
	}

	public D_Rect getMapRange(String mapName) {
		BaseSerialOper ppbaseOper = new BaseSerialOper();
		ppbaseOper.mapName = mapName;
		ppbaseOper.opName = "GVP_MapServer.GetMapRange";
		// The local result hides the field of the same name, but SendRequest still updates the
		// field.
		BaseResultInfo result = TrySendRequest(ppbaseOper);

		D_Rect rect = new D_Rect();

		short rtflag = IsRequestSucc(result);
		if (rtflag > 0) {
			PwPicInfo picInfo = (PwPicInfo) XmlSerialization
					.DeserializerXml_JAXB(result.rtnData, null);

			rect.xmax = picInfo.XMax;
			rect.ymax = picInfo.YMax;
			rect.xmin = picInfo.XMin;
			rect.ymin = picInfo.YMin;
		} else {
			// A failed request gives a rectangle with every bound 0, not null.
			rect.xmax = 0;
			rect.ymax = 0;
			rect.xmin = 0;
			rect.ymin = 0;
		}
		return rect;
	}

	/**
	 * Returns the deserialized picture info on success and null otherwise. The bounding box, layer
	 * state string, image size, type, transparency flag and DPI are copied into the operation
	 * object unchanged.
	 */
	public PwPicInfo getMap(String mapName, String prxUrl, double xmin,
			double ymin, double xmax, double ymax, String isDrawLayer,
			int imgWidth, int imgHeight, String imgType, short isTransparent,
			int dpi) {

		PwMapDispOpr mapOpr = new PwMapDispOpr();

		mapOpr.mapName = mapName;
		mapOpr.opName = "GVP_MapServer.GetMap";
		mapOpr.url = prxUrl;
		mapOpr.rcBox.xmin = xmin;
		mapOpr.rcBox.ymin = ymin;
		mapOpr.rcBox.xmax = xmax;
		mapOpr.rcBox.ymax = ymax;
		mapOpr.strLayerState = isDrawLayer;
		mapOpr.nWidth = imgWidth;
		mapOpr.nHeight = imgHeight;
		mapOpr.strImgType = imgType;
		mapOpr.nTransparent = isTransparent;
		mapOpr.nDpi = dpi;
		
		BaseResultInfo result = TrySendRequest(mapOpr);

		short rtflag = IsRequestSucc(result);

		if (rtflag > 0) {
			return (PwPicInfo) XmlSerialization
			.DeserializerXml_JAXB(result.rtnData, null);
		}
	
		return null;
	}

	public Fields GetAttStruct(String mapName, int nLayerID) {
		PwLayerDataOper lOper = new PwLayerDataOper();
		lOper.mapName = mapName;
		lOper.opName = "GVP_QueryOper.AttStruct";
		lOper.nLayerID = nLayerID;
		// The reply text has the form "count#...<xmlDocument>...". A count that is not an integer
		// throws NumberFormatException, which is not caught here.
		lOper.IOStr = "new";
		BaseResultInfo result = TrySendRequest(lOper);
		short rtFlag = IsRequestSucc(result);
		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);
			int ix = rtStr.indexOf("#");
			if (ix > 0) {
				int Num = Integer.parseInt(rtStr.substring(0, ix));

				// A count of 0 means no fields, and null is returned instead of an empty Fields.
				if (Num == 0) {
					return null;
				}

				rtStr = rtStr.substring(ix + 1);
				// Text between '#' and the first <xmlDocument> is dropped. The tag must be
				// present, since substring(-1) would throw.
				int iy = rtStr.indexOf("<xmlDocument>");
				String xmlStr = rtStr.substring(iy);
				xmlStr = "<?xml version=\"1.0\" encoding=\"gbk\"?>" + xmlStr;
				// Tags are renamed to the JAXB class names. For example,
				// "<xmlDocument><xmlRltStr>..</xmlRltStr></xmlDocument>" becomes
				// "<Fields><FieldInfo>..</FieldInfo></Fields>".
				xmlStr = xmlStr.replaceAll("xmlDocument", "Fields");
				xmlStr = xmlStr.replaceAll("xmlRltStr", "FieldInfo");
				return (Fields) XmlSerialization.DeserializerXml_JAXB(
						xmlStr, null);
			}
		}
		return null;
	}

	/**
	 * The caller's operation object is changed in place: mapName and opName are overwritten before
	 * sending. Returns null on failure or on an empty reply.
	 */
	public IdentifyResponses Identify(String mapName, IdentifyOpr identifyOpr) {
		identifyOpr.mapName = mapName;
		identifyOpr.opName = "GVP_QueryOper.Identify";
		IdentifyResponses identResp = null;
		BaseResultInfo result = TrySendRequest(identifyOpr);
		short rtFlag = IsRequestSucc(result);

		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);

			if (rtStr.length() > 0) {
				// The server's <att> elements are renamed to <Attribute> so that they bind to the
				// response classes. The same renaming appears in the other query methods below.
				rtStr = rtStr.replaceAll("<att>", "<Attribute>");
				rtStr = rtStr.replaceAll("</att>", "</Attribute>");
				identResp = (IdentifyResponses) XmlSerialization
						.DeserializerXml_JAXB(rtStr, null);
			}
		}

		return identResp;

	}

	/**
	 * Same flow as Identify, but with the Find operation and response type.
	 */
	public FindResponses Find(String mapName, FindOpr findOpr) {
		findOpr.mapName = mapName;
		findOpr.opName = "GVP_QueryOper.Find";
		FindResponses findResp = null;
		BaseResultInfo result = TrySendRequest(findOpr);
		short rtFlag = IsRequestSucc(result);

		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);

			if (rtStr.length() > 0) {
				rtStr = rtStr.replaceAll("<att>", "<Attribute>");
				rtStr = rtStr.replaceAll("</att>", "</Attribute>");
				findResp = (FindResponses) XmlSerialization
						.DeserializerXml_JAXB(rtStr, null);
			}
		}

		return findResp;

	}

	/**
	 * Returns null on failure or on an empty reply. The extra tag renames below are needed only
	 * for this reply type.
	 */
	public LayerQueryResponse LayerQuery(String mapName,
			LayerQueryOpr layerQueryOpr) {
		layerQueryOpr.mapName = mapName;
		layerQueryOpr.opName = "GVP_QueryOper.LayerQuery";
		LayerQueryResponse layerQryResp = null;
		BaseResultInfo result = TrySendRequest(layerQueryOpr);
		short rtFlag = IsRequestSucc(result);

		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);

			if (rtStr.length() > 0) {
				rtStr = rtStr.replaceAll("<att>", "<Attribute>");
				rtStr = rtStr.replaceAll("</att>", "</Attribute>");
				// Layer query replies also carry <field> elements, which are renamed to
				// <FieldInfo>, and a LayerResponse root, renamed to the class name.
				rtStr = rtStr.replaceAll("<field>", "<FieldInfo>");
				rtStr = rtStr.replaceAll("</field>", "</FieldInfo>");
				rtStr = rtStr.replaceAll("<LayerResponse>", "<LayerQueryResponse>");
				rtStr = rtStr.replaceAll("</LayerResponse>", "</LayerQueryResponse>");
				layerQryResp = (LayerQueryResponse) XmlSerialization
						.DeserializerXml_JAXB(rtStr, null);
			}
		}

		return layerQryResp;

	}

	/**
	 * Never returns null. A failed or empty reply still gives an empty AccidentResponse, so
	 * callers check errmsg.
	 */
	public AccidentResponse AccidentSearch(String mapName, PwAccidentOpr pwAccidentOpr) {
		pwAccidentOpr.mapName = mapName;
		pwAccidentOpr.opName = "GVP_IncidentOper.IncidentOper";
		pwAccidentOpr.IOStr = "new";
		AccidentResponse accResp = null;
		BaseResultInfo result = TrySendRequest(pwAccidentOpr);
		short rtFlag = IsRequestSucc(result);

		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);

			if (rtStr.length() > 0) {
				rtStr = rtStr.replaceAll("<att>", "<Attribute>");
				rtStr = rtStr.replaceAll("</att>", "</Attribute>");
				accResp = (AccidentResponse) XmlSerialization
						.DeserializerXml_JAXB(rtStr, null);
			}
		}
		
		if (accResp == null)
			accResp = new AccidentResponse();
		
		// errmsg receives the return code, not the description. After an exception inside
		// TrySendRequest it is "ErrUnknown".
		if (result.RtnCode!=null)
			accResp.errmsg = result.RtnCode;
		

		return accResp;
	}

	/**
	 * Unlike the attribute-style queries, the metadata reply is deserialized as it is, without
	 * renaming tags or checking for empty text.
	 */
	public DbMetaInfos GetMetaData(String mapName) {
		BaseSerialOper ppbaseOper = new BaseSerialOper();
		ppbaseOper.mapName = mapName;
		ppbaseOper.opName = "GVP_MapServer.GetMetaData";
		ppbaseOper.IOStr = "new";
		BaseResultInfo result = TrySendRequest(ppbaseOper);

		short rtflag = IsRequestSucc(result);
		DbMetaInfos diMetaDatas = null;
		if (rtflag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);
			diMetaDatas = (DbMetaInfos) XmlSerialization
					.DeserializerXml_JAXB(rtStr, null);
		}

		return diMetaDatas;
	}

	/**
	 * Never returns null. A failed or empty reply gives an empty TransectResponse.
	 */
	public TransectResponse TranSectionAnalysis(String mapName,
			TransectAnalysis transSectionAnalysis) {
		transSectionAnalysis.mapName = mapName;
		transSectionAnalysis.opName = "GVP_ProfileMap.TranSectionAnalysis";
		TransectResponse transResp = null;
		BaseResultInfo result = TrySendRequest(transSectionAnalysis);
		short rtFlag = IsRequestSucc(result);

		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);

			if (rtStr.length() > 0) {
				rtStr = rtStr.replaceAll("<att>", "<Attribute>");
				rtStr = rtStr.replaceAll("</att>", "</Attribute>");
				transResp = (TransectResponse) XmlSerialization
						.DeserializerXml_JAXB(rtStr, null);
			}
		}
		
		if (transResp == null)
			transResp = new TransectResponse();
		
		// This copies the description in ErrDisc, where AccidentSearch copies RtnCode. SendRequest
		// fills ErrDisc only for replies flagged as errors.
		if (result.ErrDisc!=null)
			transResp.errmsg = result.ErrDisc;
		

		return transResp;
	}

	/**
	 * Uses the same FindResponses type and <att> renaming as Find, with a different operation
	 * name.
	 */
	public FindResponses LocDataQuery(String mapName,
			LocDataQueryOpr locDataQueryOpt) {
		locDataQueryOpt.mapName = mapName;
		locDataQueryOpt.opName = "GVP_QueryOper.LocDataQuery";
		FindResponses findResp = null;
		BaseResultInfo result = TrySendRequest(locDataQueryOpt);
		short rtFlag = IsRequestSucc(result);

		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);

			if (rtStr.length() > 0) {
				rtStr = rtStr.replaceAll("<att>", "<Attribute>");
				rtStr = rtStr.replaceAll("</att>", "</Attribute>");
				findResp = (FindResponses) XmlSerialization
						.DeserializerXml_JAXB(rtStr, null);
			}
		}

		return findResp;

	}

	/**
	 * Along-line results share IdentifyResponses with Identify.
	 */
	public IdentifyResponses AlongLineQuery(String mapName,
			AlongLineQueryOpr alongLineQueryOpr) {
		alongLineQueryOpr.mapName = mapName;
		alongLineQueryOpr.opName = "GVP_QueryOper.AlongLineQuery";
		IdentifyResponses identResp = null;
		BaseResultInfo result = TrySendRequest(alongLineQueryOpr);
		short rtFlag = IsRequestSucc(result);

		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);

			if (rtStr.length() > 0) {
				rtStr = rtStr.replaceAll("<att>", "<Attribute>");
				rtStr = rtStr.replaceAll("</att>", "</Attribute>");
				identResp = (IdentifyResponses) XmlSerialization
						.DeserializerXml_JAXB(rtStr, null);
			}
		}

		return identResp;

	}

	/**
	 * IOStr is passed to the server unchanged. The reply is deserialized without renaming any
	 * tags.
	 */
	public StatisticNetResponse StatisticNet(String mapName, String IOStr) {
		BaseSerialOper statisticNetOpr = new BaseSerialOper();
		statisticNetOpr.mapName = mapName;
		statisticNetOpr.opName = "GVP_StatOper.StatisticNet";
		statisticNetOpr.IOStr = IOStr;
		StatisticNetResponse statisticNetResp = null;
		BaseResultInfo result = TrySendRequest(statisticNetOpr);
		short rtFlag = IsRequestSucc(result);

		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);

			if (rtStr.length() > 0) {
				statisticNetResp = (StatisticNetResponse) XmlSerialization
						.DeserializerXml_JAXB(rtStr, null);
			}
		}

		return statisticNetResp;

	}

	public List<String> getPrintTemplateInfo(String mapName) {
		BaseSerialOper baseSerial = new BaseSerialOper();
		baseSerial.opName = "GVP_MapServer.GetPrintTemplateInfo";
		// The map name travels in IOStr, and mapName is left at its default.
		baseSerial.IOStr = mapName;

		List<String> list = null;
		BaseResultInfo result = TrySendRequest(baseSerial);
		short rtFlag = IsRequestSucc(result);

		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);

			if (rtStr.length() > 0) {
				list = new ArrayList<String>();
				// The reply is a comma-separated list: "A4,A3" gives two entries. String.split
				// drops trailing empty items, so "A4,A3," also gives two. An empty reply returns
				// null, not an empty list.
				String[] strs = rtStr.split(",");
				if (strs != null) {
					for (String n : strs) {
						list.add(n);
					}
				}

			}

		}

		return list;
	}
	
	/**
	 * On success this returns the operation's url field, not the reply bytes. A failed request
	 * returns null.
	 */
	public String Print(String mapName, PwPrintOpt pwPrintOpr) {
		pwPrintOpr.mapName = mapName;
		pwPrintOpr.opName = "GVP_MapServer.Print";
		String resp = null;
	
		short rtFlag = IsRequestSucc(TrySendRequest(pwPrintOpr));

		if (rtFlag > 0) {
			resp=pwPrintOpr.url;
		}

		return resp;
	}

	public String WatchHCross(String mapName, PwWatchHCrossOpr hCrossOpr) {
		hCrossOpr.mapName = mapName;
		hCrossOpr.opName = "GVP_ProfileMap_SHGL.CorHCrossPrj";
		String resp = null;
		BaseResultInfo result = TrySendRequest(hCrossOpr);
		short rtFlag = IsRequestSucc(result);

		if (rtFlag > 0) {
			String rtStr = NetDataTransform.ByteArraytoString(result.rtnData);

			if (rtStr.length() > 0) {
				// Returns the reply text exactly as received. An empty reply returns null, the
				// same as a failure.
				resp = rtStr;
			}
		}

		return resp;
	}

	/**
	 * As with Print, success is reported through the operation's url field.
	 */
	public String Get3DInfo(String mapName, PwView3DOpr view3DOpr) {
		view3DOpr.mapName = mapName;
		view3DOpr.opName = "GVP_D3Oper.Get3DInfo";
		
		String resp = null;
	
		short rtFlag = IsRequestSucc(TrySendRequest(view3DOpr));

		if (rtFlag > 0) {
			resp=view3DOpr.url;
		}

		return resp;
	}

	/**
	 * As with Print, success returns the operation's url field, and failure returns null.
	 */
	public String GetOffData(String mapName, GetOffDataOpr goffDataOpr) {
		goffDataOpr.mapName = mapName;
		goffDataOpr.opName = "GVP_OfflineEdit.GetOffData";
		
		String resp = null;
	
		short rtFlag = IsRequestSucc(TrySendRequest(goffDataOpr));

		if (rtFlag > 0) {
			resp=goffDataOpr.url;
		}

		return resp;
	}


}
