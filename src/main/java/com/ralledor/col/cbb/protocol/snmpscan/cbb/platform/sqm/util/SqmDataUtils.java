package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util;

import com.huawei.baize.base.bytes.ByteConvertUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

/**
 * 文件中类型转换工具类
 * 
 * 
 */
public final class SqmDataUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(SqmDataUtils.class);

    /**
     * 字符分割，对应PROPERTY_NAME_SPLIT_SYMBOL
     * 
     */
    public static final String PROPERTY_NAME_SPLIT_SYMBOL_FORSPLIT = "\\.";

    /**
     * This literal dot is used with indexOf. String.split takes a regex, in which an unescaped dot
     * matches every character, so splitting needs the escaped form.
     */
    public static final String PROPERTY_NAME_SPLIT_SYMBOL = ".";

    
    private static final String DATE_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    private static final String OBJECT_NOT_NULL = "obj should not be null.";

    /**
     * double转byte数组时的字节数，也是每个字节的位数
     */
    private static final int LENGTH = 8;
    
    private SqmDataUtils() {
    }

    /**
     * 判断对象 是不是集合
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isCollection(Object obj) {
        // The Object overloads reject null through Spring's Assert with IllegalArgumentException.
        // Most Class overloads compare with == and simply return false for null.
        Assert.notNull(obj, OBJECT_NOT_NULL);
        return obj instanceof Collection;
    }

    /**
     * 判断属性是不是文件
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isFile(Class<?> propType) {
        // True when propType is File or one of its supertypes, such as Object. A subclass of File
        // returns false, whereas isFile(Object) uses instanceof and accepts subclasses. A null
        // propType throws NullPointerException.
        return propType.isAssignableFrom(File.class);
    }

    /**
     * 判断对象 是不是文件
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isFile(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        return obj instanceof File;
    }

    /**
     * 判断是不是输入流
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isInputStream(Class<?> propType) {
        // Exact match only. FileInputStream returns false here but true in isInputStream(Object),
        // which uses instanceof.
        return InputStream.class == propType;
    }

    /**
     * 判断对象是不是输入流
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isInputStream(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        return obj instanceof InputStream;
    }

    /**
     * 判断是不是字符数组
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isCharArray(Class<?> propType) {
        return propType == char[].class;
    }

    /**
     * 判断对象是不是字符数组
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isCharArray(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        return isCharArray(obj.getClass());
    }

    /**
     * 判断是不是字节数组
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isByteArray(Class<?> propType) {
        return propType == byte[].class;
    }

    /**
     * 判断对象是不是字节数组
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isByteArray(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        return isByteArray(obj.getClass());
    }

    /**
     * 判断类型是不是基本数据类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isBasicType(Class<?> propType) {

        // Counts String, int, long and double with their wrappers, plus the three date classes.
        // Float, boolean and enums do not count as basic here.
        return isString(propType) || isInteger(propType) || isLong(propType) || isDouble(propType)
                || isDate(propType);
    }

    /**
     * 判断对象是不是基本数据类型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isBasicType(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        Class<?> propType = obj.getClass();
        return isBasicType(propType);
    }

    /**
     * 判断是不是double类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isDouble(Class<?> propType) {
        // For the Object overloads getClass() always returns a wrapper class, so the primitive
        // comparison only matters for Class arguments.
        return (Double.class == propType || double.class == propType);
    }

    /**
     * 判断是不是double类型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isDouble(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        Class<?> propType = obj.getClass();
        return isDouble(propType);
    }

    /**
     * 判断是不是float类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isFloat(Class<?> propType) {
        return (Float.class == propType || float.class == propType);
    }

    /**
     * 判断是不是float类型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isFloat(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        Class<?> propType = obj.getClass();
        return isFloat(propType);
    }

    /**
     * 判断是不是整数类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isInteger(Class<?> propType) {
        return (Integer.class == propType || int.class == propType);
    }

    /**
     * 判断是不是整数类型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isInteger(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        Class<?> propType = obj.getClass();
        return isInteger(propType);
    }

    /**
     * 判断是不是日期类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isDate(Class<?> propType) {
        // Exact class comparison, so other subclasses of java.util.Date are not treated as dates.
        return (Date.class == propType || java.sql.Date.class == propType
                || Timestamp.class == propType);
    }

    /**
     * 判断对象是不是日期类型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isDate(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        Class<?> propType = obj.getClass();
        return isDate(propType);
    }

    /**
     * 判断是不是Long类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isLong(Class<?> propType) {
        return (Long.class == propType || long.class == propType);
    }

    /**
     * 判断是不是Long型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isLong(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        Class<?> propType = obj.getClass();
        return isLong(propType);
    }

    /**
     * 判断是不是Boolean类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isBoolean(Class<?> propType) {
        return (Boolean.class == propType || boolean.class == propType);
    }

    /**
     * 判断是不是boolean型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isBoolean(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        Class<?> propType = obj.getClass();
        return isBoolean(propType);
    }

    /**
     * 判断是不是Blob类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isBlob(Class<?> propType) {
        // Compares with the interface type itself, as a property would declare it; a concrete
        // implementing class is not matched.
        return Blob.class == propType;
    }

    /**
     * 判断对象是不是Blob类型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isBlob(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        return isBlob(obj.getClass());
    }

    /**
     * 判断是不是Clob类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isClob(Class<?> propType) {
        return Clob.class == propType;
    }

    /**
     * 判断对象是不是Clob类型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isClob(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        return isClob(obj.getClass());
    }

    /**
     * 判断是不是String类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isString(Class<?> propType) {
        return String.class == propType;
    }

    /**
     * 判断对象是不是String类型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isString(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        Class<?> propType = obj.getClass();
        return isString(propType);
    }

    /**
     * 判断对象是不是List类型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isList(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        return obj instanceof List;
    }

    /**
     * 判断对象是不是Map类型
     *
     * @param obj obj
     * @return boolean b
     */
    public static boolean isMap(Object obj) {
        Assert.notNull(obj, OBJECT_NOT_NULL);
        return obj instanceof Map;
    }

    /**
     * 判断是不是枚举类型
     *
     * @param propType propType
     * @return boolean b
     */
    public static boolean isEnum(Class<?> propType) {

        // Null is handled here, unlike in the other Class overloads.
        if (propType == null) {
            return false;
        }

        // A constant with its own body is an anonymous subclass, and isEnum() is false for that
        // class, so pass the declaring enum type.
        return propType.isEnum();
    }

    /**
     * 利用byte数组来存放整数
     * 
     * @param number number
     * @return byte[] b
     */
    public static byte[] intToByte(int number) {

        return ByteConvertUtils.intToByteArray(number);
    }

    /**
     * 由byte数据转换为整数
     * 
     * @param b b
     * @return int i
     */
    public static int byteToInt(byte[] b) {

        return ByteConvertUtils.byteArrayToInt(b);
    }

    /**
     * 
     * 字符转换为byte数组
     * 
     *  
     * @param ch ch
     * @return byte[] b
     */
    public static byte[] charToByte(char ch) {

        return ByteConvertUtils.charToByteArray(ch);
    }

    /**
     * 由byte转换为字符
     * 
     *  
     * @param b b
     * @return char c
     */
    public static char byteToChar(byte[] b) {

        return ByteConvertUtils.byteArrayToChar(b);
    }

    /**
     * Double型数据转化为byte数组，低位在前
     * 
     *  
     * @param d d
     * @return byte[] b
     */
    public static byte[] doubleToByte(double d) {

        // Example: 1.0 has bits 0x3FF0000000000000, which gives the bytes 00 00 00 00 00 00 F0 3F.
        byte[] b = new byte[LENGTH];
        long l = Double.doubleToLongBits(d);
        for (int i = 0; i < LENGTH; i++) {
            b[i] = (byte) l;
            // LENGTH also serves as the shift width. The sign bits that >> fills in are never
            // used, because each cast keeps only the low 8 bits.
            l = l >> LENGTH;
        }
        return b;
    }

    /**
     * 由byte[]转换为double<br />
     * 需要按照对应的大小端
     * 
     *  
     * @param b b
     * @return double d
     */
    public static double byteToDouble(byte[] b) {

        return ByteConvertUtils.byteArrayToDouble(b);

    }

    /**
     * string转int数组
     *
     * @param arg arg
     * @return int[] i
     */
    public static int[] string2Int(final String[] arg) {

        int[] array = null;
        // Null or empty input gives an empty array, never null.
        if (!ArrayUtils.isEmpty(arg)) {

            array = new int[arg.length];

            int j = 0;
            for (final String str : arg) {
                // Empty strings are skipped, but the array keeps the input length, so {"1", "",
                // "3"} yields [1, 3, 0]. Blank or decimal text such as " " or "1.5" throws
                // NumberFormatException.
                if (!StringUtils.isEmpty(str)) {
                    array[j++] = Integer.parseInt(str);
                }
            }

        } else {
            array = new int[0];
        }

        return array;
    }

    /**
     * 实体对象转byte数组
     * 
     * @param obj obj
     * @return byte[] b
     * @throws IOException e
     */
    public static byte[] object2ByteArray(Object obj) throws IOException {

        // Null maps to an empty array rather than to a serialized null.
        if (obj == null) {
            return new byte[0];
        }

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream outObj = new ObjectOutputStream(byteOut);
        // Throws NotSerializableException, an IOException, if obj or any object it references is
        // not Serializable.
        outObj.writeObject(obj);
        return byteOut.toByteArray();
    }

    /**
     * 对象转化为blob，未实现，始终返回null
     *
     * @param obj obj
     * @return Blob b
     */
    public static Blob object2Blob(Object obj) {

        return null;
    }

    /**
     * 格式化浮点类型的数据
     *
     * @param val   原始控制的值
     * @param formatStr   字符类型的值
     *                      0.### 表示最多保留三位小数
     * @return String s
     */
    public static String formatData(Object val, String formatStr) {
        String result = null;
        if (val != null) {
            // format accepts only Number values; other types throw IllegalArgumentException.
            // Example: 3.14159 with "0.###" gives "3.142" under HALF_EVEN rounding.
            DecimalFormat df = new DecimalFormat(formatStr);
            result = df.format(val);
        }
        return result;
    }

    /**
     * 将对象转化为字符串类型的数据
     * 
     * @param propType __
     * @param value __
     * @return String __
     */
    public static String realDataToStr(Class propType, Object value) {
        if (value == null) {
            return null;
        }

        if (isDate(propType)) {
            // The cast follows propType, not the runtime type, so value must really be a Date when
            // propType is a date class.
            return SqmDateUtils.format((Date) value, DATE_FORMAT_YMDHMS);
        } else if (isEnum(propType)) {
            // This is usually equal to name(), which strToRealData needs for Enum.valueOf. An enum
            // that overrides toString will not read back.
            return value.toString();
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * 将字符串强制转化为真实类型的实际数据
     * 
     * @param propType _
     * @param value _
     * @return Object _
     * @throws ParseException _
     */
    public static Object strToRealData(Class propType, String value)
            throws ParseException {
        // Empty text and "null" in any case mean null. Whitespace-only text is not treated as
        // empty and goes on to parsing.
        if (StringUtils.isEmpty(value) || StringUtils.equalsIgnoreCase(value, "null")) {
            return null;
        }

        if (isDouble(propType)) {
            return Double.valueOf(value);
        } else if (isFloat(propType)) {
            return Float.valueOf(value);
        } else if (isLong(propType)) {
            return Long.valueOf(value);
        } else if (isInteger(propType)) {
            // Anything after the first dot is dropped, not rounded: "12.9" gives 12, "-3.7" gives
            // -3, and ".5" becomes "" and throws NumberFormatException. The long branch above does
            // no such truncation, so "12.9" throws there.
            String value1 = value;
            if (value1.indexOf(".") != -1) {
                value1 = value1.substring(0, value1.indexOf("."));
            }
            return Integer.valueOf(value1);
        } else if (isDate(propType)) {
            return SqmDateUtils.parseToDate(value);
        } else if (isBoolean(propType)) {
            // True only for "true" in any case. Any other text gives false without an error.
            return Boolean.valueOf(value);
        } else if (isString(propType)) {
            return value;
        } else if (isEnum(propType)) {
            // Needs the exact, case-sensitive constant name; otherwise it throws
            // IllegalArgumentException.
            return Enum.valueOf(propType, value);
        } else {
            // Other types, such as Short or BigDecimal, get the unconverted string.
            return value;
        }
    }

    /**
     * 为传入的对象的设置属性值
     * 
     * @param propertyName propertyName
     * @param dataObj     dataObj
     * @param value   value
     * @throws IllegalAccessException e
     * @throws InvocationTargetException e
     * @throws NoSuchMethodException e
     * @throws InstantiationException e
     * @throws ParseException e
     */
    public static void setPropertyValue(String propertyName, Object dataObj,
            Object value) throws IllegalAccessException,
            InvocationTargetException, NoSuchMethodException,
            InstantiationException, ParseException {
        // A null object or null value is a silent no-op, so passing null cannot clear a property.
        // The string "null" converts to null instead.
        if (dataObj == null || value == null) {
            return;
        }
        // Non-string values go through toString first: a Double 1.5 for an int property becomes
        // "1.5" and then 1.
        String valueStr = value.toString();
        Object targetObj = dataObj;

        if (propertyName.indexOf(PROPERTY_NAME_SPLIT_SYMBOL) == -1) {
            Class targetType = PropertyUtils.getPropertyType(targetObj,
                    propertyName);
            // An unknown property is logged and skipped; nothing is thrown.
            if (targetType == null) {
                LOGGER.error("propertyName={}, class={}", propertyName, targetObj
                        .getClass().toString());
            } else {
                PropertyUtils.setProperty(targetObj, propertyName,
                        strToRealData(targetType, valueStr));
            }
            return;
        }

        // 嵌套属性：逐级获取（为空时创建）中间对象，最后一级赋值
        String[] propertyAry = propertyName
                .split(PROPERTY_NAME_SPLIT_SYMBOL_FORSPLIT);
        // index counts the levels still ahead. Example "a.b.c": a and b are read, and created if
        // null, while index is 2 and 1; c is then set on b when index reaches 0.
        int index = propertyAry.length - 1;
        for (String property : propertyAry) {
            if (index > 0) {
                // A missing getter on an intermediate level throws NoSuchMethodException to the
                // caller.
                Object subtargetObj = PropertyUtils.getProperty(targetObj,
                        property);
                if (subtargetObj == null) {
                    Class targetType = PropertyUtils.getPropertyType(targetObj,
                            property);
                    if (targetType != null) {
                        // Intermediate types need a public no-argument constructor. Interfaces and
                        // abstract types throw InstantiationException.
                        subtargetObj = targetType.newInstance();
                    }
                    // The new object is attached to its parent before descending, so it stays
                    // reachable from dataObj.
                    PropertyUtils.setProperty(targetObj, property, subtargetObj);
                }
                targetObj = subtargetObj;
                index--;
            } else {
                Class targetType = PropertyUtils.getPropertyType(targetObj,
                        property);
                // At the last level an unknown property is skipped silently, unlike the flat case,
                // which logs it.
                if (targetType != null) {
                    PropertyUtils.setProperty(targetObj, property,
                            strToRealData(targetType, valueStr));
                }
            }
        }
    }

    /**
     * 获取属性值
     * 
     * @param dataObj __
     * @param propertyName __
     * @return Object __
     */
    public static Object getPropertyValue(Object dataObj, String propertyName) {
        Object value = null;
        try {
            // Commons PropertyUtils also resolves nested "a.b", indexed "a[0]" and mapped "a(k)"
            // names, unlike ObjectUtil.getPropertyValue. A null intermediate throws
            // NestedNullException and a null dataObj throws IllegalArgumentException; neither is
            // caught here.
            value = PropertyUtils.getProperty(dataObj, propertyName);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            LOGGER.error("getPropertyValue failed: {}", e.getMessage());
        }

        return value;
    }

}
