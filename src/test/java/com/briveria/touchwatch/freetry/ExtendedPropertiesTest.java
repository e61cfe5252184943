/*
 * Tests for extendedProperties, which stores longs, doubles, ints and arrays of each as property
 * text and parses them back. The tests cover the round trip of every type and the failure when a
 * key is missing.
 */
package com.briveria.touchwatch.freetry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ExtendedPropertiesTest {
	@Test
	public void valuesAndArraysAreStoredAsTextAndReadBack() {
		extendedProperties properties = new extendedProperties();
		properties.setLong("long", 1L << 40);
		properties.setDouble("double", -2.5);
		properties.setInt("int", 7);
		properties.setLongArray("longs", new long[] {3, -1, 3});
		properties.setDoubleArray("doubles", new Double[] {0.5, 1.25});
		properties.setIntArray("ints", new int[] {4, 0});
		// Arrays are saved as their values joined by commas, each followed by a comma, so the
		// trailing comma is part of the stored text.
		assertEquals("3,-1,3,", properties.getProperty("longs"));
		assertEquals(1L << 40, properties.getLong("long"));
		assertEquals(-2.5, properties.getDouble("double"), 0);
		assertEquals(7, properties.getInt("int"));
		assertArrayEquals(new long[] {3, -1, 3}, properties.getLongArray("longs"));
		assertArrayEquals(new Double[] {0.5, 1.25}, properties.getDoubleArray("doubles"));
		assertArrayEquals(new int[] {4, 0}, properties.getIntArray("ints", 0));
	}

	@Test
	public void missingKeyThrows() {
		// A missing key does not fall back to a default. getLong parses absent text and throws
		// NumberFormatException.
		assertThrows(NumberFormatException.class, () -> new extendedProperties().getLong("missing"));
	}
}
