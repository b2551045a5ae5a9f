package com.zenbetia.gisserver.client;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * The Class GisSocketClient.
 */
class GisSocketClient implements Serializable
{
	
	/** The gis server address. */
	private String	gisServerAddress;
	
	/** The gis server port. */
	private int		gisServerPort;
	
	/** The out time in seconds. */
	private int		outTime		= 3 * 60;
	
	/** The last err code. */
	private String	lastErrCode	= "";
	
	/**
	 * Instantiates a new gis socket client.
	 */
	public GisSocketClient()
	{
		gisServerAddress = "127.0.0.1";
		gisServerPort = 9999;
	}
	
	/**
	 * Gets the last err code.
	 * 
	 * @return the last err code
	 */
	public String GetLastErrCode()
	{
		return lastErrCode;
	}
	
	public void SetGisServerAdd(String gisServerAddress, int gisServerPort)
	{
		this.gisServerAddress = gisServerAddress;
		this.gisServerPort = gisServerPort;
	}
	
	/**
	 * Sets the out time.
	 * 
	 * @param iOutSeconds
	 *            the i out seconds
	 * @return the previous out time
	 */
	public int SetOutTime(int iOutSeconds)
	{
		// Returns the previous timeout so a caller can restore it afterwards.
		int tmpTimes = outTime;
		
		outTime = iOutSeconds;
		
		return tmpTimes;
	}
	
	/**
	 * Send request.
	 * 
	 * @param iCmdBuf
	 *            the command object, serialized with JAXB
	 * @return the byte[]
	 * @throws FileNotFoundException
	 *             the file not found exception
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 * @throws Exception
	 *             the exception
	 */
	public byte[] SendRequest(Object iCmdBuf) throws FileNotFoundException,
			IOException, Exception
	{
		String strxml = XmlSerialization.SerializerXml_JAXB(iCmdBuf);
		
		if (strxml == null || strxml.isEmpty())
		{
			lastErrCode = "ErrXmlSerialize";
			
			return null;
		}
		
		return SendRequest(strxml);
	}
	
	/**
	 * Returns the reply decoded as GBK, or null when SendRequest returned null.
	 */
	public String SendRequests(String strXML)
	{
		byte[] recvBuf = SendRequest(strXML);
		String strRecXML = null;
		
		if (recvBuf == null)
		{
			return null;
		}
		
		try
		{
			strRecXML = new String(recvBuf, "GBK");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		return strRecXML;
	}
	
	/**
	 * Send request.
	 * 
	 * @param strXML
	 *            the str xml
	 * @return the byte[]
	 */
	public byte[] SendRequest(String strXML)
	{
		// The code stays "ErrNull" after a successful exchange and after an IOException; only the
		// early returns below set a specific code.
		lastErrCode = "ErrNull";
		
		byte[] iWriteBuf = strXML.getBytes(Charset.forName("GBK"));
		
		int iBufLength = iWriteBuf.length;
		
		// try-with-resources closes the socket on every return path.
		try (Socket socket = new Socket(gisServerAddress, gisServerPort))
		{
			// setSoTimeout takes milliseconds, so the default of 180 seconds becomes 180000. A
			// read that blocks longer throws an IOException and the method returns null.
			socket.setSoTimeout(outTime * 1000);
			if (!socket.isConnected())
			{
				lastErrCode = "ErrSocketConnect";
				return null;
			}
			OutputStream out = socket.getOutputStream();
			// Request frame: a 4-byte length, lowest byte first, then the GBK bytes. The length
			// counts bytes, not characters.
			out.write(NetDataTransform.IntToByteArray(iBufLength));
			out.write(iWriteBuf);
			
			InputStream in = socket.getInputStream();
			int readByteCount = 0;
			byte[] lpRealBuf = null;
			int recvLength = 0;
			
			byte[] recvHead = new byte[4];
			readByteCount = in.read(recvHead);
			
			if (readByteCount <= 0)
			{
				recvLength = 0;
				lastErrCode = "ErrRecvLength";
				return null;
			}
			// The reply uses the same framing: a 4-byte little-endian length, then that many
			// bytes.
			recvLength = NetDataTransform.ByteArraytoInt(recvHead);
			
			if (recvLength <= 0)
			{
				recvLength = 0;
				lastErrCode = "ErrRecvLength";
				return null;
			}
			
			lpRealBuf = new byte[recvLength];
			
			int iCount = 0;
			
			// Stops when recvLength bytes have arrived, because read with a length of 0 returns 0,
			// or when the stream ends early.
			while ((readByteCount = in.read(lpRealBuf, iCount, recvLength - iCount)) > 0)
			{
				iCount += readByteCount;
			}

			socket.shutdownInput();
			socket.shutdownOutput();

            return lpRealBuf;
		}
		catch (IOException e)
		{
			System.err.println(e.getMessage());
			return null;
		}
	}
}
