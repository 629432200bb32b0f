/*
 * Reads the most recent section of a discovery log, bounded by marker lines, from the current log
 * file and its rotated archives. readLastTopoDscvLog lists root.log and the root_ files of a
 * directory, then hands them newest first to a single LogReader chosen by log type. The reader
 * scans each file from its last line backwards. It switches on at the section's closing marker and
 * collects lines until the opening marker, keeping that state between files so that a section
 * split across files is read whole. The lines come out newest first.
 */
package com.ralledor.col.cbb.protocol.check;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TopoLogUtils {

    /**
     * Marker pairs around each kind of section; a line matches when it contains the marker
     * anywhere.
     */
    private static final String SRVPATH_LOG_START_FLAG = "++ Start discover service path topology links";

    private static final String SRVPATH_LOG_END_FLAG = "++ Finished discover service path topology links";

    private static final String DCN_LOG_START_FLAG = "-- Start DCN L2 Link discovery";

    private static final String DCN_LOG_END_FLAG = "-- End DCN L2 Link discovery";

    private static final String COL_LOG_START_FLAG = "== Start Dynamic Collection";

    private static final String COL_LOG_END_FLAG = "== End Dynamic Collection";

    private static final int LIST_SIZE_10000 = 10000;

    private static final int LIST_SIZE_1000 = 1000;

    private static final int LIST_SIZE_10 = 10;

    private static Logger logger = LoggerFactory.getLogger(TopoReductionNELinkCheck.class);

    public static List<String> readLastTopoDscvLog(String dirPath, LogType logType)
        throws IOException {
        List<String> fileNames = getLogFiles(dirPath);

        List<String> lines = new ArrayList<>(LIST_SIZE_10000);
        if (fileNames.isEmpty()) {
            return lines;
        }

        LogReader logReader = getLogReader(logType);

        boolean finish = false;
        // The loop starts at root.log and moves to older files, stopping once a reader reports the
        // opening marker; if it never appears, every file is read and all collected lines are
        // returned.
        for (int i = fileNames.size() - 1; (i >= 0 && !finish); i--) {
            String fileName = fileNames.get(i);
            // dirPath is joined to the file name by plain concatenation, so it must end with a
            // separator; every file adds to the same lines list.
            finish = logReader.reverseReadLines(dirPath + fileName, lines);
        }

        return lines;
    }

    private static List<String> getLogFiles(String dirPath) {
        List<String> fileNames = new ArrayList<>(LIST_SIZE_10);
        File[] files = new File(dirPath).listFiles();
        if (null == files) {
            return fileNames;
        }
        for (File file : files) {
            final String logPrefixName = "root_";
            // Only names starting with root_ count as rotated logs; root.log itself is appended
            // below whether or not it exists.
            if (file.getName().startsWith(logPrefixName)) {
                fileNames.add(file.getName());
            }
        }
        Collections.sort(fileNames);     // root_ 开头的文件按文件名升序排列
        fileNames.add("root.log");       // 当前日志root.log放在末尾, 反向遍历时最先读取
        // Example: root_2.zip and root_1.zip give [root_1.zip, root_2.zip, root.log], which the
        // caller reads as root.log, root_2.zip, root_1.zip.
        return fileNames;
    }

    public enum LogType {
        SRVPATH, DCN, COL, ALL
    }

    // 日志反向读取, 因此以结束标记作为读取起点, 以开始标记作为读取终点
    private static LogReader getLogReader(LogType logType) {
        LogReader logReader;
        switch (logType) {
            case SRVPATH:
                logReader = new LogReader(SRVPATH_LOG_END_FLAG, SRVPATH_LOG_START_FLAG);
                break;
            case COL:
                logReader = new LogReader(COL_LOG_END_FLAG, COL_LOG_START_FLAG);
                break;
            case DCN:
                logReader = new LogReader(DCN_LOG_END_FLAG, DCN_LOG_START_FLAG);
                break;
            case ALL:
                // ALL runs from the service-path closing marker back to the dynamic-collection
                // opening marker, so it takes every line between them, other sections included.
                logReader = new LogReader(SRVPATH_LOG_END_FLAG, COL_LOG_START_FLAG);
                break;
            default:
                logReader = new LogReader(SRVPATH_LOG_END_FLAG, SRVPATH_LOG_START_FLAG);
        }
        return logReader;
    }

    private static class LogReader {
        /**
         * Limits on the archive file and on its uncompressed log; both bounds are exclusive, and
         * empty files fail them too.
         */
        private static final long ZIP_MAX_SIZE = 10 * 1024 * 1024L;
        private static final long UNCOMPRESSED_LOG_MAX_SIZE = 50 * 1024 * 1024L;

        private String startFlag;

        private String endFlag;

        /**
         * Whether the scan is inside a section; it lives on the object, not the call, so one
         * reader must be used for all files of one search.
         */
        private boolean start = false;

        public LogReader(String startFlag, String endFlag) {
            this.startFlag = startFlag;
            this.endFlag = endFlag;
        }

        /**
         * reverse read log lines.
         *
         * @param filePath path of a .log or .zip log file
         * @param lines reversed lines
         * @return whether the end flag was reached
         */
        public boolean reverseReadLines(String filePath, List<String> lines) throws IOException {
            List<String> logLines;
            boolean finish = false;
            // Plain .log files are read whole as UTF-8; any suffix other than .log or .zip throws
            // an IOException that ends the whole search.
            if (filePath.endsWith(".log")) {
                logLines = Files.readAllLines(Paths.get(filePath), Charset.forName("UTF-8"));
            } else if (filePath.endsWith(".zip")) {
                logLines = readAllLinesFromZip(filePath);
            } else {
                String fileType = filePath.substring(filePath.lastIndexOf("."));
                throw new IOException("Unsupported log file type: " + fileType);
            }

            // 反向读取日志
            for (int i = logLines.size() - 1; i >= 0; i--) {
                String line = logLines.get(i);
                // Neither marker line is kept. With opening marker O and closing marker C, file
                // lines O, x, y, C scanned backwards add y and then x and report finish.
                if (!start) {
                    if (line.contains(this.startFlag)) {
                        this.start = true;
                    }
                } else {
                    if (line.contains(this.endFlag)) {
                        finish = true;
                        // Resetting start returns the reader to its initial state once a section
                        // is complete.
                        this.start = false;
                        break;
                    }
                    lines.add(line);
                }
            }
            logLines.clear();
            return finish;
        }

        public static List<String> readAllLinesFromZip(String filePath) throws IOException {
            List<String> lines = new ArrayList<>(LIST_SIZE_1000);
            // The archive's size on disk is checked before opening, and failing it throws to the
            // caller.
            if (!validateZipFileSize(filePath)) {
                throw new IOException("File size to be upzipped is illeagle");
            }

            try (ZipFile zipFile = new ZipFile(filePath)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                // Only the first entry is read; it must have a .log name and a size inside the
                // limit. ZipEntry.getSize returns -1 when the size is unknown, which the > 0 test
                // rejects.
                ZipEntry entry = entries.nextElement();
                if (!entry.getName().endsWith(".log")) {
                    throw new IOException("Illeagal zip file, have no log file in");
                }
                if (!validateUncompressedLogFileSize(entry)) {
                    throw new IOException("Log file size is illeagle");
                }

                InputStream input = zipFile.getInputStream(entry);

                BufferedReader br = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
                try {
                    String line = br.readLine();
                    while (line != null) {
                        lines.add(line);
                        line = br.readLine();
                    }
                } catch (IOException ex) {
                    logger.error("read line from zip ex", ex);
                } finally {
                    br.close();
                }
            } catch (IOException ex) {
                logger.error("read line from zip ex", ex);
            }
            return lines;
        }

        private static boolean validateZipFileSize(String filePath) {
            File zipLogFile = new File(filePath);
            return zipLogFile.exists() && zipLogFile.isFile() && zipLogFile.length() < ZIP_MAX_SIZE
                && zipLogFile.length() > 0;
        }

        private static boolean validateUncompressedLogFileSize(ZipEntry entry) {
            return entry.getSize() < UNCOMPRESSED_LOG_MAX_SIZE && entry.getSize() > 0;
        }
    }

    public static String getL2LinkLogPath() {
        // Fixed directory of the L2 link discovery service logs; the trailing slash lets file
        // names be appended directly.
        return "/var/log/oss/NCE/L2LinkDiscoveryService/l2linkdiscoveryservice-15-0/log/";
    }
}
