/*
 * Rewrites plain element XML into the property form java.beans.XMLDecoder reads: each element
 * opens a void element whose property is its tag name, non-blank text becomes a string element,
 * and each end tag closes one void. For example <Point><x>1</x></Point> becomes <void
 * property="Point"><void property="x"><string>1</string></void></void>. Parse errors are printed
 * and leave whatever was built so far.
 */
package com.zenbetia.gisserver.client;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class SaxParseForXmlDec extends DefaultHandler implements Serializable {

	private String result = "";

	public SaxParseForXmlDec(String xml) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Turning off external entities keeps the parser from loading outside content named in
			// a DOCTYPE.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ((qName == "") && (qName == null))// Special judgment
		{
			return;
		}

		result += "<void property=\"" + escapeXml(qName) + "\">";
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Trimming makes whitespace between tags produce no string element.
		String v = new String(ch, start, length).trim();

		if ((length != 0) && !v.isEmpty()) {
			result += "<string>" + escapeXml(v) + "</string>";
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		result += "</void>";
	}

	public String getResult() {
		return result;
	}

	/**
	 * Escapes the five XML special characters so names and text cannot alter the generated markup.
	 */
	private static String escapeXml(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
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
}
