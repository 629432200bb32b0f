/*
 * Replacement for the platform cipher, which no registry serves: AES-GCM from javax.crypto, the key
 * derived (SHA-256) from the key type, the domain and the secret in the system property
 * "cipher.secret"; ciphertext is Base64 of the 12-byte IV followed by the sealed text.
 */
package com.huawei.bsp.encrypt.cbb;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherManager {
    public static final String SECRET_PROPERTY = "cipher.secret";

    private static final String DEFAULT_SECRET = "protocol-library-local-secret";

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    private static final CipherManager INSTANCE = new CipherManager();

    private final SecureRandom random = new SecureRandom();

    private CipherManager() {
    }

    public static CipherManager getInstance() {
        return INSTANCE;
    }

    public char[] encrypt(char[] text, KeyType keyType, String domain) throws CipherException {
        try {
            byte[] iv = new byte[IV_LENGTH];
            random.nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, keyType, domain, iv);
            byte[] sealed = cipher.doFinal(toBytes(text));
            byte[] out = ByteBuffer.allocate(IV_LENGTH + sealed.length).put(iv).put(sealed).array();
            return Base64.getEncoder().encodeToString(out).toCharArray();
        } catch (GeneralSecurityException e) {
            throw new CipherException("encrypt failed", e);
        }
    }

    /**
     * Throws CipherException for anything that is not a ciphertext under this key.
     */
    public char[] decrypt(char[] text, KeyType keyType, String domain) throws CipherException {
        try {
            byte[] in = Base64.getDecoder().decode(toBytes(text));
            if (in.length <= IV_LENGTH) {
                throw new CipherException("not a ciphertext", null);
            }
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, keyType, domain, Arrays.copyOf(in, IV_LENGTH));
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return StandardCharsets.UTF_8.decode(ByteBuffer.wrap(plain)).toString().toCharArray();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CipherException("decrypt failed", e);
        }
    }

    private static Cipher cipher(int mode, KeyType keyType, String domain, byte[] iv)
            throws GeneralSecurityException {
        String secret = System.getProperty(SECRET_PROPERTY, DEFAULT_SECRET);
        byte[] key = MessageDigest.getInstance("SHA-256")
                .digest((secret + '/' + keyType + '/' + domain).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        return cipher;
    }

    private static byte[] toBytes(char[] text) {
        ByteBuffer buf = StandardCharsets.UTF_8.encode(CharBuffer.wrap(text));
        return Arrays.copyOf(buf.array(), buf.limit());
    }
}
