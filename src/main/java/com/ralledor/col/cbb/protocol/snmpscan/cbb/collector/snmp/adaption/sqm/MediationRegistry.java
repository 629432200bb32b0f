/*
 * Keeps one container per version id and resolves opers and actions for a device or a version.
 * Registration builds containers eagerly through addVersion and addMediation, but fills them
 * lazily: each lookup entry point first runs ensureInited, which initializes the base chain from
 * its root down and then the requested version. Device lookups map a NetworkElement to
 * "productType:osVersion", match it against the registered ids used as regular expressions, and
 * fall back to the common version id when none fits.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory.NetworkElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MediationRegistry {
	private static final Logger logger = LoggerFactory.getLogger(MediationRegistry.class);
	private static final String DEV_COMMON_VERSION_ID = "snmp:common";
	private static final Object operInfoLock = new Object();
	/**
	 * Caches, per device version string, the registered ids that matched it; it is a plain
	 * HashMap, read and written only under operInfoLock by the device lookup.
	 */
	private static Map<String,List<String>> devVerMap = new HashMap<String, List<String>>();

	private MediationRegistry() {
	}

	/**
	 * 返回单例模式
	 */
	public static MediationRegistry inst() {
		return singletonInstance;
	}

	public OperInfo getOper(Object dev, String operName) {
		synchronized (operInfoLock) {
			MediationInfoContainer container = null;
			// getSysInfo is always taken from the common version, whatever the device's own
			// version.
			if (operName.equals("getSysInfo")) {
				container = mediationMap.get(getCommonVersionId(dev) != null ? getCommonVersionId(dev) : "");
			} else {
				container = getMediationContainerByDev(dev);
			}

			OperInfo oper = null;
			if (container != null) {
				ensureInited(container); // mediation is lazy inited at 1st time
				oper = container.getOper(operName);
			}

			return oper;
		}
	}

	/**
	 * 通过operName查找OperInfo
	 * 
	 * @param operName
	 * @return found OperInfo or null(for 'snmp:common')
	 */
	public OperInfo getOper(String operName) {
		MediationInfoContainer container = mediationMap.get(DEV_COMMON_VERSION_ID);
		OperInfo oper = null;

		if (null != container) {
			synchronized (container) {
				ensureInited(container); // mediation is lazy inited at 1st
											// time
				oper = container.getOper(operName);
			}
		}

		return oper;
	}

	/**
	 * 
	 * @param dev device descriptor object
	 * @return found MediationInfoContainer or null
	 */
	private MediationInfoContainer getMediationContainerByDev(Object dev) {
		// Non-NetworkElement devices have no version string, so the lookup yields null.
		String versionId = getVersionId(dev);

		if (null == versionId) {
			return null;
		}

		// Matching runs once per version string; ids registered after that first lookup are not
		// seen for it.
		if (!devVerMap.containsKey(versionId)) {
			devVerMap.put(versionId, new ArrayList<String>());
			for (String regex : mediationMap.keySet()) {
				if (versionId.matches(regex)) {
					devVerMap.get(versionId).add(regex);
				}
			}
		}

		String maxRegex = "";
		// Picks the greatest matching id by String.compareTo: for "R1:V8R10" matching both "R1:.*"
		// and "R1:V8.*", '.' sorts before 'V', so "R1:V8.*" wins.
		for (String regex : devVerMap.get(versionId)) {

			if (maxRegex.compareTo(regex) < 0) {
				maxRegex = regex;
			}
		}

		MediationInfoContainer container = mediationMap.get(maxRegex);

		// When no matching container is found, the common container is used and cached as the sole
		// match for this version string, so later lookups pick it directly.
		if (container == null) {
			maxRegex = getCommonVersionId(dev);
			container = mediationMap.get(maxRegex);

			// if no data match, get common data
			if (devVerMap.get(versionId).isEmpty()) {
				devVerMap.get(versionId).add(maxRegex);
			}
		}
		return container;
	}

	public ActionInfo getAction(VersionInfo versionInfo, String actionName) {
		MediationInfoContainer container = mediationMap.get(versionInfo.getId());
		ActionInfo action = null;
		synchronized (container) {
			ensureInited(container); // mediation is lazy inited on 1st call.
			action = container.getActionInfo(actionName);
		}

		return action;
	}

	/**
	 * ensure the mediation is inited, including it's superior mediation, if inited already, do nothing.
	 */
	private void ensureInited(MediationInfoContainer container) {
		VersionInfo versionInfo = container.getVersionInfo();
		String baseVersionId = versionInfo.getBase();

		MediationInfoContainer baseContainer = null;
		// An empty base marks a root; otherwise the base id must name a registered version, and
		// the base is initialized first so its entries are complete before being cloned.
		if (!baseVersionId.isEmpty()) {
			baseContainer = mediationMap.get(baseVersionId);
			ensureInited(baseContainer);
		}

		container.ensureInited(baseContainer);
	}

	/**
	 * 返回的字符串为'设备类型:设备版本号'
	 * @param dev 设备
	 * @return 设备版本号字符串
	 */
	private String getVersionId(Object dev) {
		String versionId = null;

		if (dev instanceof NetworkElement) {
			NetworkElement ne = (NetworkElement) dev;
			versionId = ne.getProductType() + ":" + ne.getOsVersion();
		} else {
			logger.warn("unknown device type: %s", dev);
		}

		return versionId;
	}

	/**
	 * 返回字符串为DEV_COMMON_VERSION_ID
	 * @param dev 设备
	 * @return DEV_COMMON_VERSION_ID
	 */
	private String getCommonVersionId(Object dev) {
		String versionId = null;

		if (dev instanceof NetworkElement) {
			versionId = DEV_COMMON_VERSION_ID;
		} else {
			logger.warn("unknown device type: %s", dev);
		}

		return versionId;
	}

	/* adder method */

	synchronized MediationInfoContainer addVersion(VersionInfo versionInfo) {
		String versionId = versionInfo.getId();
		MediationInfoContainer container = mediationMap.get(versionId);
		// putIfAbsent keeps the first container made for an id, so repeated annotations of one
		// version share a single container.
		if (container == null) {
			container = new MediationInfoContainer();
			container.setVersionInfo(versionInfo);
			// final result is the previous object(null or old).
			MediationInfoContainer pre = mediationMap.putIfAbsent(versionId, container);

			// use the previous one if exists.
			if (null != pre) {
				container = pre;
			}
		}

		return container;
	}

	synchronized void addMediation(VersionInfo versionInfo, AbstractMediationRegister register) {
		MediationInfoContainer container = addVersion(versionInfo);
		// The register is only queued here; its init() runs at the first lookup of this version.
		container.addPendingRegister(register);
	}

	void addOper(VersionInfo versionInfo, OperInfo oper) {
		MediationInfoContainer container = mediationMap.get(versionInfo.getId());
		synchronized (container) {
			container.addOper(oper);
		}
	}

	void addAction(VersionInfo versionInfo, ActionInfo action) {
		MediationInfoContainer container = mediationMap.get(versionInfo.getId());
		synchronized (container) {
			container.addAction(action);
		}
	}

	/**
	 * Does not trigger lazy init, so registers can read entries from within their own init().
	 */
	OperInfo getOper(VersionInfo version, String operName) {
		MediationInfoContainer container = mediationMap.get(version.getId());
		OperInfo oper = null;

		synchronized (container) {
			oper = container.getOper(operName);
		}

		return oper;
	}

	void rmOper(VersionInfo version, String name) {
		MediationInfoContainer container = mediationMap.get(version.getId());
		container.rmOper(name);
	}

	void rmAction(VersionInfo version, String name) {
		MediationInfoContainer container = mediationMap.get(version.getId());
		container.rmAction(name);
	}

	private final ConcurrentHashMap<String, MediationInfoContainer> mediationMap = new ConcurrentHashMap<String, MediationInfoContainer>();

	private static MediationRegistry singletonInstance = new MediationRegistry();
}
