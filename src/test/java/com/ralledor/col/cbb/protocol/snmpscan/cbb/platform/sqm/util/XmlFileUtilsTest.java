/*
 * Checks XmlFileUtils on one small document: a file is written to a temporary directory, read
 * back, queried by XPath for nodes, texts and attribute values, and its first item is bound onto
 * the Item bean by parseNode. It also pins the null results for a query that matches nothing, for
 * an attribute query given an element path, for a file that does not exist and for input carrying
 * a DOCTYPE.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Node;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlFileUtilsTest {
    /** A bean that parseNode fills from a node's attributes. */
    public static class Item {
        private String name;
        /**
         * parseNode is given the text "3.7" for this int, and the test expects 3.
         */
        private int count;
        private Double ratio;
        private boolean on;
        /**
         * Bound from the text "1000", which the test expects to become a Date of 1000 milliseconds
         * after the epoch.
         */
        private Date when;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public Double getRatio() {
            return ratio;
        }

        public void setRatio(Double ratio) {
            this.ratio = ratio;
        }

        public boolean isOn() {
            return on;
        }

        public void setOn(boolean on) {
            this.on = on;
        }

        public Date getWhen() {
            return when;
        }

        public void setWhen(Date when) {
            this.when = when;
        }
    }

    /**
     * JUnit injects a fresh temporary directory for each test and deletes it afterwards, so the
     * written file never outlives the run.
     */
    @TempDir
    Path tmp;

    @Test
    void readQueryAndBind() throws Exception {
        Path file = tmp.resolve("items.xml");
        Files.writeString(file, "<items><item name='a' count='3.7' ratio='0.5' on='TRUE' when='1000'>x</item>"
            + "<item name='b'>y</item></items>");
        Document doc = XmlFileUtils.readXmlFile(file.toString());
        assertEquals(2, XmlFileUtils.getNodeList(doc, "/items/item").size());
        assertNull(XmlFileUtils.getNodeList(doc, "/items/item[@name='a']"));
        assertEquals(Arrays.asList("x", "y"), XmlFileUtils.getNodeValueList(doc, "/items/item"));
        assertNull(XmlFileUtils.getNodeValueList(doc, "/items/none"));
        assertEquals(Arrays.asList("a", "b"), XmlFileUtils.getNodePropertyList(doc, "/items/item/@name"));
        assertNull(XmlFileUtils.getNodePropertyList(doc, "/items/item"));

        // dom4j's selectSingleNode returns the first match in document order, here the item named
        // a.
        Node first = doc.selectSingleNode("/items/item");
        assertEquals("a", XmlFileUtils.getAttributeValue(first, "name"));
        assertEquals("x", XmlFileUtils.getNodeValue(first));
        Item item = new Item();
        XmlFileUtils.parseNode(first, item);
        assertEquals("a", item.getName());
        assertEquals(3, item.getCount());
        assertEquals(0.5, item.getRatio());
        // The attribute text is TRUE in capitals, yet the test expects true.
        assertEquals(true, item.isOn());
        assertEquals(new Date(1000), item.getWhen());

        // A missing file gives null rather than an exception.
        assertNull(XmlFileUtils.readXmlFile(tmp.resolve("missing.xml").toString()));
        String withDoctype = "<?xml version='1.0'?><!DOCTYPE items [<!ENTITY e 'v'>]><items>&e;</items>";
        // An in-memory stream whose DOCTYPE declares an entity is expected to give null too.
        assertNull(XmlFileUtils.readXmlFile(new ByteArrayInputStream(withDoctype.getBytes(StandardCharsets.UTF_8))));
    }
}
