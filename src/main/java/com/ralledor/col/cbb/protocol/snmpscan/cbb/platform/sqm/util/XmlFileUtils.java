/*
 * Parses XML from a file path or a stream into a dom4j Document, with DOCTYPE declarations refused
 * and external entities turned off, then reads nodes, text and attribute values by XPath and
 * copies a node's attributes into a bean. readXmlFile(String) opens the file and hands the stream
 * to readXmlFile(InputStream); read and parse failures are logged and give null. The XPath helpers
 * split on '@': node and text lookups reject attribute paths, the attribute lookup requires them,
 * and each returns null rather than an empty list. parseNode treats the bean's property names as
 * attribute names and converts each value through SqmDataUtils.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 解析xml文件工具类.
 *
 */
public final class XmlFileUtils {

  /**
   * Instantiates a new xml file utils.
   */
  private XmlFileUtils() {
  }

  /**
   * LOGGER instance
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(XmlFileUtils.class);

  /**
   * readXmlFile.
   *
   * @param fileName XML文件路径
   * @return XML
   */
  public static Document readXmlFile(String fileName) {
    // Stays null when the file can't be opened or the parse fails, so callers must check for null.
    Document doc = null;

    // The stream is closed after parsing, even when the parse fails.
    try (InputStream xmlData = Files.newInputStream(Paths.get(fileName))) {
      doc = readXmlFile(xmlData);
    } catch (IOException e) {
      LOGGER.error("Can not read the xml file, for it may not exist.");
    }
    return doc;
  }

  /**
   * 读取xml并返回Document
   *
   * @param is    InputStream
   * @return doc Document
   */
  public static Document readXmlFile(InputStream is) {
    // The false argument turns off DTD validation.
    SAXReader saxReader = new SAXReader(false);
    // Any external entity request is answered with empty content, so nothing outside the stream is
    // fetched.
    saxReader.setEntityResolver(new EntityResolver() {

      @Override
      public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
      }
    });
    Document doc = null;
    try {
      // With this feature on, a document that has a DOCTYPE fails to parse, and that failure
      // reaches the DocumentException branch. If the parser rejects a feature, setFeature throws
      // SAXException and read is skipped.
      saxReader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      doc = saxReader.read(is);
    } catch (DocumentException e) {
      LOGGER.error("readXmlFile failed: {}", e.getMessage());
    } catch (SAXException e) {
      LOGGER.error("openXMLStream failed with JDOMException.");
    }
    return doc;
  }

  /**
   * getNodeList.
   *
   * @param curNode Node
   * @param xpath   a node list
   * @return a subNode list
   */
  public static List<Node> getNodeList(Node curNode, String xpath) {
    // 当根据xpath字符串解析到节点属性时，为避免类型转换错误，返回空
    if (xpath.indexOf('@') >= 0) {
      // An '@' path selects Attribute nodes; getNodePropertyList handles those.
      return null;
    }
    return curNode.selectNodes(xpath);
  }

  /**
   * getNodeValueList.
   *
   * @param curNode Node
   * @param xpath   a node list
   * @return a subnode value list
   */
  public static List<String> getNodeValueList(Node curNode, String xpath) {
    // 当根据xpath字符串解析到节点属性时，为避免类型转换错误，返回空
    if (xpath.indexOf('@') >= 0) {
      return null;
    }
    List<Node> subNodeList = curNode.selectNodes(xpath);
    if (subNodeList == null || subNodeList.isEmpty()) {
      // A path that matches nothing gives null, not an empty list.
      return null;
    }
    List<String> nodeValueList = new ArrayList<>(subNodeList.size());
    for (Node subNode : subNodeList) {
      nodeValueList.add(subNode.getText());
    }
    return nodeValueList;
  }

  /**
   * getNodePropertyList.
   *
   * @param curNode Node
   * @param xpath   a node list
   * @return a node property list
   */
  public static List<String> getNodePropertyList(Node curNode, String xpath) {
    // 本函数专门用来解析节点属性
    if (xpath.indexOf('@') < 0) {
      // This is the opposite of the check in getNodeValueList, so each path form is served by
      // exactly one of the two methods.
      return null;
    }
    List<Node> attributeList = curNode.selectNodes(xpath);
    if (attributeList == null || attributeList.isEmpty()) {
      return null;
    }
    List<String> nodeValueList = new ArrayList<>(attributeList.size());
    for (Node attribute : attributeList) {
      // The cast relies on the '@' path selecting only attributes.
      nodeValueList.add(((Attribute) attribute).getValue());
    }
    return nodeValueList;
  }

  /**
   * parseNode.
   *
   * @param curNode Node
   * @param bean    a object
   */
  public static void parseNode(Node curNode, Object bean) {

    Map<String, Object> objMap = null;
    try {
      objMap = PropertyUtils.describe(bean);
    } catch (ReflectiveOperationException e) {
      LOGGER.error("parseNode failed: {}", e.getMessage());
    }

    if (objMap == null || objMap.isEmpty()) {
      return;
    }

    for (String key : objMap.keySet()) {
      try {
        Class<?> dataType = PropertyUtils.getPropertyType(bean, key);
        // A missing attribute reads as an empty string, which is then handed to the converter.
        String strData = curNode.valueOf("attribute::" + key);
        // Properties whose type can't be found are skipped.
        if (dataType != null) {
          Object realData = SqmDataUtils.strToRealData(dataType, strData);
          SqmDataUtils.setPropertyValue(key, bean, realData);
        }
      } catch (ReflectiveOperationException | ParseException e) {
        // Each property is tried on its own, so one failed conversion is logged and the remaining
        // properties are still set.
        LOGGER.error("parseNode failed: {}", e.getMessage());
      }
    }
  }

  /**
   * 获到节点的属性值
   *
   * @param n        Node
   * @param attrName String
   * @return String
   */
  public static String getAttributeValue(Node n, String attrName) {
    // Returns an empty string, not null, when the attribute is absent.
    return n.valueOf("attribute::" + attrName);
  }

  /**
   * 获到节点的值
   *
   * @param n Node
   * @return String
   */
  public static String getNodeValue(Node n) {
    return n.getText();
  }

}
