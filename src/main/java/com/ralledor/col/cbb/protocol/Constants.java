/*
 * Shared settings for the protocol layer: text patterns to match, timing, retry and buffer limits,
 * the default charset, the line terminator, and SSH cipher and MAC names joined into
 * comma-separated strings. Each public pattern list is an unmodifiable view over a private array,
 * so callers can read the patterns but cannot change them.
 */
package com.ralledor.col.cbb.protocol;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Constants {
	/**
	 * Private constructor blocks instantiation, since every member here is static.
	 */
	private Constants () { }
    
    private final static String[] _YESORNO_PATTERNS = new String[] {"Y/N", "y/n", "YES/NO", "yes/no"};
    /**
     * Wrapping Arrays.asList in unmodifiableList makes add, remove and set throw, so the shared
     * patterns stay fixed for every caller.
     */
    public final static List<String> YESORNO_PATTERNS = Collections.unmodifiableList(Arrays.asList(_YESORNO_PATTERNS));
    
    /**
     * Each letter-case variant is its own entry, because the list holds plain strings.
     */
    private final static String[] _CHANGE_PATTERNS = new String[] {"CHANGE", "Change", "change"};
    public final static List<String> CHANGE_PATTERNS = Collections.unmodifiableList(Arrays.asList(_CHANGE_PATTERNS));
    
    /**
     * Mixes prompt characters with failure and timeout words in several casings, so one list
     * covers both outcomes of a login.
     */
    private final static String[] _LOGIN_STATUS_PATTERNS = new String[] {">", "#", "$", "fail", "Fail", "FAIL", "failed",
    		"Failed", "FAILED", "Error", "error", "incorrect", "Incorrect", "times out", "Times out", "time out",
    		"Time out"};
    public final static List<String> LOGIN_STATUS_PATTERNS = Collections.unmodifiableList(Arrays.asList(_LOGIN_STATUS_PATTERNS));
    
    private final static String[] _MOREPATTERNS = new String[] {"---- More ----"};
    public final static List<String> MOREPATTERNS = Collections.unmodifiableList(Arrays.asList(_MOREPATTERNS));

    public final static int MINISLEEP = 1000;
    public final static int BUFFER_LENGTH = 256;
    public final static int MAX_TIMEOUT = 1000;
    public final static int RETRYTIMES = 3;
    /**
     * 正常情况下的睡眠时间
     */
    public final static int NOR_SLEEPTIME = 200;
    /**
     * 默认字符集
     * 
     */
   public final static Charset DEFAULT_CHARSET = Charset.forName("gbk");
   /**
    * Carriage return plus line feed, the two-byte line ending.
    */
   public final static String ENTER_STRING = "\r\n";
   public final static String ANSI_ESCAPE = "[42D";
   public static final int DEFAULT_SESSION_TIMEOUT = 30000;
   public static final int DEFAULT_CONNECT_TIMEOUT = 5000;
   public static final int VER15POSTFIX = 5;
   public static final int VER15PREFIX = 1;
   /**
    * SSH 加密算法与 MAC 算法参数
    */
   public static class SecurityParams {

	   /**
	    * The order in this array is kept in the string that getCiphersString builds.
	    */
	   private static final String[] SSH_Symmetric_Encryption_Algorithms = new String[] {
			   // Preferred order 
			   "aes128-ctr", "aes192-ctr", "aes256-ctr", 
			   "arcfour", "arcfour128", "arcfour256"};
	   
	   private static final String[] SSH_MACs = new String[] {"hmac-sha1",           
		   "hmac-sha1-96"
	   };
	   
	   /**
	    * Returns the cipher names as one comma-separated string, built by getArrayString.
	    */
	   public static String getCiphersString () {
	   	return getArrayString (SSH_Symmetric_Encryption_Algorithms);
	   }
	   
	   public static String getMACString () {
	   	return getArrayString (SSH_MACs);
	   }
	   
	   /**
	    * Appends each entry followed by a comma and then cuts the final comma, so {"hmac-sha1",
	    * "hmac-sha1-96"} becomes "hmac-sha1,hmac-sha1-96". The array must not be empty, or
	    * substring(0, -1) throws.
	    */
	   private static String getArrayString (String[] arrays) {
		   StringBuilder sb = new StringBuilder ();
		   for (String s : arrays) {
			   sb.append (s);
			   sb.append (',');
		   }
		   return sb.toString ().substring (0, sb.length () - 1);
	   }
   }

   /**
    * SFTP用到的参数
    */
   public static final int 			IO_RETRY_TIMES 	= 10;
   /**
    * Units are milliseconds.
    */
   public static final long 		IO_WAIT_IN_MS 	= 10;  // in millisecond
   public static final int 			NO_SLEEP 		= 0;   // 0毫秒暂停 
   /**
    * 10 * 1000 = 10000 ms.
    */
   public static final long 		IO_READ_TIMEOUT = 10 * 1000; // 10s
   
   
   
   

}
