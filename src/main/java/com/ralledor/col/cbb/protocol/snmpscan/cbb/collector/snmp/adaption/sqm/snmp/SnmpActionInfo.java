package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.ActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ObjectUtil;
import com.ralledor.col.cbb.protocol.snmpscan.model.EnumSnmpVersion;
import com.ralledor.col.cbb.protocol.snmpscan.model.SnmpProtocolPara;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * Describes one SNMP action. It maps entity properties to vbs, index parts and derived properties.
 * The PDUs it builds and the order it populates follow insertion order.
 */
public class SnmpActionInfo implements ActionInfo, Cloneable {

	private static final Logger logger = LoggerFactory.getLogger(SnmpActionInfo.class);

	private String name;
	private ActionType type = ActionType.WRITE;
	private ActionTarget target = ActionTarget.SRC;

	private Class entity;

	private boolean needIndex = false;
	private boolean useMyOwnIndex = false;
	private boolean needCollectTime = false; 
	private boolean needGetTableTime = false; 
	
	private CopyOnWriteArrayList<VbInfo> indices;
	// vb<-->prop mapping
	private Map<String, VbInfo> vbs;
	// derived vbs.
	// note, derived properties should only be initialized as dictated in
	// Binder.
	// other properties will left unchanged.
	private Map<String, DerivedDataBinder> derivedVbs;

	private Map<String, Object> nextActions;

	/**
	 * Constructor;
	 *
	 * @param actionName
	 *            the name of action
	 */
	public SnmpActionInfo(String actionName) {
		// Uses the parent's index unless told otherwise; the type defaults to WRITE and the target
		// to SRC.
		this(actionName, false);
	}

	/**
	 * @param actionName
	 *            the name of action
	 * @param useMyOwnIndx
	 *            Specify whether use its own index name or parents.
	 */
	public SnmpActionInfo(String actionName, boolean useMyOwnIndx) {
		this.name = actionName;
		indices = new CopyOnWriteArrayList<VbInfo>();
		vbs = new LinkedHashMap<String, VbInfo>();
		derivedVbs = new LinkedHashMap<String, DerivedDataBinder>();
		nextActions = new LinkedHashMap<String, Object>();
		this.useMyOwnIndex = useMyOwnIndx;
	}

	public SnmpActionInfo(String actionName, ActionType actionType, ActionTarget actionTarget) {
		this(actionName);
		this.type = actionType;
		this.target = actionTarget;
	}

