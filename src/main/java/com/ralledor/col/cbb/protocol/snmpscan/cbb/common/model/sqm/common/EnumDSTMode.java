package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

/**
 * Constant names are lowercase, so name() and valueOf() use "once" and "repeating".
 */
public enum EnumDSTMode {
  once, // 第一种模式， 每月的第几个星期的第几天
  repeating; // 第二种模式， 每月第几天
}
