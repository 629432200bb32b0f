/*
 * Describes one SNMP variable binding and converts values between model objects and SNMP in both
 * directions. getValue supplies the source value, either bindingArg itself (FIXED) or a dotted
 * property read from an object (PROP). For outgoing data, makeVb builds an instance binding whose
 * Variable is made by syntax or by a ReadWriteDataBinder, and asIndex renders an index value as
 * sub-identifiers. For incoming data, populate converts a received Variable and writes it to the
 * property, while populateIndex decodes the leading sub-identifiers of an instance suffix and
 * returns the rest so several index bindings can be applied in turn. indexIs separates the two
 * roles, and the role-specific methods assert it.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm.snmp;

import com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common.IPAddress;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.ObjectUtil;
import com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.util.SqmStringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.snmp4j.smi.Counter32;
import org.snmp4j.smi.Counter64;
import org.snmp4j.smi.Gauge32;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.IpAddress;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.springframework.util.Assert;

/**
 * Describes a variable binding: its OID, SNMP syntax and how its value is
 * bound to a model object.
 * 
 */
public class VbInfo implements Cloneable {

   private static final Logger logger = LoggerFactory.getLogger(VbInfo.class);

    /**
     * Integer32 code used for Boolean false in getInt; true is 1.
     */
    private static final int NUM_TWO = 2;

    /**
     * Number of sub-identifiers an IpAddress index consumes.
     */
    private static final int IP_INDEX_LENGTH = 4;

    String name;

    /**
     * The OID of the management object, without instance suffix.
     */
    OID oid;

    /**
     * Whether this binding is an index.
     */
    boolean indexIs;

    /**
     * The SNMP syntax of the value.
     */
    SnmpSyntax syntax;

    /**
     * How the value is obtained: fixed argument or object property.
     */
    DataBindingType bindingType;

    /**
     * Whether a value is required.
     */
    boolean mustIs = false;

    /**
     * The fixed value or the property path, depending on the binding type.
     */
    Object bindingArg;

    /**
     * Optional. Its runtime type selects the hook: ReadWriteDataBinder in makeVb, ReadDataBinder
     * in populate, and IndexDataBinder in asIndex and the index parsers.
     */
    DataBinder binder;

    /**
     * Value to test the made variable against.
     */
    Object value1;

    /**
     * true: test pass if equal, false: test pass if not equal.
     */
    boolean equalIs = true;

    /**
     * Employ attribute locator method to get attribute value.
     * 
     * @param obj
     *            Object whose attribute value is read along the dotted path.
     * @param bindingArgPara
     *            the dotted property path.
     * @return Object Value.
     */
    public static Object getObjectValue(Object obj, Object bindingArgPara) {
        // bindingArgPara must be a String. For "a.b.c" it reads a from obj, then b from that, then
        // c. A path with no dot reads a single property.
        Object result = null;
        Object obj1 = obj;
        // 取属性表达式
        String[] strBindingArgs = ((String) bindingArgPara).split("\\.");
        int i = 0;
        while (i < strBindingArgs.length - 1) {
            obj1 = ObjectUtil.getPropertyValue(obj1, strBindingArgs[i++]);
        }
        result = ObjectUtil.getPropertyValue(obj1, strBindingArgs[i]);
        return result;
    }

    /**
     * Encodes a string as index: its length followed by the code of each
     * character, separated by '.'.
     */
    private static String toAdminStr(String s) {
        // Example: "ab" becomes "2.97.98", the length followed by each character code.
        StringBuilder buf = new StringBuilder();
        buf.append(s.length()).append('.');
        for (int i = 0; i < s.length(); i++) {
            buf.append((int) s.charAt(i));
            if (i < s.length() - 1) {
                buf.append('.');
            }
        }
        return buf.toString();
    }

    /**
     * Used only for non-index bindings. It appends the given suffix and sets no value, which is
     * the form a GET request needs.
     */
    VariableBinding makeGetVb(String index) {
        Assert.isTrue(!indexIs, "indexIs is true.");
        return new VariableBinding(new OID(oid.toString() + "." + index));
    }

