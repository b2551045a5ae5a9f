/*
 * Sends a serialized operation through the inherited socket client and turns the raw reply into a
 * BaseResultInfo. The reply is an XML header, deserialized as a PwReturn, optionally followed by
 * '#' and a data payload. Transport, XML and server-side failures are reported through the
 * result's error flag and code.
 */
package com.zenbetia.gisserver.client;

import com.zenbetia.gisserver.client.basdefine.BaseResultInfo;
import com.zenbetia.gisserver.client.basdefine.ErrFlags;
import com.zenbetia.gisserver.client.serialdefine.BaseSerialOper;
import com.zenbetia.gisserver.client.serialdefine.PwReturn;

import java.io.Serializable;

class GisOprRequest extends GisSocketClient implements Serializable {
	private String mapDir;

	public String getMapDir() {
		return mapDir;
	}

	public void setMapDir(String mapDir) {
		this.mapDir = mapDir;
	}

	public GisOprRequest() {
	}

	public BaseResultInfo ProcessRequest(BaseSerialOper SerialOper)

			throws Exception {

		BaseResultInfo bRetInfo = new BaseResultInfo();

		byte[] SerialOut = this.SendRequest(SerialOper);

		bRetInfo.SetBaseResultInfo("", ErrFlags.RIGHT_FLG);

		// Replies that are missing or under 10 bytes count as transport failures and use the
		// client's last error code.
		if (SerialOut == null || SerialOut.length < 10) {
			String lastErrCode = this.GetLastErrCode();
			if (lastErrCode == "ErrNull")
				lastErrCode = "ErrCommunication";
			bRetInfo.SetBaseResultInfo(lastErrCode, ErrFlags.ERROR_FLG);

			return bRetInfo;

		}

		int i;

		// The XML reply header ends at the first '#'; any data follows it
		for (i = 0; i < SerialOut.length; i++) {

			if (SerialOut[i] == 0x23)
				break;

		}

		// If no '#' exists, i equals the reply length and the whole reply is parsed as XML.
		byte[] xmlBuffer = new byte[i];

		System.arraycopy(SerialOut, 0, xmlBuffer, 0, i);

		BaseSerialOper oPwReturn = (BaseSerialOper) XmlSerialization.DeserializerXml_JAXB(
				xmlBuffer, null);

		if (oPwReturn == null) {

			bRetInfo.SetBaseResultInfo("ErrXmlDeserialize", ErrFlags.ERROR_FLG);

			return bRetInfo;

		}

		bRetInfo.SetBaseResultInfo("", ErrFlags.RIGHT_FLG);

		PwReturn pWrt = (PwReturn) oPwReturn;

		int QueryRetLen = 0;
		if (pWrt.flag != 1) {

			bRetInfo.SetBaseResultInfo(pWrt.code, ErrFlags.ERROR_FLG);

			bRetInfo.ErrDisc += pWrt.errmsg;

		} else {

			// Skip the '#' separator; the rest is the returned data
			i++;

			// For example, a 20-byte reply with '#' at index 15 gives i = 16 and 4 data bytes;
			// with no '#', the length is -1 and no data is attached.
			QueryRetLen = SerialOut.length - i;

			if (QueryRetLen < 2)
				return bRetInfo;

			byte[] bRtnBuffer = new byte[QueryRetLen];

			System.arraycopy(SerialOut, i, bRtnBuffer, 0, QueryRetLen);

			bRetInfo.unsettled = true;

			bRetInfo.rtnData = bRtnBuffer;

		}

		return bRetInfo;

	}

}
