/*
 * Loads operation and error code descriptions from an XML file with SAX. Each OperCode and ErrCode
 * element's id attribute becomes a key, and its value attribute the value, in two separate tables.
 * The whole parse runs in the constructor, so the tables are filled as soon as construction
 * returns. If the file cannot be opened or parsed, the stack trace is printed and the tables keep
 * only what was read before the failure.
 */
package com.zenbetia.gisserver.client;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Hashtable;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that reads operation codes and error codes from a description file
 * 
 *
 */
class SaxParseForGisDesc extends DefaultHandler implements Serializable
{

	private String currentId = "";
	private String currentValue = "";
	private Hashtable<String, String> operCodes = new Hashtable<String, String>(100);
	private Hashtable<String, String> errorCodes = new Hashtable<String, String>(100);
	

	public SaxParseForGisDesc(String xml) 
	{
		try 
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			// The argument is a file path, not XML text.
			InputStream stream = new BufferedInputStream(new FileInputStream(xml));	
			saxParser.parse(stream, this);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException 
	{
		if (qName.equals("OperCode"))
		{
			if (attributes != null) 
			{
				for (int i = 0; i < attributes.getLength(); i++) 
				{
					if (attributes.getQName(i).equals("id")) 
					{
						currentId = attributes.getValue(i);
					} 
					else if (attributes.getQName(i).equals("value")) 
					{
						currentValue = attributes.getValue(i);
					}
				}
				
				// An element whose id repeats an earlier one replaces that entry.
				operCodes.put(currentId, currentValue);
			}
		}
		
		if (qName.equals("ErrCode"))
		{
			if (attributes != null) 
			{
				for (int i = 0; i < attributes.getLength(); i++) 
				{
					if (attributes.getQName(i).equals("id")) 
					{
						currentId = attributes.getValue(i);
					} 
					else if (attributes.getQName(i).equals("value")) 
					{
						currentValue = attributes.getValue(i);
					}
					
				}
				
				errorCodes.put(currentId, currentValue);
			}
		}
	}
	
	/**
	 * Returns the table itself, so changes made by the caller show up here.
	 */
	public Hashtable<String, String> getOperCodes()
	{
		return operCodes;
	}
	
	public Hashtable<String,	 String> getErrorCodes()
	{
		return errorCodes;
	}
}
