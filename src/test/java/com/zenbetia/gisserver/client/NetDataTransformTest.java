/*
 * Checks that ByteArrayToInt reads four bytes low byte first and byteArrayToInt high byte first,
 * with 0x80 bytes not sign-extended.
 */
package com.zenbetia.gisserver.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetDataTransformTest {

	@Test
	public void fourBytesDecodeToTheirIntegerInEitherByteOrder() {
		assertEquals(0x0180, NetDataTransform.ByteArrayToInt(new byte[] { (byte) 0x80, 0x01, 0x00, 0x00 }));
		assertEquals(0x80010280, NetDataTransform.byteArrayToInt(new byte[] { (byte) 0x80, 0x01, 0x02, (byte) 0x80 }));
	}
}
