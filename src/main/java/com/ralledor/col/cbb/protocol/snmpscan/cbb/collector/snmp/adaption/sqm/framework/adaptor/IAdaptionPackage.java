/*
 * Describes an adaption package by its id, supported test type names and a version map, plus a
 * registration step.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.framework.adaptor;

import java.util.Map;
import java.util.Set;

public interface IAdaptionPackage {
	public String getId();

	public Set<String> getSupportedTestTypes();

	public Map<String, String> getVersionMap();

	public void register();

	boolean isSupportedTestType(String testTypeEnumn);
}
