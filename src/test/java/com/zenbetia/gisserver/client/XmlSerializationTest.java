/*
 * Round-trips objects through XmlSerialization in both forms: an operation through the JAXB
 * methods, and NamedBean, with non-ASCII text and a nested bean, through the bean-form methods.
 */
package com.zenbetia.gisserver.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.zenbetia.gisserver.client.serialdefine.FindOpr;

public class XmlSerializationTest {

	@Test
	public void jaxbRoundTripOfAnOperation() {
		FindOpr opr = new FindOpr();
		opr.opName = "GVP_QueryOper.Find";
		opr.mapName = "city";
		opr.searchText = "Main";
		opr.contains = 1;

		String xml = XmlSerialization.SerializerXml_JAXB(opr);
		// The JAXB form starts straight with the class's simple name as root element, with no XML
		// declaration before it.
		assertEquals("<FindOpr>", xml.substring(0, 9));

		FindOpr back = (FindOpr) XmlSerialization.DeserializerXml_JAXB(xml, null);
		assertEquals("GVP_QueryOper.Find", back.opName);
		assertEquals("city", back.mapName);
		assertEquals("Main", back.searchText);
		assertEquals(1, back.contains);
	}

	@Test
	public void beanFormRoundTripOfAStringProperty() throws Exception {
		NamedBean bean = new NamedBean();
		bean.setName("阀门 V201");

		String xml = XmlSerialization.SerializerXml(bean);
		// The bean form also uses the simple class name as root and keeps non-ASCII text
		// unescaped; the unset child is left out.
		assertEquals("<NamedBean><name>阀门 V201</name></NamedBean>", xml);

		NamedBean back = (NamedBean) XmlSerialization.DeserializerXml(xml,
				"<object class=\"com.zenbetia.gisserver.client.");
		assertEquals("阀门 V201", back.getName());
	}

	@Test
	public void beanFormClosesANestedBeanWithItsOwnTags() throws Exception {
		NamedBean child = new NamedBean();
		child.setName("valve V201");
		NamedBean bean = new NamedBean();
		bean.setChild(child);
		bean.setName("pipe P101");

		// A nested bean sits inside its property element, wrapped in an element named by its fully
		// qualified class; here child comes before name.
		assertEquals("<NamedBean><child><com.zenbetia.gisserver.client.NamedBean><name>valve V201</name>"
				+ "</com.zenbetia.gisserver.client.NamedBean></child><name>pipe P101</name></NamedBean>",
				XmlSerialization.SerializerXml(bean));
	}
}
