/*
 * Three states of an asynchronous REST task, each paired with the int code that intValue returns.
 */
package com.ralledor.col.cbb.protocol.asyrest.model;

/**
 * 异步rest状态标识
 *
 */
public enum AsyRestStatus {
    Running(0), Success(1), Failed(-1);

    int value;

    public int intValue() {
        return value;
    }

    private AsyRestStatus(int value) {
        this.value = value;
    }
}
