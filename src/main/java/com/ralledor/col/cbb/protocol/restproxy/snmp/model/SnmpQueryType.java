/*
 * The five query kinds differ only by name and by ordinals 0 to 4.
 */
package com.ralledor.col.cbb.protocol.restproxy.snmp.model;

/**
 * snmp 查询的类型。
 */
public enum SnmpQueryType {
    TYPE_1,
    TYPE_2,
    TYPE_3,
    TYPE_4,
    TYPE_5;
}
