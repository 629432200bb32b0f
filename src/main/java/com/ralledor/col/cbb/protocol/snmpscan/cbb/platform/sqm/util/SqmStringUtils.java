/*
 * Provides string helpers for one-space-separated "name address" strings, comma-separated id
 * lists, special-character checks and enum names. filterAddress strips the leading name and feeds
 * findMatchedTarget and isAddressSame, which compare results through equalsT. equalsT calls an
 * equals method found by reflection on the runtime class or a superclass, and logs through the
 * class logger when the call fails.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util;

import com.huawei.baize.base.array.ArrayConvertUtils;
import com.huawei.baize.base.string.StringConvertUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自定义工具类
 */
public final class SqmStringUtils extends StringUtils {
    public static final String COMMA_SPLIT_SYMBOL = ",";

    public static final String DOT_SPLIT_SYMBOL = ".";

    public static final String TEXTAREA_SPLIT_SYMBOL = "\r\n";

    /**
     * Distance between an ASCII upper-case letter and its lower-case form, e.g. 'N' (78) + 32 =
     * 'n' (110).
     */
    private static final int CHAR_NUM = 32;

    /**
     * A single space: the separator between name and address, and also the first character of the
     * special-character set.
     */
    private static final String PLACE_HODER = " ";

    // 特殊符号
    private static final String REGEXCHAR_SPECIALCHAR
            = PLACE_HODER + "`~!@#$%^&*()-_=+\\|[{}];:'\",<.>/?";

    private SqmStringUtils() {
    }

    private static final Logger logger = LoggerFactory
            .getLogger(SqmStringUtils.class);

    /**
     * 将字符串首字符小写
     *
     * @param str 字符串
     * @return 小写字符串
     */
    public static String firstCharToLowcase(String str) {
        if (StringUtils.isEmpty(str)) {
            return str;
        }
        char firstChar = str.charAt(0);
        // 仅大写字母需要转换
        if (firstChar < 'A' || firstChar > 'Z') {
            return str;
        }
        // The character is known to be A-Z, so using it as a regex in replaceFirst is literal and
        // only the first position changes.
        return str.replaceFirst(String.valueOf(firstChar), String.valueOf((char) (firstChar + CHAR_NUM)));
    }

    /**
     * 过滤ip地址中的主机名
     *
     * @param targetAddressString ip地址
     * @return 去除主机名
     */
    public static String filterName(String targetAddressString) {
        String[] arry = targetAddressString.split(PLACE_HODER);
        if (arry.length > 1) {
            return arry[0] + PLACE_HODER;
        }
        return "";
    }

    /**
     * 去除不规范的数据中的主机名
     *
     * @param target 目标地址
     * @param <T> 泛型
     * @return 去除主机名后
     */
    public static <T> T filterAddress(T target) {
        if (target instanceof String) {
            String[] arry = target.toString().split(PLACE_HODER);
            if (arry.length > 1) {
                return (T) arry[1];
            }
        }
        return target;
    }

    /**
     * 去除目标地址list中的主机名
     *
     * @param targetList 目标列表
     * @param <T> 泛型
     * @return 去除后的列表
     */
    public static <T> List<T> filterAddressBatch(List<T> targetList) {
        // The result keeps the input order and size, one stripped value per element.
        List<T> addressList = new ArrayList<>(targetList.size());
        for (T target : targetList) {
            addressList.add(filterAddress(target));
        }
        return addressList;
    }

    /**
     * 根据目标地址匹配list，找到去除主机名后相同的地址
     *
     * @param targetList 目标列表
     * @param target 目标地址
     * @param <T> 泛型
     * @return 匹配的结果
     */
    public static <T> T findMatchedTarget(List<T> targetList, T target) {

        if (targetList == null || target == null) {
            return target;
        }

        // Returns the first list element whose stripped form matches the stripped target, so the
        // stored element wins over the caller's value.
        for (T t : targetList) {
            if (equalsT(filterAddress(target), filterAddress(t))) {
                return t;
            }
        }
        return target;
    }

    /**
     * 两个地址是否相同
     *
     * @param targetOld 原地址
     * @param targetNew 新地址
     * @param <T> 泛型
     * @return true-相同地址，false-非相同地址
     */
    public static <T> boolean isAddressSame(T targetOld, T targetNew) {
        // 如果地址字符串相同，直接认为是一样的
        if (targetOld.equals(targetNew)) {
            return true;
        }
        // 如果对象声明的equals方法认为相同，认为是一样的
        if (equalsT(targetOld, targetNew)) {
            return true;
        }
        // targetOld must be non-null; the first equals call would throw otherwise. Here both sides
        // are compared by their toString with any leading name removed.
        String addrOld = filterAddress(targetOld.toString());
        String addrNew = filterAddress(targetNew.toString());
        // 如果去掉主机名后也相同，认为是一样的
        return addrOld != null && addrOld.equals(addrNew);
    }

