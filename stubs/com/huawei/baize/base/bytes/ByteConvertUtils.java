/*
 * Replacement for the platform's byte conversions, which no registry serves: little-endian, the
 * order in which SqmDataUtils.doubleToByte writes a double.
 */
package com.huawei.baize.base.bytes;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ByteConvertUtils {
    private ByteConvertUtils() {
    }

    public static byte[] intToByteArray(int number) {
        return buffer(Integer.BYTES).putInt(number).array();
    }

    public static int byteArrayToInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static byte[] charToByteArray(char ch) {
        return buffer(Character.BYTES).putChar(ch).array();
    }

    public static char byteArrayToChar(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getChar();
    }

    public static double byteArrayToDouble(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getDouble();
    }

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
