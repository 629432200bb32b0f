/*
 * Exercises the spill-to-disk collections. BigDataIteration moves records into numbered temp files
 * once its record limit is passed and reads them back. BigDataStorager flushes records as JSON
 * array files. The tests cover read order, repeated reads, copying, skipping a file that
 * SecureObjectInputStream refuses, records that cannot be serialized, file permissions and cleanup
 * on close. Each test works under its own JUnit temp directory.
 */
package com.ralledor.col.cbb.protocol.bigdata;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BigDataTest {
    @TempDir
    Path tmp;

    private static List<String> readAll(BigDataIteration<String> it) {
        List<String> read = new ArrayList<>();
        while (it.hasNext()) {
            read.add(it.next());
        }
        return read;
    }

    @Test
    void iterationSpillsToTempFilesAndReadsBackInOrder() {
        BigDataIteration<String> it = new BigDataIteration<>(tmp + "/");
        // With a limit of 2, the five records below are expected to produce the temp files 0.temp
        // and 1.temp.
        it.setRecordLimited(2);
        it.append(Arrays.asList("r0", "r1", "r2", "r3", "r4"));
        assertTrue(new File(it.getTempFilePath() + "0.temp").isFile());
        assertTrue(new File(it.getTempFilePath() + "1.temp").isFile());
        List<String> all = Arrays.asList("r0", "r1", "r2", "r3", "r4");
        assertEquals(all, readAll(it));
        // The second full read must return the same list, so reading does not consume the temp
        // files.
        assertEquals(all, readAll(it));

        BigDataIteration<String> copy = new BigDataIteration<>(tmp + "/");
        String dir = it.getTempFilePath();
        // copyTo hands the records over and leaves the source empty. Closing the copy then removes
        // the source's temp directory, so the copy has taken over those files.
        it.copyTo(copy);
        assertEquals(0, it.size());
        assertEquals(all, readAll(copy));
        copy.close();
        assertFalse(new File(dir).exists());
    }

    @Test
    void tempFileWithRefusedClassIsSkipped() throws Exception {
        BigDataIteration<String> it = new BigDataIteration<>(tmp + "/");
        it.setRecordLimited(2);
        it.append(Arrays.asList("a", "b", "c"));
        DataWritePool<Object> forged = new DataWritePool<>();
        // java.io.File is not among the classes SecureObjectInputStream allows, so reading this
        // 0.temp fails.
        forged.setWritePool(new ArrayList<>(Arrays.asList(new File("x"))));
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(Paths.get(it.getTempFilePath(), "0.temp")))) {
            out.writeObject(forged);
        }
        // The refused file yields null instead of an exception, and iteration then goes on to c.
        assertNull(it.next());
        assertEquals("c", it.next());
        it.close();
    }

    @Test
    void recordsThatCannotBeWrittenStayInThePoolAndAreReadOnce() {
        BigDataIteration<Object> it = new BigDataIteration<>(tmp + "/");
        it.setRecordLimited(2);
        // A plain Object is not serializable, so these records cannot be written out. assertEquals
        // on Object compares identity, so the same three instances must come back once each, in
        // order.
        List<Object> records = Arrays.asList(new Object(), new Object(), new Object());
        it.append(records);
        List<Object> read = new ArrayList<>();
        while (it.hasNext()) {
            read.add(it.next());
        }
        assertEquals(records, read);
        it.close();
    }

    @Test
    void storagerFlushesJsonFilesWithRestrictedPermissions() throws Exception {
        BigDataStorager storager = new BigDataStorager(tmp.toString());
        storager.setRecordLimited(2);
        storager.append(Map.of("k", "1"));
        storager.append(Map.of("k", "2"));
        storager.append(Map.of("k", "3"));
        String file = storager.getTempFileLists().get(0);
        assertEquals("rw-r-----", PosixFilePermissions.toString(Files.getPosixFilePermissions(Paths.get(file))));
        // The first two records were flushed to the first file. The third is still in the pool,
        // and getSize counts both places.
        assertEquals("[{\"k\":\"1\"},{\"k\":\"2\"}]", BigDataStorager.getFileContent(file));
        assertEquals("[{\"k\":\"3\"}]", storager.getDataWritePoolContent());
        assertEquals(3, storager.getSize());
        storager.close();
        assertFalse(new File(storager.getTempFilePath()).exists());
    }
}
