/*
 * Collects records of any type in memory and spills them to Java-serialized temp files in a
 * per-instance UUID directory whenever the write pool reaches recordLimited, so large result sets
 * can be read back one record at a time. Records come back in append order: each temp file in turn
 * through the read pool, then whatever is still in the write pool. Callers loop on hasNext and
 * next, where unReadedSize marks the end of a pass and hasNext rewinds for another pass. close
 * deletes the files and the directory, and copyTo hands files and pending records over to another
 * instance.
 */
package com.ralledor.col.cbb.protocol.bigdata;

import com.ralledor.col.cbb.protocol.intf.BigDataInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.csv.CSVRecord;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于文件缓存的迭代器，可以实现迭代器的功能 context 未做序列化，该功能和{@link BigDataStorager}一致 <br>
 * context 功能可参考{@link BigDataQuery}中的query方法使用 BigDataIteration <String, String
 * > result = new BigDataIteration<>(Config.BASE_PATH);
 *
 */
public class BigDataIteration<T> implements BigDataInterface<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger(BigDataIteration.class);
    // 数据临时文件后缀
    private static final String FILE_SUFFIX_TXT = ".temp";
    // 构造方法使用的路径
    private final String filePath;
    // 数据读缓存池
    private List<T> dataReadPool;

    // 数据写缓存池
    private final List<T> dataWritePool = new ArrayList<>();

    // 缓存池数据大小限制
    private int recordLimited = 3000;

    // 数据临时文件列表
    private final List<String> tempFileLists = new ArrayList<>();

    // 当前读临时文件列表索引
    private int filePosition;

    // 当前读缓冲池位置
    private int dataPosition;

    // 临时文件夹
    private String tempFilePath;
    /**
     * Records not yet returned in the current pass; next lowers it, append and reset raise it, and
     * hasNext ends the pass at 0.
     */
    private int unReadedSize;
    /**
     * Count of all records appended since the last clear, whether they sit in files or in the
     * write pool.
     */
    private int totalSize;
    private boolean tempDirDeleted;

    // 初始化迭代器
    public BigDataIteration(String filePath) {
        // 基础路径，需要加分隔符，方便文件名不同时拼接
        this.filePath = filePath;
        // No separator is added between filePath and the UUID, so filePath must already end with
        // one: a base of data/ gives data/<uuid>/, while data gives data<uuid>/.
        tempFilePath = filePath + UUID.randomUUID().toString() + File.separator;

        // 队列路径创建并检查
        File dir = new File(tempFilePath);
        if (!dir.exists()) {
            // A failed mkdirs is only logged; later file writes then fail and the records stay in
            // the write pool.
            if (!dir.mkdirs()) {
                LOGGER.error("make dirs error.");
            }
        }

    }

    /**
     * 迭代器添加数据
     * 
     * @param dataRecord 数据包
     */
    @Override
    public void append(T dataRecord) {
        // 这里持续积累数据，只写到缓冲池中
        dataWritePool.add(dataRecord);

        // 数据达到了一定数量， 数据缓存到文件列表中
        if (dataWritePool.size() >= recordLimited) {
            // With the default limit of 3000, the 3000th append writes all 3000 pooled records to
            // one file and empties the pool; a limit of 1 or less writes one file per append.
            writeDataToTempFile();
        }

        // The counters rise even when the flush failed, because the record is then still held in
        // the write pool.
        totalSize++;
        unReadedSize++;
    }

    /**
     * 便于适配返回结果
     * @param dataRecords 多个结果
     */
    public void append(List<T> dataRecords) {
        // Each element goes through the single-record append, so a long list can spill several
        // files part way through.
        for (T t : dataRecords) {
            append(t);
        }
    }

    /**
     * 迭代器添加数据 兼容原代码
     * 
     * @param record CSVData
     */
    public void addData(CSVRecord record) {
        // The cast is unchecked under erasure, so the record is stored as is and takes the same
        // counting and spilling path.
        append((T) record);
    }

    /**
     * 持久化写池数据并清空
     */
    private void writeDataToTempFile() {
        // The name comes from the current file count, so after a failed write the next flush
        // retries under the same name with the larger pool.
        String fileName = getTempFileName();
        if (writeDataPoolToTempFile(fileName)) {
            /* 数据持久化成功后删除写缓冲池 */
            releaseDataWritePool();
            // 只有写成功的文件才添加到文件路径中，写失败时数据留在写缓冲池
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
     */
    private boolean writeDataPoolToTempFile(String fileName) {
        // Files.newOutputStream creates or truncates the file, and the pool is wrapped in
        // DataWritePool and written with Java serialization. Every record must therefore be
        // Serializable, otherwise writeObject throws an IOException and false is returned.
        try (ObjectOutputStream oos = new ObjectOutputStream(Files.newOutputStream(Paths.get(fileName)))) {
            DataWritePool<T> dwp = new DataWritePool<>();
            dwp.setWritePool(dataWritePool);
            oos.writeObject(dwp);
            oos.flush();
        } catch (FileNotFoundException e) {
            LOGGER.error("Input data to file error, file not found., fileName={}",fileName);
            return false;
        } catch (IOException e) {
            LOGGER.error("Input data to file error, file io exception.");
            return false;
        }
        return true;
    }

    private String getTempFileName() {
        // tempDirDeleted is set by close() when the directory was deleted. The next flush then
        // creates a fresh UUID directory, so a closed iterator can take data again.
        if (tempDirDeleted) {
            this.tempFilePath = filePath + UUID.randomUUID().toString() + File.separator;
            LOGGER.warn("bdi create again. tempFilePath={}", this.tempFilePath);
            // 队列路径创建并检查
            File dir = new File(this.tempFilePath);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    LOGGER.error("make dirs error.");
                }
            }
        }
        tempDirDeleted = false;
        // Files are numbered by list position, so the third file is <dir>2.temp and names follow
        // read order.
        return this.tempFilePath + tempFileLists.size() + FILE_SUFFIX_TXT;
    }

    /**
     * The read pool holds one file's records at a time and dataPosition indexes into it. After the
     * last file, each exhausted read pool is refilled from the write pool again, so the end of a
     * pass is shown by hasNext, not by next.
     */
    public T next() {
        if (dataReadPool == null) {
            // 读池空，需要加载一把
            dataReadPool = loadDataToReadPool();
        } else if (dataPosition >= dataReadPool.size()) {
            // 数据读到结果时，需要清空并加载
            cleanDataReadPool();
            dataReadPool = loadDataToReadPool();
        }

        // 有数据可读
        if (dataReadPool == null || dataReadPool.isEmpty()) {
            // Null comes back for an empty pool or for a file that could not be read, and
            // unReadedSize is then left unchanged.
            return null;
        } else {
            T t = dataReadPool.get(dataPosition++);
            unReadedSize--;
            return t;
        }
    }

    // 每次数据读完，需要重置
    private void cleanDataReadPool() {
        dataPosition = 0;
        dataReadPool.clear();
        dataReadPool = null;
    }

    /**
     * 判断文件列表是否为空
     * 
     * @return 是否为空
     */
    public boolean isEmpty() {
        // Looks at stored data only, not at read progress: an instance whose records have all been
        // read still reports false.
        return tempFileLists.isEmpty() && dataWritePool.isEmpty();
    }

    /**
     * 不断地加载数据
     * 
     * @return 数据
     */
    private List<T> loadDataToReadPool() {
        dataReadPool = new ArrayList<>();
        // 有文件未读完
        if (!tempFileLists.isEmpty() && filePosition < tempFileLists.size()) {
            String currentFileName = tempFileLists.get(filePosition);
            try (SecureObjectInputStream ois = new SecureObjectInputStream(
                Files.newInputStream(Paths.get(currentFileName).normalize()))) {
                @SuppressWarnings("unchecked")
                DataWritePool<T> dataWritePoolUtil = (DataWritePool<T>) ois.readObject();
                // The deserialized list's contents are copied, so clearing the read pool later
                // leaves the object read from the file untouched.
                dataReadPool.addAll(dataWritePoolUtil.getWritePool());
            } catch (IOException | ClassNotFoundException e) {
                LOGGER.error("Read data from temp file list error, {}", e.getMessage());
                // On a read error null is returned, but the finally step still advances
                // filePosition, so the following load moves on to the next file.
                return null;
            } finally {
                filePosition++;
            }
        } else {
            // 文件都读完了，读缓冲池中
            dataReadPool.addAll(dataWritePool);
        }
        return dataReadPool;
    }

    public boolean hasNext() {
        // At 0 this rewinds through reset, which restores unReadedSize to totalSize, so a loop
        // started again after false begins a new pass. With 5 records, the sixth call returns
        // false and a seventh returns true.
        if (0 == unReadedSize) {
            reset();
            return false;
        }
        return true;
    }

    public void close() {
        // Files go first, because File.delete only removes an empty directory. tempDirDeleted
        // records whether that worked.
        clear();
        if (null != tempFilePath) {
            tempDirDeleted = new File(tempFilePath).delete();
        }
    }

    public void clear() {
        // Rewinds first and then zeroes the counts, so nothing is left to read after clear.
        reset();
        unReadedSize = 0;
        totalSize = 0;
        dataWritePool.clear();
        // With no directory path, as on a source after copyTo, the file list is kept and no files
        // are deleted.
        if (null == tempFilePath) {
            return;
        }
        for (String file : tempFileLists) {
            // An undeletable file is only logged but still leaves the list; the directory delete
            // in close then fails because File.delete only removes an empty directory.
            if (!FileUtils.getFile(file).delete()) {
                LOGGER.error("failed to delete file");
            }
        }
        tempFileLists.clear();
    }

    /**
     * 将数据转移到目标迭代器，转移后自身清空
     * 
     * @param copyOne 目标迭代器
     */
    public void copyTo(BigDataIteration<T> copyOne) {
        LOGGER.info("begin to copy bigData.");
        // 拷贝前，需要清空目标
        copyOne.close();

        // The target takes the source's total rather than its unread count, so it reads from the
        // first record whatever the source had already consumed.
        copyOne.unReadedSize = this.totalSize;
        copyOne.totalSize = this.totalSize;

        if (null != copyOne.dataReadPool) {
            copyOne.dataReadPool.addAll(this.dataReadPool);
        }
        // 部分数据可能已持久化到文件中，其余数据在dataWritePool中
        copyOne.dataWritePool.addAll(this.dataWritePool);
        // Paths are copied as full names, so the target reads the very files the source wrote.
        copyOne.tempFileLists.addAll(this.tempFileLists);
        copyOne.tempFilePath = tempFilePath;
        // The target's close() above marked its own directory as deleted. It now writes into the
        // source's directory, so the next flush must not switch to a new one.
        copyOne.tempDirDeleted = false;

        // 原自身需要再清空
        reset();
        tempFileLists.clear();
        // The path is nulled before close so that clear skips deleting the handed-over files and
        // close skips deleting the shared directory.
        tempFilePath = null;
        // 原自身垃圾回收
        close();
    }

    // 可以多次循环使用读过的结果
    public void reset() {
        this.filePosition = 0;
        this.dataPosition = 0;
        // Files and the write pool are left as they are, so the same records can be read again
        // starting from the first file.
        this.unReadedSize = this.totalSize;
        if (dataReadPool != null) {
            dataReadPool.clear();
            dataReadPool = null;
        }
    }

    public int size() {
        return totalSize;
    }

    public int getRecordLimited() {
        return recordLimited;
    }

    /**
     * Takes effect at the next append, and records already in files keep their grouping.
     */
    public void setRecordLimited(int recordLimited) {
        this.recordLimited = recordLimited;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    /**
     * Only names made after this call use the new directory; listed files keep their full paths,
     * and the value should end with a separator.
     */
    public void setTempFilePath(String tempFilePath) {
        this.tempFilePath = tempFilePath;
    }

    @Override
    protected void finalize() throws Throwable {
        LOGGER.info("Temp file will be released in bigdataiteration finalize method!");
        // A source emptied by copyTo has a null path here, so its finalization deletes nothing the
        // target now uses.
        close();
        super.finalize();
    }
}
