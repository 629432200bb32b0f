package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.SqmException;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanInstantiationException;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceAware;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.core.io.ResourceLoader;

/**
 * The Class Utils.
 *
 */
public final class Utils {
  /**
   * Zero-length array used only as a monitor. Every read and write of contextInitFinished holds
   * it, which wait and notifyAll require.
   */
  private static final Object LOCK = new byte[0];

  //LOGGER instance
  private static final Logger LOGGER = LoggerFactory.getLogger(Utils.class);
  /**
   * context init status
   */
  private static boolean contextInitFinished = false;
  private static final String DF1_PATTERN = "#0.000000";
  private static final String DF2_PATTERN = "#0.00##";
  private static final Map<Character, String> ESMAP = new ConcurrentHashMap<>();
  /**
   * Set only by ServiceAware.afterPropertiesSet. Until then, getters that dereference it throw
   * NullPointerException.
   */
  private static ServiceAware services;

  static {
    ESMAP.put('\"', "&quot;"); // 双引号
    ESMAP.put('&', "&amp;"); // 与
    ESMAP.put('<', "&lt;"); // 小于
    ESMAP.put('>', "&gt;"); // 大于
    ESMAP.put('%', "&#37;");
    ESMAP.put('(', "&#40;");
    ESMAP.put(')', "&#41;");
    ESMAP.put('+', "&#43;");
    ESMAP.put(';', "&#59;");
  }

  private Utils() {

  }

  /**
   * 返回context初始化情况
   *
   * @return the context store status
   */
  public static boolean isContextInitFinished() {
    synchronized (LOCK) {
      return contextInitFinished;
    }
  }

  /**
   * 设置context初始化情况
   *
   * @param initFinished the context store status
   */
  static void setContextInitFinished(boolean initFinished) {
    synchronized (LOCK) {
      contextInitFinished = initFinished;
      // Only a change to true wakes waiters. Setting false leaves them blocked.
      if (contextInitFinished) {
        LOCK.notifyAll();
      }
    }
  }

