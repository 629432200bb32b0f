/*
 * Query kinds sent by ordinal: TYPE_1 is plain, TYPE_2 carries prompt replies.
 */
package com.ralledor.col.cbb.protocol.restproxy.telnet.model;

public enum TelQueryType {
	TYPE_1, TYPE_2;
}
