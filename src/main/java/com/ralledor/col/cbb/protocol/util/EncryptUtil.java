package com.ralledor.col.cbb.protocol.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * @className EncryptUtil.java
 */
public final class EncryptUtil {

    private EncryptUtil() {
    }

    /**
     * The lower-case hex SHA-256 of the text's UTF-8 bytes.
     */
    public static String toSHA256(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
