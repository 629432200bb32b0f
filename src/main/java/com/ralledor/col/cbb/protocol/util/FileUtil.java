package com.ralledor.col.cbb.protocol.util;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

/**
 * @className FileUtil.java
 */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Opens the file for writing, creating it if missing, after giving it the POSIX permissions
     * written as in "rw-r-----".
     */
    public static OutputStream getSafeOutputStreamPermission(String path, String posixPermissions)
            throws IOException {
        Path file = Paths.get(path);
        Set<PosixFilePermission> perms = PosixFilePermissions.fromString(posixPermissions);
        if (!Files.exists(file)) {
            Files.createFile(file, PosixFilePermissions.asFileAttribute(perms));
        }
        Files.setPosixFilePermissions(file, perms);
        return Files.newOutputStream(file);
    }
}
