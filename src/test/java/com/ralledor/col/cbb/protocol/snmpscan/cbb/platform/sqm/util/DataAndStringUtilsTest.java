/*
 * Pins the conversion rules of SqmDataUtils, ObjectUtil and SqmStringUtils using plain inputs and
 * expected outputs, edge cases included. Examples are the text NULL becoming null, int dropping a
 * fraction that Long rejects, Short returning the string unchanged, and empty input giving
 * different arrays from the two string-to-long helpers. None of these tests needs a context or an
 * agent.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common.EnumDSTMode;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory.NetworkElement;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

class DataAndStringUtilsTest {
    @Test
    void strToRealDataByType() throws Exception {
        assertNull(SqmDataUtils.strToRealData(Integer.class, "NULL"));
        // For int, 12.9 becomes 12 with the fraction dropped, while for Long the same text throws
        // NumberFormatException.
        assertEquals(12, SqmDataUtils.strToRealData(int.class, "12.9"));
        assertThrows(NumberFormatException.class, () -> SqmDataUtils.strToRealData(Long.class, "12.9"));
        assertEquals(1.5, SqmDataUtils.strToRealData(double.class, "1.5"));
        assertEquals(2.5f, SqmDataUtils.strToRealData(Float.class, "2.5"));
        // The text yes converts to false.
        assertEquals(false, SqmDataUtils.strToRealData(boolean.class, "yes"));
        // A date string is read as epoch milliseconds, so 5 gives new Date(5).
        assertEquals(new Date(5), SqmDataUtils.strToRealData(Date.class, "5"));
        assertEquals(EnumDSTMode.once, SqmDataUtils.strToRealData(EnumDSTMode.class, "once"));
        // With Short as the target type, the text comes back as the String 7 rather than as a
        // number.
        assertEquals("7", SqmDataUtils.strToRealData(Short.class, "7"));
    }

    @Test
    void nestedPropertyCreatesMiddleObject() throws Exception {
        NetworkElement ne = new NetworkElement();
        // The nested path creates the missing snmpProtocolPara and narrows the long 1161 into the
        // int port.
        SqmDataUtils.setPropertyValue("snmpProtocolPara.port", ne, 1161L);
        assertEquals(1161, ne.getSnmpProtocolPara().getPort());
        SqmDataUtils.setPropertyValue("name", ne, "ne-1");
        assertEquals("ne-1", SqmDataUtils.getPropertyValue(ne, "name"));
        // A null value leaves the existing name in place.
        SqmDataUtils.setPropertyValue("name", ne, null);
        assertEquals("ne-1", ne.getName());
    }

    @Test
    void byteRoundTrips() {
        assertEquals(1.25, SqmDataUtils.byteToDouble(SqmDataUtils.doubleToByte(1.25)));
        // The eight bytes of 1.0, whose IEEE 754 bits are 0x3FF0000000000000, come out least
        // significant byte first, so F0 and 3F are last.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, (byte) 0xF0, 0x3F}, SqmDataUtils.doubleToByte(1.0));
        // -70000 needs more than 16 bits, so this round trip exercises all four bytes and the
        // sign.
        assertEquals(-70000, SqmDataUtils.byteToInt(SqmDataUtils.intToByte(-70000)));
        // The character's code point needs more than 8 bits, so both of its bytes must survive the
        // round trip.
        assertEquals('\u4e2d', SqmDataUtils.byteToChar(SqmDataUtils.charToByte('\u4e2d')));
    }

    @Test
    void objectUtil() {
        SnmpProtocolPara para = new SnmpProtocolPara();
        ObjectUtil.setPropertyValue(para, "ip", "192.0.2.1");
        // An unknown property is ignored on set and returns null on get.
        ObjectUtil.setPropertyValue(para, "noSuchProperty", "x");
        assertEquals("192.0.2.1", ObjectUtil.getPropertyValue(para, "ip"));
        assertNull(ObjectUtil.getPropertyValue(para, "noSuchProperty"));
        SnmpProtocolPara converted = ObjectUtil.convert(para, SnmpProtocolPara.class);
        assertEquals("192.0.2.1", converted.getIp());
        SnmpProtocolPara target = new SnmpProtocolPara();
        assertSame(target, ObjectUtil.copySrcObjToDestObj(para, target));
        assertEquals("192.0.2.1", target.getIp());
        // Properties print as {name=value,...}, with N/A for a property that has no value, and a
        // null object prints as null.
        assertEquals("{ip=192.0.2.1,contextName=N/A}", ObjectUtil.toPropertyString(para, "ip", "contextName"));
        assertEquals("null", ObjectUtil.toPropertyString(null, "ip"));
    }

    @Test
    void stringUtils() {
        assertArrayEquals(new Long[] {1L, 2L}, SqmStringUtils.stringToLongArr("1,2"));
        // Empty input gives an empty Long array here but a single 0 from converStrtoLongArr.
        assertArrayEquals(new Long[0], SqmStringUtils.stringToLongArr(""));
        assertArrayEquals(new long[] {0L}, SqmStringUtils.converStrtoLongArr(""));
        assertEquals("(3,4)", SqmStringUtils.list2Str(Arrays.asList(3L, 4L)));
        assertEquals("()", SqmStringUtils.list2Str(Arrays.asList()));
        // filterName keeps the text before the address, trailing space included, filterAddress
        // keeps only the address, and the batch form passes an entry that has no address, such as
        // x, through unchanged.
        assertEquals("host ", SqmStringUtils.filterName("host 192.0.2.1"));
        assertEquals("192.0.2.1", SqmStringUtils.filterAddress("host 192.0.2.1"));
        assertEquals(Arrays.asList("192.0.2.1", "x"), SqmStringUtils.filterAddressBatch(Arrays.asList("h 192.0.2.1", "x")));
        assertEquals("b 192.0.2.2",
            SqmStringUtils.findMatchedTarget(Arrays.asList("a 192.0.2.1", "b 192.0.2.2"), "c 192.0.2.2"));
        assertTrue(SqmStringUtils.isAddressSame("a 192.0.2.1", "b 192.0.2.1"));
        assertFalse(SqmStringUtils.isAddressSame("a 192.0.2.1", "a 192.0.2.2"));
        // Two fresh elements are equal under their equals method, and a null first argument gives
        // false.
        assertTrue(SqmStringUtils.equalsT(new NetworkElement(), new NetworkElement()));
        assertFalse(SqmStringUtils.equalsT(null, "x"));
        assertTrue(SqmStringUtils.validateStrComplicate("a b"));
        assertFalse(SqmStringUtils.validateStrComplicate("ab"));
        assertEquals("aBC", SqmStringUtils.firstCharToLowcase("ABC"));
        StringBuilder names = new StringBuilder("a,b,");
        // Removes the trailing comma from the builder in place.
        SqmStringUtils.deleteLastChar(names, ",");
        assertEquals("a,b", names.toString());
        // Enum names come back in declaration order.
        assertEquals(Arrays.asList("once", "repeating"), SqmStringUtils.converEnum2StrList(EnumDSTMode.values()));
        assertArrayEquals(new Long[] {5L}, SqmStringUtils.converStr2LongArr("5"));
    }
}
