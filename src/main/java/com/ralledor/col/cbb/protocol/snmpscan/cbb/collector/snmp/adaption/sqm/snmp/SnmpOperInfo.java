/*
 * Holds one named SNMP operation. It keeps an ordered list of action names, a list of index
 * bindings (VbInfo), a version, a first action name, and a table that maps each action and
 * condition to the next action, stored as a String or a List of names. getActionChain resolves the
 * names through MediationRegistry for the stored version, so setVersionInfo must come first.
 * makeIndex turns a target object into an instance suffix by asking each index binding for its
 * segment. clone copies the action list, the index bindings and the process table so the copy can
 * be edited on its own.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.ActionInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.MediationRegistry;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.OperInfo;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.smi.OID;

/**
 * SNMP operation info for the client side model. Supports an operation chain,
 * referencing sub-actions and building an 'action-router' dependence map.
 * 
 */
@SuppressWarnings("unchecked")
public final class SnmpOperInfo implements OperInfo, Cloneable {

    private static final Logger logger = LoggerFactory.getLogger(SnmpOperInfo.class);

    private String name;

    private String operator;

    private List<String> actions;

    private List<VbInfo> indices;

    private VersionInfo versionInfo;

    private String firstAction;

    /**
     * Outer key is the current action name and inner key is a condition. The value is the next
     * action, either a String or a List of names, and it is read back by getNextAction.
     */
    private Map<String, HashMap<String, Object>> actionProcessDef;

    /**
     * All three collections start empty. operator, versionInfo and firstAction stay null until
     * their setters are called.
     */
    public SnmpOperInfo(String name) {
        this.name = name;
        this.actions = new ArrayList<String>();
        this.indices = new ArrayList<VbInfo>();
        actionProcessDef = new HashMap<String, HashMap<String, Object>>();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getOperator() {
        return this.operator;
    }

    @Override
    public VersionInfo getVersionInfo() {
        return this.versionInfo;
    }

    @Override
    public void setVersionInfo(VersionInfo version) {
        this.versionInfo = version;
    }

    /**
     * Makes one registry lookup per stored name, in insertion order, so a duplicated name gives a
     * duplicated entry. Each result is cast to SnmpActionInfo. Actions that target SRC receive
     * this operation's index list through inheritIndexInfo, and the call is made on whatever
     * object the registry returns.
     */
    @Override
    public List<SnmpActionInfo> getActionChain() {
        ArrayList<SnmpActionInfo> actionList = new ArrayList<SnmpActionInfo>(
                this.actions.size());
        MediationRegistry reg = MediationRegistry.inst();
        for (String actionName : this.actions) {
            SnmpActionInfo action = (SnmpActionInfo) reg.getAction(
                    this.versionInfo, actionName);
            if (action.getTarget() == ActionInfo.ActionTarget.SRC) {
                action.inheritIndexInfo(this.indices);
            }

            actionList.add(action);
        }
        return actionList;
    }

    @Override
    public void addAction(String actionName) {
        this.actions.add(actionName);
    }

    /**
     * Dynamically removes an action.
     * 
     * @param actionName
     */
    public void rmAction(String actionName) {
        // List.remove(Object) drops only the first matching name and does nothing if the name is
        // absent.
        this.actions.remove(actionName);
    }

    /**
     * The order of addIndex calls sets the order of segments in makeIndex. The dotted OID string
     * is parsed into an OID here.
     */
    public void addIndex(String oid, SnmpSyntax syntax,
            DataBindingType dataBindingType, Object dataBindingArg) {
        VbInfo vb = new VbInfo();
        vb.indexIs = true;
        vb.oid = new OID(oid);
        vb.syntax = syntax;
        vb.bindingType = dataBindingType;
        vb.bindingArg = dataBindingArg;
        indices.add(vb);
    }
    
    /**
     * Same as the other overload, but also stores a binder. asIndex and the index-parsing methods
     * of VbInfo use it to convert segments.
     */
    public void addIndex(String oid, SnmpSyntax syntax,
            DataBindingType dataBindingType, Object dataBindingArg,IndexDataBinder binder) {
        VbInfo vb = new VbInfo();
        vb.indexIs = true;
        vb.oid = new OID(oid);
        vb.syntax = syntax;
        vb.bindingType = dataBindingType;
        vb.bindingArg = dataBindingArg;
        vb.binder = binder;
        indices.add(vb);
    }

    /**
     * Currently, only supports removing the last added index.
     */
    public void removeLastIndex() {
        // Throws IndexOutOfBoundsException when no index has been added.
        this.indices.remove(indices.size() - 1);
    }

    /**
     * Joins the index segments of the target with '.'; returns ".0" when there
     * are no indices.
     */
    public String makeIndex(Object target) {
        // A suffix of ".0" is returned only when there are no index bindings, and only in that
        // case does the result start with a dot.
        if (indices.isEmpty()) {
            return ".0";
        }
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < indices.size(); i++) {
            VbInfo vbInfo = indices.get(i);
            String segment = vbInfo.asIndex(target);
            if (segment != null && !segment.isEmpty()) {
                if (i > 0) {
                    buf.append('.');
                }
                buf.append(segment);
            }
        }

        return buf.toString();
    }

