package com.zenbetia.gisserver.client;

import java.io.UnsupportedEncodingException;

/**
 * The Class NetDataTransform.
 */
class NetDataTransform
{
	
	/**
	 * Instantiates a new net data transform.
	 */
	public NetDataTransform()
	{
	}
	
	/**
	 * Integer to byte array.
	 * 
	 * @param i
	 *        the i
	 * @return the byte[]
	 */
	public static byte[] IntToByteArray(int i)
	{
		// Little-endian: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}. The socket length prefix
		// depends on this order.
		byte[] bTemp = new byte[4];
		
		bTemp[0] = (byte) i;
		bTemp[1] = (byte) (i >> 8);
		bTemp[2] = (byte) (i >> 16);
		bTemp[3] = (byte) (i >>> 24);
		
		return bTemp;
	}
	
	/**
	 * Short to byte array.
	 * 
	 * @param i
	 *        the i
	 * @return the byte[]
	 */
	public static byte[] ShorttoByteArray(short i)
	{
		// Big-endian, the opposite of IntToByteArray: 0x0102 becomes {0x01, 0x02}.
		byte[] bTemp = new byte[2];
		
		bTemp[1] = (byte) i;
		bTemp[0] = (byte) (i >> 8);
		
		return bTemp;
	}
	
	/**
	 * Byte array to int.
	 * 
	 * @param bArray
	 *        the b array
	 * @return the int
	 */
	public static int ByteArraytoInt(byte[] bArray)
	{
		// Inverse of IntToByteArray. Needs at least 4 bytes.
		int i = 0;
		
		for (int j = 0; j < 4; j++)
		{
			i += (bArray[j] & 0xff) << (j << 3);
			
		}
		
		return i;
	}

    /**
     * Same order as ByteArraytoInt. A shorter array leaves the missing high bytes zero, and bytes
     * past index 3 are ignored.
     */
    public static int ByteArrayToInt(byte[] bArray)
    {
        int i = 0;

        for (int j = 0; j < bArray.length; j++)
        {
            if (j < 4)
                i += (bArray[j] & 0xff) << (j << 3);
        }

        return i;
    }

    /**
     * Big-endian read of the 4 bytes starting at offset. Needs offset + 4 bytes.
     */
    public static int byteArrayToInt0(byte[] byteArr, int offset) {
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result += (byteArr[i + offset] & 0xff) << ((3 - i) << 3);
        }
        return result;
    }

    /**
     * Big-endian read from index 0, the same result as byteArrayToInt0(b, 0).
     */
    public static int byteArrayToInt(byte[] b) {
        int i = 0;
        i = (b[0] & 0xff) | i;
        i <<= 8;
        i = (b[1] & 0xff) | i;
        i <<= 8;
        i = (b[2] & 0xff) | i;
        i <<= 8;
        i = (b[3] & 0xff) | i;
        return i;
    }

	/**
	 * Byte array to short.
	 * 
	 * @param bArray
	 *        the b array
	 * @return the short
	 */
	public static short ByteArraytoShort(byte[] bArray)
	{
		// Little-endian. The compound += narrows to short, so {0xFF, 0xFF} gives -1.
		short i = 0;
		
		for (int j = 0; j < 2; j++)
		{
			i += (bArray[j] & 0xff) << (j << 3);
			
		}
		
		return i;
	}
	
	/**
	 * Byte array to string, up to the first zero byte or iMaxLen bytes.
	 * 
	 * @param bArray
	 *        the b array
	 * @param iMaxLen
	 *        the maximum number of bytes to read
	 * @return the string
	 */
	public String ByteArraytoString(byte[] bArray, int iMaxLen)
	{
		String charSet = "GBK";
		int iSrcLeg = 0;
		
		String strReturn = null;
		
		// Stops at the first zero byte, at iMaxLen, or at the array end, whichever comes first.
		for (; iSrcLeg < bArray.length && iSrcLeg < iMaxLen
				&& bArray[iSrcLeg] != 0; iSrcLeg++);
		
		byte bData[] = new byte[iSrcLeg];
		
		System.arraycopy(bArray, 0, bData, 0, iSrcLeg);
		
		try
		{
			strReturn = new String(bData, charSet);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return strReturn;
	}
	
	public byte[] StringToByteArray(String str)
	{
		String charSet = "GBK";
		
		byte[] bReturn = null;
		
		try
		{
			bReturn = str.getBytes(charSet);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return bReturn;
	}
	
	/**
	 * Byte array to trimmed string.
	 * 
	 * @param bArray
	 *        the b array
	 * @return the string
	 */
	public static String ByteArraytoString(byte[] bArray)
	{
		
		String strReturn = "";
		try
		{
			strReturn = new String(bArray, "GBK");
		}
		catch (Exception e)
		{
		}
		// trim also strips zero bytes and other characters up to U+0020, which removes padding. If
		// decoding fails, the result is "".
		return strReturn.trim();
	}
	
	/**
	 * String to byte array.
	 * 
	 * @param str
	 *        the string
	 * @return the byte[]
	 */
	public byte[] StringtoByteArray(String str)
	{
		byte[] bReturn = null;
		try
		{
			bReturn = str.getBytes("GBK");
		}
		catch (Exception e)
		{
		}
		return bReturn;
	}
}