	/**
	 * Copies the parent's index list only when this action has none of its own. The same VbInfo
	 * objects are shared, not copied.
	 */
	void inheritIndexInfo(List<VbInfo> parentIndices) {
		if (parentIndices.isEmpty()) {
			return;
		}
		if (this.indices.isEmpty()) {
			indices.addAll(parentIndices);
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public ActionType getType() {
		return type;
	}

	@Override
	public ActionTarget getTarget() {
		return target;
	}

	/**
	 * Add VB.
	 *
	 * @param name
	 *            vb name
	 * @param vb
	 *            VarBName
	 * @param syntax
	 *            SnmpSyntax
	 * @param dataBindingType
	 *            dataBinding type
	 * @param dataBindingArg
	 *            data binder Args
	 */
	public void addVb(String name, String vb, SnmpSyntax syntax, DataBindingType dataBindingType,
			Object dataBindingArg) {
		VbInfo vbInfo = new VbInfo();
		vbInfo.name = name;
		vbInfo.oid = new OID(vb);
		vbInfo.syntax = syntax;
		vbInfo.bindingType = dataBindingType;
		vbInfo.bindingArg = dataBindingArg;
		vbs.put(name, vbInfo);
	}

	/**
	 * add VB.
	 *
	 * @param vb
	 *            VarBName
	 */
	public void addVb(VbInfo vb) {
		vbs.put(vb.name, vb);
	}

	/**
	 * remove VB.
	 *
	 * @param name
	 *            remove vb name
	 */
	public void rmVb(String name) {
		vbs.remove(name);
	}

	/**
	 * add Derrived Property.
	 *
	 * @param propertyName
	 *            propName
	 * @param derivedDataBinder
	 *            DerivedDataBinder
	 */
	public void addDerivedProp(String propertyName, DerivedDataBinder derivedDataBinder) {
		derivedVbs.put(propertyName, derivedDataBinder);
	}

	/**
	 * make Pdu.
	 *
	 * @param entity
	 *            Entity
	 * @param index
	 *            index
	 * @param info
	 *            SnmpProtocolPara
	 * @return PDU
	 */
	public PDU makePdu(Object entity, String index, SnmpProtocolPara info) {
		PDU pdu = null;
		// SNMPv3 needs a ScopedPDU. The context name is set only when it is non-empty.
		if (info.getVersionID() == EnumSnmpVersion.SNMP_VERSION_V3) {
			pdu = new ScopedPDU();
			String contextName = info.getContextName();
			if (contextName != null && !contextName.isEmpty()) {
				((ScopedPDU) pdu).setContextName(new OctetString(contextName));
			}
		} else {
			pdu = new PDU();
		}
		// The hardware-based flag gates two sets of vbs. The flag vb itself is sent only when the
		// entity's value is true. The data size and fill vbs of an IcmpJitterTest are sent only
		// when the flag is false. A null flag value drops the vb in both cases.
		VbInfo isHardwaveBasedInfo = vbs.get("nqaAdminParaHardwareBased");
		for (VbInfo vbInfo : vbs.values()) {
			String vbName = vbInfo.getName();
			if (vbName.equalsIgnoreCase("nqaAdminParaHardwareBased")) {
				Object result = VbInfo.getObjectValue(entity, vbInfo.bindingArg);
				if (result == null) {

					continue;
				} else {
					boolean isHardwaveBased = (Boolean) result;
					if (!isHardwaveBased) {
						continue;
					}
				}
			}

			if (isValidVb(entity, vbName)) {
				Object result = VbInfo.getObjectValue(entity, isHardwaveBasedInfo.bindingArg);
				if (result == null) {
					continue;
				} else {
					boolean isHardwaveBased = (Boolean) result;
					if (isHardwaveBased) {
						continue;
					}
				}
			}

			// Vbs that yield a null binding are left out of the PDU.
			VariableBinding vb = vbInfo.makeVb(entity, index);

			if (vb != null) {
				logger.info(vb.getOid() + "=" + vb.getVariable());
				pdu.add(vb);
			}
		}

		return pdu;
	}

	private boolean isValidVb(Object entity, String vbName) {
		return (vbName.equalsIgnoreCase("nqaAdminParaDataSize")
				|| vbName.equalsIgnoreCase("nqaAdminParaDataFill"))
				&& entity.getClass().getSimpleName().equalsIgnoreCase("IcmpJitterTest");
	}

	/**
	 * make get pdu.
	 *
	 * @param index
	 *            index
	 * @param info
	 *            SnmpProtocolPara
	 * @return PDU
	 */
	public PDU makeGetPdu(String index, SnmpProtocolPara info) {
		return createPdu(index, info);

	}

	/**
	 * make get pdu.
	 * 
	 * @param info
	 *            SnmpProtocolPara
	 * @return PDU
	 */
	public PDU makeGetPdu(SnmpProtocolPara info) {
		return createPdu(info);
	}

	/**
	 * Get PDU for bare vb OIDs; the overload taking an index appends it to each OID.
	 */
	private PDU createPdu(SnmpProtocolPara info) {
		PDU pdu = null;
		if (info.getVersionID() == EnumSnmpVersion.SNMP_VERSION_V3) {
			pdu = new ScopedPDU();
			for (VbInfo vbInfo : vbs.values()) {
				pdu.add(vbInfo.makeGetVb());
			}
			String contextName = info.getContextName();
			if (contextName != null && !contextName.isEmpty()) {
				((ScopedPDU) pdu).setContextName(new OctetString(contextName));
			}
		} else {
			pdu = new PDU();
			for (VbInfo vbInfo : vbs.values()) {
				pdu.add(vbInfo.makeGetVb());
			}
		}
		return pdu;
	}

	private PDU createPdu(String index, SnmpProtocolPara info) {
		PDU pdu = null;
		if (info.getVersionID() == EnumSnmpVersion.SNMP_VERSION_V3) {
			pdu = new ScopedPDU();
			for (VbInfo vbInfo : vbs.values()) {
				pdu.add(vbInfo.makeGetVb(index));
			}
			String contextName = info.getContextName();
			if (contextName != null && !contextName.isEmpty()) {
				((ScopedPDU) pdu).setContextName(new OctetString(contextName));
			}
		} else {
			pdu = new PDU();
			for (VbInfo vbInfo : vbs.values()) {
				pdu.add(vbInfo.makeGetVb(index));
			}
		}
		return pdu;
	}

	/**
	 * populate.
	 *
	 * @param obj
	 *            Object
	 * @param pdu
	 *            PDU
	 */
	public void populate(Object obj, PDU pdu) {
		VariableBinding[] vbArray = pdu.toArray();
		populate(obj, vbArray);
	}

	/**
	 * populate.
	 *
	 * @param obj
	 *            Object
	 * @param vbArray
	 *            vbArray
	 */
	public void populate(Object obj, VariableBinding[] vbArray) {
		// make index
		for (VariableBinding vb : vbArray) {
			if (vb != null) {
				populateIndex(obj, vb);
				break;
			}
		}

		// Derived values run last so that they see every raw value collected for this row.
		Map<String, Object> valuePool = new HashMap<String, Object>();
		// iterate this action's vbinds
		for (VbInfo vbInfo : vbs.values()) {
			populateVb(obj, vbInfo, vbArray, valuePool);
		}
		// populate derived vbs
		populateDerivedValue(obj, valuePool);
	}

	/**
	 * populate.
	 *
	 * @param obj
	 *            Object
	 * @param vbArray
	 *            vbArray
	 * @param valuePool
	 *            valuePool
	 */
	public void populate(Object obj, VariableBinding[] vbArray, Map<String, Object> valuePool) {
		// Fills only plain vbs into the caller's pool, skipping index decoding and derived
		// properties. This lets a caller accumulate one pool across several responses before
		// deriving.
		for (VbInfo vbInfo : vbs.values()) {
			populateVb(obj, vbInfo, vbArray, valuePool);
		}
	}

	/**
	 * The index is the tail of the instance OID after the first registered vb's OID. For example,
	 * a vb of 1.3.6.1.2.1.2.2.1.10 and an instance of 1.3.6.1.2.1.2.2.1.10.5 give the index {5}.
	 * The instance must extend that OID, or the array length goes negative.
	 */
	private void populateIndex(Object obj, VariableBinding vb) {
		if (indices.isEmpty()) {
			return;
		}
		int[] value = vb.getOid().getValue();
		int[] oid = getFirstOid();
		int[] indexInt = new int[value.length - oid.length];
		System.arraycopy(value, oid.length, indexInt, 0, indexInt.length);

		// Index parts are consumed in the order they were added. Each part takes its share and
		// returns the rest.
		for (VbInfo indexInfo : indices) {
			indexInt = indexInfo.populateIndex(obj, indexInt);
		}
	}

	private void populateVb(Object obj, VbInfo vbInfo, VariableBinding[] vbArray, Map<String, Object> valuePool)
			throws RuntimeException {
		// The first non-exception binding whose OID starts with the vb OID wins. If none matches,
		// the pool is left without an entry unless a null binding marked the vb.
		for (VariableBinding instVb : vbArray) {
			if (instVb == null) {
				valuePool.put(vbInfo.name, null);// use null mark this vb not
				// support.
				continue;
			}
			if (!isMatch(instVb, vbInfo))
				continue;
			Variable var = instVb.getVariable();
			// exception values (e.g. noSuchObject) are skipped.
			if (!var.isException()) {
				saveVbInfoMap(obj, vbInfo, var, valuePool);
				return;
			}
		}
	}

	private void saveVbInfoMap(Object obj, VbInfo vbInfo, Variable var, Map<String, Object> valuePool) {
		// A null result leaves the pool untouched, so an earlier null marker stays.
		Object value = vbInfo.populate(obj, var);
		if (value != null) {
			valuePool.put(vbInfo.name, value);
		}
	}

	/**
	 * Depends on vbs being a LinkedHashMap, since the first vb added defines the index offset.
	 * With no vbs it returns an empty array, so the whole OID becomes the index.
	 */
	private int[] getFirstOid() {
		int[] oid = new int[0];
		Collection<VbInfo> vbInfos = vbs.values();
		Iterator<VbInfo> it = vbInfos.iterator();
		if (it.hasNext()) {
			VbInfo vbInfo = it.next();
			oid = vbInfo.oid.getValue();
		}
		return oid;
	}

	private void populateDerivedValue(Object obj, Map<String, Object> valuePool) {
		// Each binder sees only the raw values. Derived results are written to the entity but are
		// never added to the pool.
		for (Map.Entry<String, DerivedDataBinder> entry : derivedVbs.entrySet()) {
			String prop = entry.getKey();
			DerivedDataBinder binder = entry.getValue();
			Object value = binder.makeDerived(valuePool, prop);
			ObjectUtil.setPropertyValue(obj, prop, value);
		}
	}

	private boolean isMatch(VariableBinding vb, VbInfo vbInfo) {
		// prefix match: instance oids carry the index after the vb oid.
		return vb.getOid().startsWith(vbInfo.oid);
	}

	/**
	 * add index Args.
	 *
	 * @param idx
	 *            idx
	 * @param syntax
	 *            SnmpSyntax
	 * @param dataBindingType
	 *            dataBindingType
	 * @param dataBindingArg
	 *            dataBindingArg
	 */
	public void addIndex(String idx, SnmpSyntax syntax, DataBindingType dataBindingType, Object dataBindingArg) {
		// The index parts are decoded in the order of these calls, so call order must match the
		// table's index order.
		VbInfo indexInfo = new VbInfo();
		indexInfo.indexIs = true;
		indexInfo.oid = new OID(idx);
		indexInfo.syntax = syntax;
		indexInfo.bindingType = dataBindingType;
		indexInfo.bindingArg = dataBindingArg;

		indices.add(indexInfo);
	}

	/**
	 * add index Args.
	 *
	 * @param syntax
	 *            SnmpSyntax
	 * @param dataBindingType
	 *            dataBindingType
	 * @param dataBindingArg
	 *            dataBindingArg
	 */
	public void addIndex(SnmpSyntax syntax, DataBindingType dataBindingType, Object dataBindingArg) {
		VbInfo indexInfo = new VbInfo();
		indexInfo.indexIs = true;
		indexInfo.syntax = syntax;
		indexInfo.bindingType = dataBindingType;
		indexInfo.bindingArg = dataBindingArg;

		indices.add(indexInfo);
	}

	/**
	 * add index Args.
	 *
	 * @param syntax
	 *            SnmpSyntax
	 * @param dataBindingType
	 *            dataBindingType
	 * @param dataBindingArg
	 *            dataBindingArg
	 * @param indexDataBinder
	 *            IndexDataBinder
	 */
	public void addIndex(SnmpSyntax syntax, DataBindingType dataBindingType, Object dataBindingArg,
			DataBinder indexDataBinder) {
		VbInfo indexInfo = new VbInfo();
		indexInfo.indexIs = true;
		indexInfo.syntax = syntax;
		indexInfo.bindingType = dataBindingType;
		indexInfo.bindingArg = dataBindingArg;

		indexInfo.binder = indexDataBinder;

		indices.add(indexInfo);
	}

	/**
	 * add index Args.
	 *
	 * @param oid
	 *            oid
	 * @param syntax
	 *            SnmpSyntax
	 * @param dataBindingType
	 *            dataBindingType
	 * @param dataBindingArg
	 *            dataBindingArg
	 * @param indexDataBinder
	 *            IndexDataBinder
	 */
	public void addIndex(String oid, SnmpSyntax syntax, DataBindingType dataBindingType, Object dataBindingArg,
			DataBinder indexDataBinder) {
		VbInfo indexInfo = new VbInfo();
		indexInfo.indexIs = true;
		indexInfo.oid = new OID(oid);
		indexInfo.syntax = syntax;
		indexInfo.bindingType = dataBindingType;
		indexInfo.bindingArg = dataBindingArg;

		indexInfo.binder = indexDataBinder;

		indices.add(indexInfo);
	}
	 
	@Override
	public SnmpActionInfo clone() throws CloneNotSupportedException {
		SnmpActionInfo result = null;
		try {
			result = (SnmpActionInfo) super.clone();

			result.indices = new CopyOnWriteArrayList<VbInfo>();
			for (VbInfo index : indices) {
				result.indices.add(index.clone());
			}

			result.vbs = new LinkedHashMap<String, VbInfo>();
			for (Map.Entry<String, VbInfo> vbEntry : vbs.entrySet()) {
				String propName = vbEntry.getKey();
				VbInfo vb = vbEntry.getValue();
				result.vbs.put(propName, vb.clone());
			}

			result.derivedVbs = new LinkedHashMap<String, DerivedDataBinder>(derivedVbs);

			result.nextActions = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, Object> actEntry : nextActions.entrySet()) {
				String condition = actEntry.getKey();
				Object nextAct = actEntry.getValue();
				result.nextActions.put(condition, nextAct);
			}
		} catch (CloneNotSupportedException e) {
			logger.error("clone failed", e.getMessage());
		}
		return result;
	}

	/**
	 * Add a next action to this action.
	 *
	 * @param state
	 *            the state in which next action is invoked.
	 * @param nextAction
	 *            the next action id or name.
	 */
	public void addNextAction(String state, Object nextAction) {
		nextActions.put(state, nextAction);
	}	
	
	/**
	 * Get the next action of this action.
	 *
	 * @param state
	 *            the state in which next action is invoked.
	 * @return Object while get Next Action
	 */
	public Object getNextAction(String state) {
		return nextActions.get(state);
	} 
	
	/**
	 * Same as the three-argument populate with a fresh pool. It returns the raw values keyed by vb
	 * name, with null marking an unsupported vb.
	 */
	public Map<String, Object> getPlainDataMap(Object entity,
			VariableBinding[] vbs) throws RuntimeException {
		Map<String, Object> valuePool = new HashMap<String, Object>();
		for (VbInfo vbInfo : this.vbs.values()) {
			populateVb(entity, vbInfo, vbs, valuePool);
		}
		return valuePool;
	}

	/**
	 * set Name.
	 *
	 * @param name
	 *            String
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * set Type.
	 *
	 * @param type
	 *            ActionType
	 */
	public void setType(ActionType type) {
		this.type = type;
	}

	/**
	 * set Target.
	 *
	 * @param target
	 *            ActionTarget
	 */
	public void setTarget(ActionTarget target) {
		this.target = target;
	}

	public Class getEntity() {
		return entity;
	}

	public void setEntity(Class entity) {
		this.entity = entity;
	}

	public boolean isNeedIndex() {
		return needIndex;
	}

	public void setNeedIndex(boolean needIndex) {
		this.needIndex = needIndex;
	}

	public boolean isUseMyOwnIndex() {
		return useMyOwnIndex;
	}

	public void setUseMyOwnIndex(boolean useMyOwnIndex) {
		this.useMyOwnIndex = useMyOwnIndex;
	}

	public boolean isNeedCollectTime() {
		return needCollectTime;
	}

	public void setNeedCollectTime(boolean needCollectTime) {
		this.needCollectTime = needCollectTime;
	}

	public boolean isNeedGetTableTime() {
		return needGetTableTime;
	}

	public void setNeedGetTableTime(boolean needGetTableTime) {
		this.needGetTableTime = needGetTableTime;
	}

	/**
	 * Returns the live list; changes affect index decoding and inheritance.
	 */
	public CopyOnWriteArrayList<VbInfo> getIndices() {
		return indices;
	}
 

	/**
	 * get DerivedVbs.
	 *
	 * @return derivedVbs
	 */
	public Map<String, DerivedDataBinder> getDerivedVbs() {
		return derivedVbs;
	}
}
