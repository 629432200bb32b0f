package com.ralledor.col.cbb.protocol.snmpscan.model;

/**
 * snmp扫描到的对象基类 
 * 
 */
public abstract class AbstractInvMib {

}
