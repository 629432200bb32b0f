/*
 * Named operation contract: action chain, operator, first action name and owning version,
 * cloneable so child versions get their own copies.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm;

import java.util.List;

public interface OperInfo extends Cloneable{

	String getName();

	List<? extends ActionInfo> getActionChain();

	void addAction(String actionName);

	String getOperator();

	VersionInfo getVersionInfo();

	void setVersionInfo(VersionInfo versionInfo);

	OperInfo clone() throws CloneNotSupportedException;

	String getFirstAction();

}
