/*
 * Named, cloneable action contract, typed as read, bulk read or write and aimed at source or
 * destination.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm;

public interface ActionInfo extends Cloneable {

	enum ActionType {
		READ, READ_BULK, WRITE
	};

	public enum ActionTarget {
		SRC, DEST
	}

	public String getName();

	public ActionType getType();

	public ActionTarget getTarget();

	ActionInfo clone() throws CloneNotSupportedException;
}
