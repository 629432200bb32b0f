/*
 * Wraps an address string, compares and hashes instances by that exact text, and can turn a dotted
 * IPv4 form into a number.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

import java.util.Objects;

/**
 * IP地址，按地址文本判等
 */
public class IPAddress {

  private static final int BYTE_BITS = 8;

  private static final long BYTE_MASK = 0xFFL;

  public IPAddress(String ip) {
    this.ip = ip;
  }

  /**
   * @return the ip
   */
  public String getIp() {
    return ip;
  }

  /**
   * The dotted IPv4 address as an unsigned 32-bit number, for example "10.0.0.1" gives 167772161.
   */
  public long getIPv4NetAddr() {
    long addr = 0;
    for (String part : ip.split("\\.")) {
      // Each part keeps only its low eight bits before it is shifted in, so a part of 300
      // contributes 44.
      addr = (addr << BYTE_BITS) | (Long.parseLong(part) & BYTE_MASK);
    }
    return addr;
  }

  @Override
  public boolean equals(Object object) {
    if (!(object instanceof IPAddress)) {
      return false;
    }
    // Equality compares the text only, so two spellings of the same numeric address are unequal.
    // hashCode follows the same text.
    return Objects.equals(ip, ((IPAddress) object).ip);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(ip);
  }

  private final String ip;
}
