/*
 * Buffers string maps in memory and writes each full batch of recordLimited records as JSON to a
 * numbered .txt file in a per-instance UUID directory. Unlike BigDataIteration it has no read
 * cursor. Callers take the file names from getTempFileLists, the unsaved remainder from
 * getDataWritePool or getDataWritePoolContent, and read a file back with getFileContent. clear
 * deletes the files and empties the pool, and close also removes the directory.
 */
package com.ralledor.col.cbb.protocol.bigdata;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.ralledor.col.cbb.protocol.util.FileUtil;
import com.utraffic.cbb.common.util.JsonUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * big data 数据的存取过程， 内部使用内存+磁盘的存储方案，应对大数据量的写入问题.
 * 目前适用CSV解析得到的大数据量， 从Bean 到Map<String, String>
 */
public class BigDataStorager {
    // 数据临时文件后缀
    private static final String FILE_SUFFIX_TXT = ".txt";

    private static final Logger LOGGER = LoggerFactory.getLogger(BigDataStorager.class);
    // 大数据写池
    private final List<Map<String, String>> dataWritePool = new ArrayList<>();

    // 临时文件list
    private final List<String> tempFileLists = new ArrayList<>();

    // 写池数据条数上限，达到后写入临时文件
    private int recordLimited = 30;

    /**
     * Counts every append, including records still waiting in the write pool.
     */
    private int size = 0;

    // 临时文件目录
    private String tempFilePath = null;

    // 构造方法，创建临时文件夹
    public BigDataStorager(String filePath) {
        // 基础路径，需要加分隔符，方便文件名不同时拼接
        tempFilePath = filePath + File.separator + UUID.randomUUID().toString() + File.separator;

        // 队列路径创建并检查
        File dir = new File(tempFilePath);
        if (!dir.exists()) {
            // A failed mkdirs is only logged; the first flush then fails in createNewFile and
            // append throws IOException.
            if (!dir.mkdirs()) {
                LOGGER.error("make dirs error.");
            }
        }

    }

    // 读取文件内容
    public static String getFileContent(String fileName) {
        // Lines are joined with no separator between them, and any IOException yields an empty
        // string instead of an exception.
        StringBuilder content = new StringBuilder();
        try (InputStream in = Files.newInputStream(Paths.get(fileName));
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            line = reader.readLine();
            while (line != null) {
                content.append(line);
                line = reader.readLine();
            }
        } catch (IOException e) {
            LOGGER.error("getFileContent failed. fileName={}", fileName, e.getMessage());
            return "";
        }
        return content.toString();
    }

    /**
     * An IOException from the flush reaches the caller after the record has already been counted
     * and pooled, so the pool then still holds the whole batch.
     */
    public void append(Map<String, String> dataRecord) throws IOException {
        // 这里持续积累数据，只写到缓冲池中
        size++;
        dataWritePool.add(dataRecord);

        // 数据达到了一定数量， 数据缓存到文件列表中
        if (dataWritePool.size() >= recordLimited) {
            // With the default limit of 30, the 30th append writes records 1 to 30 to 0.txt and
            // the 60th writes the next 30 to 1.txt.
            writeDataToTempFile();
        }
    }

    /**
     * 持久化写池数据并清空
     * @throws IOException 创建文件异常
     */
    private void writeDataToTempFile() throws IOException {
        String fileName = getTempFileName();
        if (writeDataPoolToTempFile(fileName)) {
            /*  数据持久化成功后删除写缓冲池  */
            releaseDataWritePool();
            // 只有写成功的文件才添加到文件路径中
            tempFileLists.add(fileName);
        }
    }

    // 释放写缓存池
    private void releaseDataWritePool() {
        dataWritePool.clear();
    }

    /**
     * 持久化写入池到文件中
     * 
     * @param fileName 文件名
     * @throws IOException 创建文件异常
     */
    private boolean writeDataPoolToTempFile(String fileName) throws IOException {
        // 使用json存储
        File file = new File(fileName);
        // createNewFile returns false when the file already exists, and that case is turned into
        // an IOException for append.
        boolean rt = file.createNewFile();
        if(!rt){
            throw new IOException("create file failed");
        }
        // The stream is requested from FileUtil with the permission string rw-r-----, and the pool
        // is written as UTF-8 JSON text.
        try (OutputStream out = FileUtil.getSafeOutputStreamPermission(file.getCanonicalPath(), "rw-r-----")) {
            out.write(JsonUtil.toJson(dataWritePool).getBytes("UTF-8"));
        } catch(IOException e){
            LOGGER.error(e.getMessage());
            // On a write failure the pool is kept and the broken file is removed, so the next
            // flush writes the same records under the same name.
            FileUtils.deleteQuietly(file);
            return false;
        }
        return true;
    }

    private String getTempFileName() {
        // Names follow the file count, such as <dir>0.txt and then <dir>1.txt, so they match list
        // order.
        return tempFilePath + tempFileLists.size() + FILE_SUFFIX_TXT;
    }

    /**
     * 判断文件列表是否为空
     * 
     * @return 是否为空
     */
    public boolean isEmpty() {
        // Either pending records or written files make it non-empty.
        if (tempFileLists.isEmpty() && dataWritePool.isEmpty()) {
            return true;
        }
        return false;
    }

    public void close() throws IOException {
        // Files are removed before the directory, because File.delete removes only an empty
        // directory; a file that clear could not delete makes close throw.
        clear();
        if (null != tempFilePath) {
            boolean rt = new File(tempFilePath).delete();
            if (!rt) {
                throw new IOException("delete file failed");
            }
        }

    }

    /**
     * Unlike close, this keeps the directory so more records can be taken, and because the list is
     * emptied the next file is again 0.txt.
     */
    public void clear() {
        dataWritePool.clear();
        if (null == tempFilePath) {
            return;
        }
        for (String file : tempFileLists) {
            if (!FileUtils.getFile(file).delete()) {
                LOGGER.error("failed to delete file");
            }
        }
        tempFileLists.clear();
    }

    /**
     * 使用json，将dataWritePool转换为字符串格式
     * 
     * @return json字符串，转换失败时为空串
     */
    public String getDataWritePoolContent() {

        String strDataWritePool = null;
        try {
            strDataWritePool = JsonUtil.getMapper().writeValueAsString(getDataWritePool());
        } catch (JsonProcessingException e) {
            LOGGER.error("parse datawritepool to json failed.", e.getMessage());
            return "";
        }
        return strDataWritePool;
    }

    /**
     * Returns the live pool, so a caller's changes are carried into the next flush.
     */
    public List<Map<String, String>> getDataWritePool() {
        return dataWritePool;
    }

    /**
     * Returns the live list, which clear empties.
     */
    public List<String> getTempFileLists() {
        return tempFileLists;
    }

    public int getRecordLimited() {
        return recordLimited;
    }

    public int getSize() {
        return size;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    /**
     * Takes effect at the next append.
     */
    public void setRecordLimited(int recordLimited) {
        this.recordLimited = recordLimited;
    }

    /**
     * Later file names are this string plus a number, so it should end with a separator.
     */
    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }
}