    @Override
    public SnmpOperInfo clone() throws CloneNotSupportedException {
        SnmpOperInfo clone = null;
        try {
            // super.clone copies name, operator, versionInfo and firstAction by reference. The
            // collections are replaced below.
            clone = (SnmpOperInfo) super.clone();
            // The clone gets copies of the collections; this instance keeps its own.
            clone.actions = new ArrayList<String>(actions);
            clone.indices = new ArrayList<VbInfo>(indices.size());
            for (VbInfo vbInfo : indices) {
                clone.indices.add(vbInfo.clone());
            }
            clone.actionProcessDef = new HashMap<String, HashMap<String, Object>>();
            for (Map.Entry<String, HashMap<String, Object>> entry : actionProcessDef
                    .entrySet()) {
                String actName = entry.getKey();
                HashMap<String, Object> actDef = entry.getValue();
                HashMap<String, Object> newActDef = new HashMap<String, Object>();
                for (Map.Entry<String, Object> actDefEntry : actDef.entrySet()) {
                    String actCond = actDefEntry.getKey();
                    Object nextAct  = actDefEntry.getValue();
                    List<String> newNextAct = new ArrayList<String>();
                    // A List value is copied into a new ArrayList and a String value is kept as
                    // is. Values of any other type are not carried into the clone.
                    if(nextAct instanceof List){
                    	List<String> tmpLst = (List<String>)nextAct;
                    	for(String act : tmpLst){
                    		newNextAct.add(act);
                    	}
                    	newActDef.put(actCond, newNextAct);
                    }else if(nextAct instanceof String){
                    	newActDef.put(actCond, nextAct);

                    }
                }
                clone.actionProcessDef.put(actName, newActDef);
            }
        } catch (CloneNotSupportedException e) {
            // A failure is logged and null is returned to the caller.
            logger.error("clone failed: {}", e.getMessage());
        }
        return clone;
    }
    
    /**
     * The caller must already have checked that actName has an entry and that cond holds a
     * non-null value. A String value is replaced by nextAct of any type. A List value is cleared
     * and refilled in place, so anyone holding that list, for example from getNextAction, sees the
     * new contents. If nextAct is of another type, the list is left empty.
     */
    private void putNextActWhenExist(String actName, String cond, Object nextAct) {

    	Map<String, Object> actMap = actionProcessDef.get(actName);
 
    	Object currNext = actMap.get(cond);
    	if(currNext instanceof String){
    		actMap.put(cond, nextAct);
    	}else if(currNext instanceof List){
    		List<Object> actList = (List<Object>)currNext;
    		actList.clear();
    		if(nextAct instanceof String){
    		    actList.add(nextAct);
    		}else if(nextAct instanceof List){
    		    actList.addAll((List<Object>)nextAct);
    		}else{
    			logger.error("NextAct is not support type!");
    		}  
    	}
	}

    
    /**
     * The first value for a condition is stored as given, not copied. For example,
     * put("a","ok","b") followed by put("a","ok",[c,d]) replaces the String "b" with the list
     * object. Had the first value been the list [x], a later put of "y" would leave that same list
     * holding [y].
     */
    public void putActProcessDef(String actName, String cond, Object nextAct){
        HashMap<String, Object> actMap = this.actionProcessDef.get(actName);
        if(actMap ==null){
        	actMap = new HashMap<String, Object>();
        	actMap.put(cond, nextAct);
        	this.actionProcessDef.put(actName, actMap);
        }else{
        	Object currNext = actMap.get(cond);
        	if(currNext ==null){
        		actMap.put(cond, nextAct);
        	}else{
        		putNextActWhenExist(actName,cond,nextAct);
        	}  		
        }       
    }

	/**
	 * Returns a String, a List, or null when the action or the condition is unknown, so callers
	 * must check the type.
	 */
	public Object getNextAction(String currActionName, String cond) {
        Map<String, Object> actMap = this.actionProcessDef.get(currActionName);
        if(actMap != null){
        	return actMap.get(cond);
        }
        return null;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * Returns the live list, which getActionChain and makeIndex also read.
	 */
	public List<VbInfo> getIndices() {
		return indices;
	}

	/**
	 * Replaces the list that addIndex, removeLastIndex and makeIndex work on.
	 */
	public void setIndices(List<VbInfo> indices) {
		this.indices = indices;
	}

	@Override
	public String getFirstAction() {
		return firstAction;
	}
	
	public void setFirstAction(String firstAction) {
		this.firstAction = firstAction;
	}
    
	 /**
	  * Returns the live table, so changes made through it bypass putActProcessDef.
	  */
	 public Map<String, HashMap<String, Object>> getActionProcessDef() {
		return actionProcessDef; 
	 }
}
