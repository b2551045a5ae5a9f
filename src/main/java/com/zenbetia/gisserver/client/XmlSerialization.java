/*
 * Converts objects to and from the short XML exchanged with the server, in two styles. The bean
 * style strips java.beans.XMLEncoder output down to its body, turns it into plain elements with
 * SaxParseForXmlEnc, and wraps them in a tag named after the simple class name. Reading reverses
 * this through SaxParseForXmlDec and XMLDecoder, taking the class from a package prefix plus the
 * root tag. The JAXB style marshals directly and, on reading, loads the class named by the closing
 * root tag.
 */
package com.zenbetia.gisserver.client;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import javax.xml.bind.JAXB;

public class XmlSerialization implements Serializable
{
	private static final long serialVersionUID = 1003;
	
	private XmlSerialization()
	{
	}

	public static String SerializerXml(Object pObj) throws FileNotFoundException, IOException, Exception
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		XMLEncoder encoder = new XMLEncoder(output);
		try
		{
			encoder.writeObject(pObj);
			encoder.flush();
			encoder.close();
			
			String strXml = output.toString("UTF-8");
			output.close();
			
			String className = pObj.getClass().getName();
			// For a class with no package, lastIndexOf gives -1, so the whole name is kept.
			int iPosition = className.lastIndexOf(".") + 1;
			String rootName = className.substring(iPosition, className.length());
			
			StringBuilder sbBuilder = new StringBuilder(200);
			sbBuilder.append(strXml);
			// Each delete removes text up to a '>' and two more characters; together they strip
			// the XML declaration and the java wrapper start tag.
			sbBuilder.delete(0, strXml.indexOf('>') + 3);
			sbBuilder.delete(0, sbBuilder.indexOf(">") + 3);
			
			for (int i = 0; i < sbBuilder.length(); i++)
			{
				if (sbBuilder.charAt(i) == '\r' || sbBuilder.charAt(i) == '\n')
				{
					sbBuilder.deleteCharAt(i);
					i--;
				}
			}
			// Dropping the closing java tag leaves the object element as the document root.
			sbBuilder.delete(sbBuilder.lastIndexOf("</"), sbBuilder.length());
			
			strXml = sbBuilder.toString();
			
			SaxParseForXmlEnc xs = new SaxParseForXmlEnc(strXml);
			strXml = xs.getResult();
			
			sbBuilder = new StringBuilder(200);
			sbBuilder.append(strXml);
			// The object element's class attribute became the outermost tag. Removing it and the
			// last closing tag lets the simple class name wrap the body instead, so a Point with x
			// set to 1 comes out as <Point><x>1</x></Point>.
			sbBuilder.delete(0, sbBuilder.indexOf(">") + 1);
			sbBuilder.delete(sbBuilder.lastIndexOf("</"), sbBuilder.length());
			
			strXml = "<" + rootName + ">" + sbBuilder.toString() + "</" + rootName + ">";
			
			return strXml;
			
		}
		catch (Exception e1)
		{
			return null;
		}
	}

	public static String SerializerXml_JAXB(Object pObj)
	{
		String strXml = "";

		try
		{
			
			ByteArrayOutputStream output = new ByteArrayOutputStream();

			JAXB.marshal(pObj, output);

			strXml = new String(output.toByteArray(), "utf-8");

			int iPosition = strXml.indexOf(">");

			// Cuts through the first '>' plus one character and drops the final character,
			// removing the declaration and one separator on each side of the root element.
			strXml = strXml.substring(iPosition + 2, strXml.length() - 1);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return strXml;
	}

	public static Object DeserializerXml(String pXml)
	{
		return DeserializerXml(pXml, "<object class=\"com.zenbetia.gisserver.client.serialdefine.");
	}
	
	public static Object DeserializerXml(String pXml, String pPackagePlace)
	{
		
		int iPosition = pXml.indexOf(">");
		// The root name is the text between the leading '<' and the first '>', e.g. Point from
		// <Point><x>1</x></Point>.
		String rootName = pXml.substring(1, iPosition);
		
		SaxParseForXmlDec xs = new SaxParseForXmlDec(pXml);
		String result = xs.getResult();
		
		// These cuts drop the void element built for the root, keeping only its children as the
		// object's properties.
		iPosition = result.indexOf(">");
		result = result.substring(iPosition + 1);
		iPosition = result.lastIndexOf("</");
		result = result.substring(0, iPosition);
		
		String resultXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<java version=\"1.5.0_05\" class=\"java.beans.XMLDecoder\">";
		
		resultXml += pPackagePlace;
		resultXml += escapeXml(rootName);
		resultXml += "\">";
		resultXml += result;
		resultXml += "</object></java> ";
		
		ByteArrayInputStream input = new ByteArrayInputStream(resultXml.getBytes(StandardCharsets.UTF_8));
		XMLDecoder decoder = new XMLDecoder(input);
		Object obj = null;
		try
		{
			obj = decoder.readObject();
			decoder.close();
			input.close();
			return obj;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public static Object DeserializerXml(byte[] pXml)
	{
		// Decodes with the platform default charset.
		String strXml = new String(pXml);
		return DeserializerXml(strXml);
	}

	private static String escapeXml(String s)
	{
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public static Object DeserializerXml_JAXB(String pXml, String pPackagePlace)
	{
		return DeserializerXml_JAXB(pXml.getBytes(), pPackagePlace);
	}

	/**
	 * 根据包名和根元素名定位类并反序列化.
	 * 
	 * @param pXml
	 *        the xml
	 * @param pPackagePlace
	 *        the package place
	 * @return the object
	 */
	public static Object DeserializerXml_JAXB(byte[] pXml, String pPackagePlace)
	{
		Object resultObj = null;
		
		String strXml = new String(pXml);
		
		// The class name comes from the last closing tag, e.g. Point from ...</Point>.
		int iPosition = strXml.lastIndexOf("</");
		String rootName = strXml.substring(iPosition + 2, strXml.lastIndexOf(">"));
		
		String strClassName = "";
		if (pPackagePlace == null)
		{
			strClassName = "com.zenbetia.gisserver.client.serialdefine." + rootName;
		}
		else
		{
			strClassName = pPackagePlace + "." + rootName;
		}
		
		try
		{
			Class<?> cls = Class.forName(strClassName);
			
			ByteArrayInputStream input = new ByteArrayInputStream(pXml);
			resultObj = JAXB.unmarshal(input, cls);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return resultObj;
	}
}
