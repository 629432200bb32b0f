/*
 * Deserializes the temp files that DataWritePool writes, and checks each class name the stream
 * refers to before that class is loaded. The check sits in resolveClass, which ObjectInputStream
 * calls for every class descriptor it meets. Because of that, field and element types nested
 * inside a pool are filtered as well as the top-level object.
 */
package com.ralledor.col.cbb.protocol.bigdata;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import org.apache.commons.csv.CSVRecord;

/**
 * 读取DataWritePool临时文件的对象流：只解析DataWritePool、java.lang与java.util类型、它们的数组和CSVRecord，
 * 其他类一律以InvalidClassException拒绝。
 */
public class SecureObjectInputStream extends ObjectInputStream {

    public SecureObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        // "[[Ljava.lang.String;" is checked as "java.lang.String"; primitive arrays such as "[B"
        // leave a one-letter name and are allowed.
        String name = desc.getName().replaceFirst("^\\[+L?", "").replaceFirst(";$", "");
        // Anything outside these rules fails the whole read. For example, a DataWritePool whose
        // list holds a java.io.File is refused.
        boolean allowed = name.length() == 1 || name.equals(DataWritePool.class.getName())
                || name.startsWith("java.lang.") || name.startsWith("java.util.")
                || name.equals(CSVRecord.class.getName());
        if (!allowed) {
            throw new InvalidClassException(desc.getName(), "class not allowed in a DataWritePool temp file");
        }
        // Normal class loading happens only once the name has passed the check.
        return super.resolveClass(desc);
    }
}
