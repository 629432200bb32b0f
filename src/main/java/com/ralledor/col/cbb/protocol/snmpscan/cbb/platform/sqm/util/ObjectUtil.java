/*
 * Bean property helpers built on Spring BeanUtils and reflection. Conversion creates a target
 * instance and copies matching properties into it, or copies into an existing object. Single
 * property access finds a descriptor by name and invokes its setter or getter. Lookup and
 * reflection failures are logged and swallowed, which yields null or no change. toPropertyString
 * renders chosen properties through the getter path.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;

/**
 * 对象工具类<br>
 * 
 * <p>
 * 1. 把一个对象的属性值复制到另外一个同类型中.
 * 
 * <pre>
 * Class A{
 *    private String a1;
 *    private String a2;
 *    
 *    //其他方法，略
 * }
 * </pre>
 * 
 * 
 */
public final class ObjectUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ObjectUtil.class);

    private ObjectUtil() {
    }

    /**
     * 类型转化
     * 
     * @param srcObj srcObj
     * @param destClass destClass
     * @return T T
     */
    public static <T> T convert(Object srcObj, Class<T> destClass) {

        T destObject = null;
        try {
            // destClass needs an accessible no-argument constructor. If it lacks one, null is
            // returned instead of an exception being thrown.
            destObject = destClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            LOGGER.error("newInstance failed: ", e.getMessage());
            return null;
        }

        // Exceptions raised by the copy are not caught here, so they reach the caller.
        BeanUtils.copyProperties(srcObj, destObject);

        return destObject;
    }

    /**
     * 属性赋值(拷贝)-把一个对象的属性值copy到另一个对象。
     * 
     * @param srcObj srcObj
     * @param destObj destObj
     * @return T T
     */
    public static <T> T copySrcObjToDestObj(Object srcObj, T destObj) {

        // Fills destObj in place and returns the same reference.
        BeanUtils.copyProperties(srcObj, destObj);

        return destObj;
    }

    /**
     * 
     * 赋值属性
     * 
     * @param obj obj
     * @param propName propName
     * @param value value
     */
    public static void setPropertyValue(Object obj, String propName,
            Object... value) {

        // obj must not be null, because getClass is called before any check.
        PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(
                obj.getClass(), propName);
        if (pd == null) {
            LOGGER.error("property not found, prop={} in {}",
                    propName, obj.getClass());

            return;
        }

        // set property value
        try {

            Method setter = pd.getWriteMethod();
            if (setter != null) {

                // The varargs array becomes the argument list, so a one-argument setter needs
                // exactly one value. Zero or several values raise IllegalArgumentException, which
                // is logged.
                setter.invoke(obj, value);

            } else {

                LOGGER.error("setter not found for property[{}] in {}",
                        propName, obj.getClass());
            }

        } catch (IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            LOGGER.error("failed to get property[{}] from {}: {}", propName,
                    obj, e.getMessage());
        }
    }

    /**
     * 
     * 获取属性值
     * 
     * @param obj obj
     * @param propName propName
     * @return Object o
     */
    public static Object getPropertyValue(Object obj, String propName) {

        Object value = null;
        // A null obj or a blank name skips the lookup and returns null.
        if (obj != null && !SqmStringUtils.isBlank(propName)) {

            PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(
                    obj.getClass(), propName);
            if (pd == null) {

                LOGGER.error("property not found, prop={} in {}",
                        propName, obj.getClass());

                return value;
            }

            // get property value
            try {

                Method getter = pd.getReadMethod();
                if (getter != null) {

                    // A getter that returns null gives the same result as a missing property, so
                    // callers cannot tell the two apart.
                    value = getter.invoke(obj);

                } else {

                    LOGGER.error("getter not found for property[{}] in {}",
                            propName, obj.getClass());
                }

            } catch (IllegalAccessException | IllegalArgumentException
                    | InvocationTargetException e) {
                LOGGER.error("failed to get property[{}] from {}: {}",
                        propName, obj, e.getMessage());
            }
        }

        return value;
    }

    /**
     * dump the property values to string
     * 
     * @param obj obj
     * @param propNames propNames
     * @return String S
     */
    public static String toPropertyString(Object obj, String... propNames) {

        StringBuilder stb = new StringBuilder();
        if (obj == null) {
            return stb.append("null").toString();
        }

        stb.append('{');
        for (String propName : propNames) {

            // Null values and failed lookups both print as N/A.
            Object objValue = getPropertyValue(obj, propName);
            String propValue = (objValue == null) ? "N/A" : String
                    .valueOf(objValue);

            // separator only between entries
            if (stb.length() > 1) {
                stb.append(',');
            }
            stb.append(propName).append('=').append(propValue);

        }
        stb.append('}');

        return stb.toString();
    }

}
