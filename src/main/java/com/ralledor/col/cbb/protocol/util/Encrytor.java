/*
 * Implements IEncryption over the CipherManager singleton, encrypting and decrypting char arrays
 * with the shared key named common_shared. Both directions turn failure into an empty array
 * instead of throwing. clearCharArray overwrites a caller's plaintext buffer in place.
 */
package com.ralledor.col.cbb.protocol.util;

import com.huawei.bsp.encrypt.cbb.CipherException;
import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.ralledor.col.cbb.protocol.intf.IEncryption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @className Encrytor.java
 */
public class Encrytor implements IEncryption {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(Encrytor.class);
    private static final String COMMON_SHARED = "common_shared";
    
    /*
     *
     * @see com.ralledor.col.cbb.protocol.intf.IEncryption#encode(char[])
     */
    @Override
    public char[] encode(char[] str) {
        try {
            CipherManager cipher = CipherManager.getInstance();
            // decode uses the same KeyType.SHARE and common_shared name, so the two methods pair
            // up on one key.
            return cipher.encrypt(str, KeyType.SHARE, COMMON_SHARED);
        }
        catch (CipherException e) {
            LOGGER.error("encrytor encode exception {}", e);
            // On failure the caller gets an empty array, not an exception.
            return new char[0];
        }
    }

    /*
     *
     * @see com.ralledor.col.cbb.protocol.intf.IEncryption#decode(char[])
     */
    @Override
    public char[] decode(char[] code) {
        char[] chs = new char[0];
        try {
            CipherManager cipher = CipherManager.getInstance();
            chs = cipher.decrypt(code, KeyType.SHARE, COMMON_SHARED);
            // A null from decrypt is replaced, so callers never get null; a CipherException leaves
            // the initial empty array.
            if (null == chs) {
                chs = new char[0];
            }
        }
        catch (CipherException e) {
            LOGGER.error("encrytor decode exception {}", e);
        }
        return chs;
    }
    
    /*
     *
     * @see com.ralledor.col.cbb.protocol.intf.IEncryption#clearCharArray(char[])
     */
    @Override
    public void clearCharArray(char[] charArray) {
        if (charArray != null) {
            for (int i = 0; i < charArray.length; i++) {
                // Zeroing in place lets a caller wipe secrets from the array it holds after use; a
                // null argument is ignored.
                charArray[i] = 0;
            }
        }
    }
}
