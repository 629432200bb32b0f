package com.ralledor.col.cbb.protocol.bigdata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据写入
 *
 * @param <T> T
 */
public class DataWritePool<T> implements Serializable {
    /**
     * A fixed serialVersionUID lets temp files be read back only by a class with the same id. List
     * elements must themselves be Serializable.
     */
    private static final long serialVersionUID = -717284026608236372L;
    /**
     * 数据写入池
     */
    private List<T> writePool = new ArrayList<>();

    /**
     * 获取数据
     *
     * @return 数据写入池
     */
    public List<T> getWritePool() {
        return writePool;
    }

    /**
     * 设置数据
     *
     * @param writePool 新的数据
     */
    public void setWritePool(List<T> writePool) {
        this.writePool = writePool;
    }
}