  /**
   * 等待上下文初始化完成
   */
  public static void waitContextInitFinished() {
    synchronized (LOCK) {
      // The loop checks the flag again after a spurious wakeup. An interrupt ends the wait, with
      // the thread's interrupt status restored.
      while (!contextInitFinished) {
        try {
          LOCK.wait();
        } catch (InterruptedException e) {
          LOGGER.error("error: {}", e.getMessage());
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
  }

  /**
   * 获取spring的上下文context
   *
   * @return the ApplicationContext
   */
  public static ApplicationContext getApplicationContext() {
    return services.applicationContext;
  }

  /**
   * 获取资源加载器
   *
   * @return the ResourceLoader
   */
  public static ResourceLoader getResourceLoader() {
    return services.resourceLoader;
  }

  /**
   * 获取文件循序绝对路径地址
   *
   * @param file the instance of file
   * @return the canonical path
   */
  public static String getCanonicalPath(File file) {
    String path = "";
    try {
      path = file.getCanonicalPath();
    } catch (IOException e) {
      // On failure the empty string is returned, so callers must treat "" as no path.
      LOGGER.error("Failed to get canonical path");
    }
    return path;
  }

  /**
   * 获取文件绝对路径地址
   *
   * @param fileNamePath the path of file
   * @return the absolute path
   */
  public static String getFileAbsolutePath(String fileNamePath) {
    try {
      // getFile throws IOException when the resource is not a file on disk, for example one inside
      // a jar. That case yields "".
      return getCanonicalPath(
              services.resourceLoader.getResource(fileNamePath).getFile());
    } catch (IOException e) {
      LOGGER.error("get absolute path error");
    }
    return "";
  }

  /**
   * Gets the message source.
   *
   * @return the message source
   */
  public static MessageSource getMessageSource() {
    return services.messageSource;
  }

  /**
   * 返回消息内容
   *
   * @param code the message id
   * @param args 参数
   * @return the message
   */
  public static String resolveMessage(String code, Object... args) {
    try {
      MessageSource messageSource = getMessageSource();
      if (messageSource == null) {
        LOGGER.error("cannot get messageSource");
        // A missing message source and an unknown code both return the code itself.
        return code;
      }
      Locale locale = getClientLocale();
      return messageSource.getMessage(code, args, locale);
    } catch (NoSuchMessageException e) {
      LOGGER.error("Weifanzhe:", e.getMessage());
      return code;
    }
  }

  /**
   * Resolve message.
   *
   * @param code   the code
   * @param locale the locale
   * @param args   the args
   * @return the string
   */
  public static String resolveMessage(String code, Locale locale, Object... args) {

    MessageSource messageSource = getMessageSource();
    if (messageSource == null) {
      LOGGER.error("cannot get messageSource");
      return code;
    }

    // Unlike the other overload, an unknown code here throws NoSuchMessageException to the caller.
    // A null locale falls back to the JVM default, not the client locale.
    Locale targetLocale = locale == null ? Locale.getDefault() : locale;
    return messageSource.getMessage(code, args, targetLocale);
  }

  /**
   * 返回客户区字符编码
   *
   * @return the Locale
   */
  public static Locale getClientLocale() {
    return LocaleContextHolder.getLocale();
  }

  /**
   * 将字符串首字母置换为大写
   *
   * @param str the String
   * @return the string
   */
  public static String firstChar2Upper(String str) {
    // Locale.US keeps the case mapping independent of the JVM locale. An empty string throws
    // StringIndexOutOfBoundsException.
    return str.substring(0, 1).toUpperCase(Locale.US) + str.substring(1, str.length());
  }

  /**
   * 将字符串首字母置换为小写
   *
   * @param str the String
   * @return the string
   */
  public static String firstChar2Lower(String str) {
    return str.substring(0, 1).toLowerCase(Locale.US) + str.substring(1, str.length());
  }

  /**
   * 解析字符串成URL
   *
   * @param urlStr the url string
   * @return the url
   */
  public static URL parseUrl(String urlStr) {
    URL url = null;
    try {
      url = new URL(urlStr);
    } catch (MalformedURLException e) {
      LOGGER.error("parseUrl failed" + urlStr, e.getMessage());
    }
    // Returns null when the string is not a valid URL.
    return url;
  }

  /**
   * 获取消息内容，调用resolveMessage（）方法
   *
   * @param key the message id
   * @return the message
   */
  public static String msg(String key) {
    return resolveMessage(key);
  }

  /**
   * 获取对象属性值
   *
   * @param targetObj the target instance
   * @param propName  the property name
   * @return an property value object
   */
  public static Object getPropertyValueByName(Object targetObj, String propName) {
    PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(targetObj.getClass(), propName);
    Object value = null;
    // An unknown property name returns null and is logged at info level only.
    if (pd == null) {
      LOGGER.info("Utils::getPropertyValueByName is failed!",
              new ServiceException("property not found, prop=" + propName + " in " + targetObj));
      return value;
    }
    try {
      Method getter = pd.getReadMethod();
      if (getter != null) {
        value = getter.invoke(targetObj);
      } else {
        LOGGER.error("getter not found for property[" + propName + "] in " + targetObj);
      }
    } catch (ReflectiveOperationException e) {
      LOGGER.error("failed to get property[" + propName + "] from " + targetObj, e.getMessage());
    }
    return value;
  }

  /**
   * 获取对象属性值
   *
   * @param targetObj the target instance
   * @param propName  the property name
   * @return a property value list
   */
  public static List<Object> getPropertyValuesByName(Object targetObj, String propName) {
    PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(targetObj.getClass(), propName);
    List<Object> value = null;
    if (pd == null) {
      LOGGER.error("property not found, prop=" + propName + " in " + targetObj);
      return value;
    }
    try {
      Method getter = pd.getReadMethod();
      if (getter != null) {
        // Only the List interface is checked at runtime, not the element type. A getter returning
        // another type throws ClassCastException here, which the catch does not handle.
        value = (List<Object>) getter.invoke(targetObj);
      } else {
        LOGGER.error("getter not found for property[" + propName + "] in " + targetObj);
      }
    } catch (ReflectiveOperationException e) {
      LOGGER.error("failed to get property[" + propName + "] from " + targetObj, e.getMessage());
    }
    return value;
  }

  /**
   * 四舍五入
   *
   * @param value        the value needed rounding
   * @param scale        the round value
   * @param roundingMode the overflow policy
   * @return float
   */
  public static float round(double value, int scale, int roundingMode) {
    // Going through String.valueOf uses the shortest decimal form of the double. So round(2.345,
    // 2, BigDecimal.ROUND_HALF_UP) gives 2.35, while new BigDecimal(2.345) would see 2.34499...
    // and give 2.34. The final float may still carry binary error.
    BigDecimal bd = new BigDecimal(String.valueOf(value));
    return bd.setScale(scale, roundingMode).floatValue();
  }

  /*
   * 正则表达式验证
   */
  public static final String ERRORCODE_PARA_ERR = "1032004";

  /**
   * Accepts one or more characters, none of which is CR, LF, a double or single quote, %, /, ;, ^,
   * |, &, $, <, >, [, ], ( or ). It is used with matches(), so the whole string must comply.
   */
  public static final String REGEX = "[^\\r\\n\"'\\%/;\\^|\\&\\$><\\[\\]\\(\\)]+";

  /**
   * 格式化版本号
   *
   * @param str the string needed formatted
   * @return the format result
   */

  public static String formatString(String str) {
    //如果比较的时候去掉大小写
    String ret = str.toUpperCase(Locale.ROOT);
    //去掉前后空白符
    ret = ret.trim();

    //根据VrvRxxxCxxSPCxxx格式化小软件
    int vIndex = ret.indexOf('V');
    if (vIndex == -1) {
      throw new IllegalArgumentException("Error: Version Name of " + ret);
    }
    // Anything before the first V is dropped.
    ret = ret.substring(vIndex);

    final String format = "VXXXRXXXCXXSPCXXX";
    //1,如果没有SPC，后面补SPC000,避免异常
    if (!ret.contains("SPC")) {
      ret = ret + "SPC000";
    }

    //2,如果没有R C SPC，认为不正确,处理是否相等
    if (format.indexOf('R') != ret.indexOf('R')
            || format.indexOf('C') != ret.indexOf('C')
            || format.indexOf("SPC") != ret.indexOf("SPC")) {
      throw new IllegalArgumentException("Error: Version Name of " + ret);
    }

    if (ret.length() != format.length()) {
      throw new IllegalArgumentException("compare function: length of version name  is wrong.");
    }
    return ret;
  }

  /**
   * 根据类名加载类
   */
  public static <T> Class<T> getClassType(String className, Class<T> typeName) throws ServiceException {
    try {
      // Class.forName initializes the class. The cast is unchecked, so typeName is never compared
      // with the loaded class.
      return (Class<T>) Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new ServiceException(e);
    }
  }

  /**
   * 返回消息内容
   * @param code the message code
   * @param defaultValue the default message
   * @param args the message args
   * @return the message
   */
  public static String resolveMessageWithDefault(String code, String defaultValue, Object... args) {
    MessageSource messageSource = getMessageSource();
    if (messageSource == null) {
      LOGGER.error("cannot get messageSource", new ServiceException("cannot get messageSource"));
      return defaultValue;
    }
    Locale locale = getClientLocale();
    return messageSource.getMessage(code, args, defaultValue, locale);
  }

  /**
   * 获取属性的值
   * @param targetObj  the object
   * @param propName the property name
   * @return the property name
   */
  public static Object getPropertyValue(Object targetObj, String propName) {
    PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(targetObj.getClass(), propName);
    Object value = null;
    if (pd == null) {
      return value;
    }
    try {
      Method getter = pd.getReadMethod();
      if (getter != null) {
        value = getter.invoke(targetObj);
      } else {
        // Unlike getPropertyValueByName, a property without a getter throws here. An unknown
        // property still returns null.
        throw new SqmException("getter not found for property[" + propName + "] in " + targetObj);
      }
    } catch (ReflectiveOperationException e) {
      LOGGER.error("failed to get property[" + propName + "] from " + targetObj, e.getMessage());
    }
    return value;
  }

  /**
   * 将数值型的value保留两位小数后变成String型返回
   *
   * @param testResult result
   * @param paramName  value
   * @param pattern    保留小数点位数
   * @return Object
   */
  public static Object getResultValue(Object testResult, String paramName, String pattern) {

    Object value = ObjectUtil.getPropertyValue(testResult, paramName);

    // Collections are returned as they are. Null becomes "-1" and then "NA" in checkValue. Float
    // and Double are formatted, and other types use toString.
    if (value instanceof Collection) {
      return value;
    }
    String resultValue = (value == null ? "-1" : value.toString());
    if (value instanceof Float || value instanceof Double) {
      resultValue = decimalFormat((Number) value, pattern);
    }
    return checkValue(resultValue, value);
  }

  /**
   * 保留小数点后pattern位，超过部分四舍五入
   *
   * @param value   the value needed decimal format
   * @param pattern 保留小数点位数
   * @return the value after decimal format
   */
  public static String decimalFormat(Number value, String pattern) {
    String resultValue = (value == null ? "-1" : value.toString());
    if (value != null) {
      // Negative, NaN and infinite numbers and null always come back as "NA".
      if (value.doubleValue() < 0 || Double.isNaN(value.doubleValue()) || Double.isInfinite(value.doubleValue())) {
        return "NA";
      }

      // 是否保留小数点格式 默认是2位
      DecimalFormat df2 = new DecimalFormat(StringUtils.isEmpty(pattern) ? DF2_PATTERN : pattern);
      df2.setRoundingMode(RoundingMode.HALF_UP);

      try {
        // First rounds to six decimals, then applies the pattern with HALF_UP. With the default
        // "#0.00##", 1.234567 gives "1.2346" and 2.0 gives "2.00". A zero fraction is dropped
        // before the second format. The first format always writes a '.', whatever the default
        // locale, since its text is split and parsed again.
        resultValue = new DecimalFormat(DF1_PATTERN, DecimalFormatSymbols.getInstance(Locale.ROOT))
            .format(Double.parseDouble(resultValue));
        String[] numArray = resultValue.split("\\.");
        double digitNum = Double.parseDouble("0." + numArray[1]);
        if (digitNum == 0) {
          resultValue = numArray[0];
        }
        resultValue = df2.format(Double.parseDouble(resultValue));
      } catch (NumberFormatException e) {
        LOGGER.error("Number Format Error", e.getMessage());
        return "NA";
      }
    } else {
      return "NA";
    }
    return resultValue;
  }

  /**
   * 空值转换
   *
   * @param testResult paramName
   * @param paramName  the string needed format
   * @return the value after format
   */
  public static Object getResultValue(Object testResult, String paramName) {
    return getResultValue(testResult, paramName, null);
  }

  /**
   * 将空值或无效值转换为NA
   *
   * @param resultValue String
   * @param value       value
   * @return the check result
   */
  public static String checkValue(String resultValue, Object value) {
    String resultValue1 = resultValue;
    // These sentinel strings, and a null value, are shown as "NA". Other negatives such as "-2"
    // pass through.
    boolean valCon1 = "-1".equals(resultValue1) || "-1.0".equals(resultValue1) || "-0.5".equals(resultValue1);
    boolean valCon2 = "-0.01".equals(resultValue1) || "-1.00".equals(resultValue1) || "-1.000".equals(resultValue1);

    if (value == null || valCon1 || valCon2) {
      resultValue1 = "NA";
    }

    return resultValue1;
  }

  /**
   * collection转换为in sql
   *
   * @param collection the collection
   * @return the sql string
   */
  public static String collection2InSql(Collection<?> collection) {
    // The first element alone decides the form. Numbers are emitted unquoted via toString, so [1,
    // 2] gives "(1, 2)". Anything else is quoted with single quotes doubled, so [a, b'c] gives
    // "('a','b''c')". An empty collection throws NoSuchElementException.
    Object obj = collection.iterator().next();
    if (obj instanceof Number) {
      return collection.toString().replace("[", "(").replace("]", ")");
    }
    StringBuilder strb = new StringBuilder("(");
    Iterator<?> it = collection.iterator();
    while (it.hasNext()) {
      // 单引号转义，避免SQL注入
      strb.append("'").append(String.valueOf(it.next()).replace("'", "''")).append("'");
      if (it.hasNext()) {
        strb.append(",");
      }
    }
    strb.append(")");
    return strb.toString();
  }

  /**
   * html文件指定字符转义
   *
   * @param str       html字符串
   * @param needReEnc 需要转换的字符
   * @return String
   */
  public static String encode(String str, char... needReEnc) {
    if (str == null) {
      return null;
    }
    // Only characters that are both requested and present in ESMAP are escaped. Other requested
    // characters are left as they are.
    Map<Character, String> map = new HashMap<>();
    for (char reEnc : needReEnc) {
      String value = ESMAP.get(reEnc);
      if (value != null) {
        map.put(reEnc, value);
      }
    }
    StringBuilder result = new StringBuilder(str.length());
    for (int i = 0; i < str.length(); i++) {
      String value = map.get(str.charAt(i));
      if (value != null) {
        result.append(value);
      } else {
        result.append(str.charAt(i));
      }
    }
    return result.toString();
  }

  /**
   * html字符串转义成指定字符
   *
   * @param str       转义的html字符串
   * @param needReEnc 指定转义的字符
   * @return String
   */
  public static String decode(String str, char... needReEnc) {
    String temp = str;
    for (char reEnc : needReEnc) {
      String value = ESMAP.get(reEnc);
      if (value != null) {
        temp = temp.replace(value, String.valueOf(reEnc));
      }
    }
    return temp;
  }

  /**
   * html字符串转义成指定字符
   *
   * @param str 转义的html字符串
   * @return String
   */
  public static String decode(String str) {
    // '&' is restored after '<' and '>', so "&amp;lt;" becomes "&lt;" rather than "<".
    return decode(str, ';', '+', ')', '(', '%', '>', '<', '&', '\"');
  }

  /**
   * 对参数不能包含的特殊字符进行校验
   *
   * @param reqValue 输入参数值
   * @throws ServiceException ServiceException
   */
  public static void verifyForbiddenchar(String reqValue) throws ServiceException {
    if (StringUtils.isEmpty(reqValue)) {
      return;
    }
    // NFKC folds compatibility forms, such as full-width brackets, into their ASCII equivalents
    // before the check, so they are rejected too. Null or empty input is accepted.
    String regexValue = Normalizer.normalize(reqValue, Normalizer.Form.NFKC);
    if (!regexValue.matches(REGEX)) {
      ServiceException e = new ServiceException(ERRORCODE_PARA_ERR, "string format is not right");
      e.setHttpCode(400);
      throw e;
    }
  }

  /**
   * 对参数不能包含的特殊字符进行校验
   *
   * @param reqValue 输入参数值
   * @throws ServiceException ServiceException
   */
  public static void verifyEmptyChar(String reqValue) throws ServiceException {
    if (StringUtils.isEmpty(reqValue)) {
      ServiceException e = new ServiceException(ERRORCODE_PARA_ERR, "string value is empty");
      e.setHttpCode(400);
      throw e;
    }
  }

  /**
   * 给ServiceContextAware属性赋值
   */
  public static class ServiceAware implements ApplicationContextAware, ResourceLoaderAware, MessageSourceAware,
          InitializingBean {
    /**
     * the ApplicationContext instance
     */
    private ApplicationContext applicationContext;
    /**
     * the ResourceLoader instance
     */
    private ResourceLoader resourceLoader;
    /**
     * the MessageSource instance
     */
    private MessageSource messageSource;

    /**
     * Set the ApplicationContext that this object runs in.
     *
     * @param context ApplicationContext
     */
    public void setApplicationContext(ApplicationContext context) {
      this.applicationContext = context;
    }

    /**
     * Set the ResourceLoader that this object runs in.
     *
     * @param loader ResourceLoader
     */
    public void setResourceLoader(ResourceLoader loader) {
      this.resourceLoader = loader;
    }

    /**
     * Set the MessageSource that this object runs in.
     *
     * @param messages MessageSource
     */
    @Override
    public void setMessageSource(MessageSource messages) {
      this.messageSource = messages;
    }

    @Override
    public void afterPropertiesSet() {
      LOGGER.info("serviceAware init...");
      // The static reference is set before the null checks, so it is assigned even when one of
      // them throws.
      services = this;
      if (applicationContext == null) {
        throw new BeanInstantiationException(getClass(), "applicationContext is null");
      }

      if (resourceLoader == null) {
        throw new BeanInstantiationException(getClass(), "resourceLoader is null");
      }

      if (messageSource == null) {
        throw new BeanInstantiationException(getClass(), "messageSource is null");
      }
      setContextInitFinished(true);
    }
  }
}
