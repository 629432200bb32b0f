/*
 * Encodes and decodes character arrays, and clears a char array's contents.
 */
package com.ralledor.col.cbb.protocol.intf;

/**
 *
 * 加密接口
 */
public interface IEncryption {
    public char[] encode(char[] content);
    public char[] decode(char[] content);
    void clearCharArray(final char[] content);
}
