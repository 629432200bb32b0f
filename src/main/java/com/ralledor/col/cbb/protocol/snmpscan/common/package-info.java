/**
 * Marks this package with the VersionInfo id "snmp:common".
 */
@VersionInfo(getId = "snmp:common", getBase = "")
package com.ralledor.col.cbb.protocol.snmpscan.common;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.VersionInfo;