    /**
     * 将String 转换为 long 类型数组
     *
     * @param idStr 字符串
     * @return 转换后的数组
     */
    public static Long[] stringToLongArr(String idStr) {
        if (StringUtils.isEmpty(idStr)) {
            return new Long[]{};
        }
        String[] idsStr = idStr.split(COMMA_SPLIT_SYMBOL);
        // Each comma-separated token is converted with Long.valueOf, so a token like " 2" or "a"
        // fails with NumberFormatException.
        long[] idsLong = ArrayConvertUtils.toLongArray(Arrays.asList(idsStr), Long::valueOf);
        return ArrayUtils.toObject(idsLong);
    }

    /**
     * 将字符串列表转换为sql中的in中的格式(,...)
     *
     * @param ids 字符串列表
     * @return 转换后的结果
     */
    public static String list2Str(List<Long> ids) {
        // An empty list gives "()", which SQL rejects inside IN, so callers must handle empty ids
        // themselves.
        return ids.isEmpty() ? "()" : "(" + StringConvertUtils.listToString(ids, COMMA_SPLIT_SYMBOL)
                + ")";
    }

    /**
     * 将String 字符串转换为 long数组
     *
     * @param para 字符串
     * @return long数组
     */
    public static long[] converStrtoLongArr(String para) {
        String[] strArr = para.split(COMMA_SPLIT_SYMBOL);
        // Unlike stringToLongArr, an empty string yields {0L} rather than an empty array; a null
        // para throws at the split.
        return para.isEmpty()
                ? new long[]{0L}
                : ArrayConvertUtils.toLongArray(Arrays.asList(strArr), Long::valueOf);
    }

    /**
     * 将String 字符串转换为 Long数组
     *
     * @param para 字符串
     * @return Long数组
     */
    public static Long[] converStr2LongArr(String para) {
        return ArrayUtils.toObject(converStrtoLongArr(para));
    }

    /**
     * 根据分隔符删除StringBuilder中最后一个该字符
     * @param names 字符串
     * @param charStr 字符
     */
    public static void deleteLastChar(StringBuilder names, String charStr) {
        if (names.length() > 0) {
            // charStr must occur in names, since lastIndexOf returns -1 otherwise and deleteCharAt
            // throws; only one character at the last match is removed.
            names.deleteCharAt(names.lastIndexOf(charStr));
        }
    }

    /**
     * 验证字符串中是否含有特殊符号
     * @param str 字符串
     * @return 是否含有特殊字符
     */
    public static boolean validateStrComplicate(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }
        char[] chars = REGEXCHAR_SPECIALCHAR.toCharArray();
        for (char ch : chars) {
            // Any single character from the set counts, including a space, so "a b" returns true.
            if (StringUtils.contains(str, String.valueOf(ch))) {
                return true;
            }
        }
        return false;

    }

    /**
     * 枚举转换为字符串列表
     * @param objEnums 枚举列表
     * @return 字符串列表
     */
    public static List<String> converEnum2StrList(Enum<?>[] objEnums) {
        List<String> enumStrList = new ArrayList<>(objEnums.length);
        for (Enum<?> objEnum : objEnums) {
            enumStrList.add(objEnum.name());
        }
        return enumStrList;
    }

    /**
     * 判断两个对象 t1.equals(t2)方法相同
     *
     * @param t1 比较对象一
     * @param t2 比较对象二
     * @param <T> 泛型
     * @return 是否相同
     */
    public static <T> boolean equalsT(T t1, T t2) {
        if (t1 == null || t2 == null) {
            return false;
        }
        Method declaredMethod = null;
        try {
            // Only an equals(Object) declared directly on the runtime class is found here; an
            // inherited one leads to the superclass search.
            declaredMethod = t1.getClass().getDeclaredMethod("equals", Object.class);
        } catch (NoSuchMethodException | SecurityException e) {
            declaredMethod = findEqualsInSuperclass(t1);
            if (declaredMethod == null) {
                // With no declared equals anywhere below Object, the ordinary virtual equals
                // decides.
                return t1.equals(t2);
            }
        }
        Object result = false;
        try {
            result = declaredMethod.invoke(t1, t2);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // A failed or throwing invoke is logged and the result stays false, so the objects are
            // reported as different.
            logger.error(e.getMessage(), e.getMessage());
        }
        return (boolean) result;
    }

    /**
     * 在父类中查找声明的equals方法
     *
     * @param t1 比较对象
     * @param <T> 泛型
     * @return 找到的方法，未找到时为null
     */
    private static <T> Method findEqualsInSuperclass(T t1) {
        Class<?> superCls = t1.getClass().getSuperclass();
        while (superCls != Object.class) {
            try {
                // Looks for equals taking the superclass's own type, not Object, walking up one
                // level per miss until Object is reached.
                return superCls.getDeclaredMethod("equals", superCls);
            } catch (NoSuchMethodException | SecurityException e1) {
                superCls = superCls.getSuperclass();
            }
        }
        return null;
    }
}