    /**
     * Uses the bare OID without a suffix, and this overload does not check indexIs.
     */
    VariableBinding makeGetVb() {
        return new VariableBinding(new OID(oid.toString()));
    }

    /**
     * Returns null when the value is null or "" and mustIs is false, or when makeVariable rejects
     * the value. When mustIs is true and the value is empty, the binding is returned without a
     * variable set.
     */
    VariableBinding makeVb(Object obj, String index) {
        Assert.isTrue(!indexIs, "indexIs is true.");
        VariableBinding vb = new VariableBinding(new OID(oid.toString() + "."
                + index));
        Object v = getValue(obj);
        if (v != null && !"".equals(v)) {
            Variable var = null;

            // A ReadWriteDataBinder result is used as is, skipping both the syntax conversion and
            // the value1 test.
            if (binder instanceof ReadWriteDataBinder) {
                var = ((ReadWriteDataBinder) binder).toVariable(v);
            } else {
                var = makeVariable(v);
                if (var == null) {
                    return null;
                }
            }
            vb.setVariable(var);
        } else {
            if (!mustIs) {
                return null;
            }
            Assert.isNull(null, "v should not be empty.");
        }
        return vb;
    }

    private Variable makeVariable(Object v) {
        Variable o = null;
        // TIMETICKS has no case here, so it yields null and makeVb returns null.
        switch (this.syntax) {
        case INT:
            o = getInt(v);
            break;

        case GAUGE:
            o = getGAUGE(v);
            break;
        case COUNTER:
            o = getCOUNTER(v);
            break;
        case COUNTER64:
            o = getCOUNTER64(v);
            break;
        case ADMIN_STR:
        case DISP_STR:
            o = new OctetString(String.valueOf(v));
            break;

        case IpAddress:
            o = new IpAddress(v.toString());
            break;
        default:
            break;
        }
        if (null == o) {
            return null;
        }
        // With equalIs true and value1 "5", a value of 5 gives true XOR true = false and is kept,
        // while 6 gives true XOR false = true and is dropped. With equalIs false the test is
        // inverted.
        if (null != value1) {
            if (isEqual() ^ value1.toString().equals(o.toString())) {
                return null;
            }
        }
        return o;
    }

    /**
     * Like getCOUNTER and getGAUGE below, it requires a Number and rejects negative values with
     * null instead of building a variable.
     */
    private Variable getCOUNTER64(Object v) {
        if (((Number) v).longValue() < 0) {
            return null;
        }
        return new Counter64(((Number) v).longValue());
    }

    private Variable getCOUNTER(Object v) {
        if (((Number) v).longValue() < 0) {
            return null;
        }
        return new Counter32((((Number) v).longValue()));
    }

    private Variable getGAUGE(Object v) {
        if (((Number) v).longValue() < 0) {
            return null;
        }
        return new Gauge32((((Number) v).longValue()));
    }

    /**
     * An enum maps to its ordinal, so the third constant gives 2. Boolean maps to 1 or NUM_TWO.
     * Any other value must be a Number, and negative numbers are rejected.
     */
    private Variable getInt(Object v) {
        if (v instanceof Enum) {
            return new Integer32(((Enum<?>) v).ordinal());
        }
        if (v instanceof Boolean) {
            return new Integer32((Boolean) v ? 1 : NUM_TWO);
        }

        if (((Number) v).intValue() < 0) {
            return null;
        }
        return new Integer32(((Number) v).intValue());
    }

