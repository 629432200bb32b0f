/*
 * Replacement for the platform cipher's key types, which no registry serves.
 */
package com.huawei.bsp.encrypt.cbb;

public enum KeyType {
    SHARE
}
