/*
 * Turns the property form written by java.beans.XMLEncoder back into plain elements: every
 * attribute value of an element opens a tag, its closing tags go on a stack, and text is copied
 * trimmed. Tracing <void property="x"><int>1</int></void>: void adds <x> and pushes </x>, int adds
 * nothing and pushes an empty string, the text adds 1, and the end of int pops both, giving
 * <x>1</x>.
 */
package com.zenbetia.gisserver.client;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class SaxParseForXmlEnc extends DefaultHandler implements Serializable
{
	private String result = "";
	private Deque<String> closingTags = new ArrayDeque<String>();
	
	public SaxParseForXmlEnc(String xml)
	{
		try
		{
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// each attribute value becomes an opening tag
		String closing = "";
		if (attributes != null)
		{
			for (int i = 0 ; i < attributes.getLength(); i++)
			{
				String lastName = attributes.getValue(i);
				result += "<" + lastName + ">";
				// Prepending closes the tags in reverse, so attributes a and b give <a><b> and
				// later </b></a>.
				closing = "</" + lastName + ">" + closing;
			}
		}
		// Elements without attributes still push an empty entry, keeping pops in step with
		// nesting.
		closingTags.push(closing);
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		String v = new String(ch, start, length).trim();
		
		if ((length == 0) || (length == 1 && ch[start] == '\n'))
		{
			return;
		}
		
		result += v;
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		String elementName = localName;
		
		if ("".equalsIgnoreCase(elementName))
		{
			elementName = qName;
		}
		
		if (elementName == "void")
			return;
		
		// a value closes its own tags and those of the void property that holds it
		result += closingTags.pop();
		// The check avoids popping an empty deque, which would throw.
		if (!closingTags.isEmpty())
			result += closingTags.pop();
	}
	
	public String getResult()
	{
		return result;
	}
}