    /**
     * Returns "" when the value is null or the binder maps it to empty, and makeIndex then skips
     * it. "1.0" passes through unchanged. Integer-like syntaxes and IpAddress use toString, with
     * enums turned into their ordinal. All other syntaxes, including COUNTER64, are
     * length-prefixed codes: an INT value 7 gives "7" and a DISP_STR "ab" gives "2.97.98".
     */
    public String asIndex(Object obj) {
        Assert.isTrue(indexIs, "indexIs is false.");
        Object v = getValue(obj);
        if (v == null) {
            return "";
        }
        if (binder instanceof IndexDataBinder) {
            v = ((IndexDataBinder) binder).toIndexSegment(v);
        }
        if (v == null || "".equals(v.toString())) {
            return "";
        }
        if ("1.0".equals(v.toString())) {
            return v.toString();
        }
        switch (syntax) {
        case INT:
        case GAUGE:
        case COUNTER:
        case IpAddress:    
        case TIMETICKS:
            if (v instanceof Enum) {
                v = new Integer32(((Enum<?>) v).ordinal());
            }
            break;

        default:
            v = toAdminStr(v.toString());
            break;
        }
        return v.toString();
    }

    private Object getValue(Object obj) {
        Object result = null;
        // Any other binding type leaves the result null.
        switch (bindingType) {
        case FIXED:
            result = bindingArg;
            break;
        case PROP:
            result = getObjectValue(obj, bindingArg);
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * Converts the variable to a value and, for property binding, sets it on
     * the object.
     * 
     * @param obj
     *            Object
     * @param v
     *            Variable
     */
    Object populate(Object obj, Variable v) {
        Object value = null;

        // The binder is skipped for a Null variable, so an empty response maps to null. Without a
        // binder, ADMIN_STR has no case and also yields null.
        if (binder instanceof ReadDataBinder && !(v instanceof Null)) {
            // The binder converts the SNMP variable itself.
            value = ((ReadDataBinder) binder).parseVariable(v);

        } else {
            if ("Null".equals(v.toString())) {
                value = null;
            } else {

                switch (syntax) {
                case INT:
                    value = v.toInt();
                    break;
                case GAUGE:
                case COUNTER:
                case COUNTER64:
                case TIMETICKS:
                    value = v.toLong();
                    break;
                case DISP_STR:
                    value = v.toString();
                    break;
                case IpAddress:
                    value = new IPAddress(v.toString());
                    break;
                default:
                    break;
                }
            }
        }
        // For PROP bindings the property is written even when the value is null. The converted
        // value is returned for every binding type.
        if (bindingType == DataBindingType.PROP) {
            populate(obj, value);
        }
        return value;
    }

    /**
     * bindingArg is passed here as one property name, not split on dots as getObjectValue does. A
     * null obj is skipped.
     */
    private void populate(Object obj, Object value) {

        if (bindingType != DataBindingType.PROP) {
            return;
        }
        // property: set attr
        String propName = (String) bindingArg;

        if (obj != null) {
            ObjectUtil.setPropertyValue(obj, propName, value);
        }
    }

    /**
     * Populates this index from the leading sub-identifiers and returns the
     * remaining ones.
     * 
     * @param index
     *            int[]
     */
    int[] populateIndex(Object obj, int[] index) {

        // Integer syntaxes consume exactly one sub-identifier, an IpAddress its four octets. String
        // syntaxes consume the length plus that many codes. Example: ADMIN_STR with [2, 97, 98, 5]
        // sets "ab" and returns [5].
        int cursor = 0;
        int len = index.length;
        switch (syntax) {
        case INT:
        case GAUGE:
        case COUNTER:
        case TIMETICKS:
            populateIntIndex(obj, index);
            cursor++;
            break;
        case IpAddress:
            populateIpIndex(obj, index);
            cursor += IP_INDEX_LENGTH;
            break;
        default:
            cursor += populateAdminStrIndex(obj, index);
        }
        // The rest is copied so the next index binding can continue from it. For example, INT with
        // [3, 2, 97, 98] consumes 3 and returns [2, 97, 98]. If nothing is left, an empty array is
        // returned.
        int subIndexLen = len - cursor;
        int[] subIndex = null;
        if (subIndexLen > 0) {
            subIndex = new int[subIndexLen];
            System.arraycopy(index, cursor, subIndex, 0, subIndexLen);
        } else {
            subIndex = new int[0];
        }
        return subIndex;
    }

    /**
     * The binder may translate the raw sub-identifier. A null from it sets nothing, but one
     * sub-identifier is still consumed.
     */
    private void populateIntIndex(Object obj, int[] index) {
        Object value = index[0];

        if (binder instanceof IndexDataBinder) {
            value = ((IndexDataBinder) binder).parseIndexSegment(value);
        }
        if (value != null) {
            populateIndex(obj, value);
        }
    }

    private void populateIpIndex(Object obj, int[] index) {
        // Requires four sub-identifiers, one per octet, e.g. [127, 0, 0, 1] gives 127.0.0.1.
        Object value = new IPAddress(index[0] + "." + index[1] + "." + index[2] + "." + index[3]);

        if (binder instanceof IndexDataBinder) {
            value = ((IndexDataBinder) binder).parseIndexSegment(value);
        }
        if (value != null) {
            populateIndex(obj, value);
        }
    }

    private int populateAdminStrIndex(Object obj, int[] index) {
        if (index == null || index.length == 0) {
            return 0;
        }
        int len = index[0];
        // With a bad length the whole array is treated as consumed, so the remainder is empty. For
        // example, [5, 97] claims 5 codes but has only 1, so the method returns 2.
        if (len < 0 || len > index.length - 1) {
            logger.warn("Invalid string index length: {}, available sub-identifiers: {}",
                    len, index.length - 1);
            return index.length;
        }
        StringBuilder buf = new StringBuilder(len);
        for (int i = 1; i <= len; i++) {
            buf.append((char) index[i]);
        }

        Object value = buf.toString();
        if (binder instanceof IndexDataBinder) {
            value = ((IndexDataBinder) binder).parseIndexSegment(value);
        }
        // A segment the binder maps to null is still consumed whole: the length and its codes.
        if (value == null) {
            return len + 1;
        }
        populateIndex(obj, value);
        return len + 1;
    }

    /**
     * A FIXED binding only logs a mismatch, since populate writes only PROP bindings. A PROP
     * binding gets the decoded value written to its property.
     */
    private void populateIndex(Object obj, Object value) {
        // 静态简单匹配.
        if (bindingType == DataBindingType.FIXED
                && !SqmStringUtils.equalsT(value, bindingArg)) {
            logger.info("Fixed index value NOT matches, actual: {}, expected: {}",
                    value, bindingArg);
            return;
        }
        populate(obj, value);
    }

    @Override
    protected VbInfo clone() throws CloneNotSupportedException {
        VbInfo clone = null;
        try {
            // The copy is shallow, so oid, binder, bindingArg and value1 are shared with the
            // original.
            clone = (VbInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            logger.error("clone failed: {}", e.getMessage());
        }
        return clone;
    }

    public boolean isIndex() {
        return indexIs;
    }

    /**
     * Switches the role checks: asIndex asserts true, while makeVb and makeGetVb(String) assert
     * false.
     */
    public void setIndex(boolean isIndex) {
        this.indexIs = isIndex;
    }

    public boolean isMust() {
        return mustIs;
    }

    public void setMust(boolean isMust) {
        this.mustIs = isMust;
    }

    public boolean isEqual() {
        return equalIs;
    }

    public void setEqual(boolean isEqual) {
        this.equalIs = isEqual;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OID getOid() {
        return oid;
    }

    public void setOid(OID oid) {
        this.oid = oid;
    }

    public SnmpSyntax getSyntax() {
        return syntax;
    }

    public void setSyntax(SnmpSyntax syntax) {
        this.syntax = syntax;
    }

    public DataBindingType getBindingType() {
        return bindingType;
    }

    public void setBindingType(DataBindingType bindingType) {
        this.bindingType = bindingType;
    }

    public Object getBindingArg() {
        return bindingArg;
    }

    public void setBindingArg(Object bindingArg) {
        this.bindingArg = bindingArg;
    }

    public DataBinder getBinder() {
        return binder;
    }

    public void setBinder(DataBinder binder) {
        this.binder = binder;
    }

    public Object getValue1() {
        return value1;
    }

    /**
     * Compared by toString with each variable makeVariable builds, using the equalIs sense.
     */
    public void setValue1(Object value1) {
        this.value1 = value1;
    }
}
