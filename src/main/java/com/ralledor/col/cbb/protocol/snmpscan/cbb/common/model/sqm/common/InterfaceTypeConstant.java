/*
 * Integer codes for nine interface kinds whose names match part of EnumInterfaceType; no code here
 * maps one to the other.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

public class InterfaceTypeConstant {
    public static final int NULL      = 1;   
    public static final int TRUNK     = 6;
    public static final int PPP       = 23;
    public static final int LOOKBACK  = 24;
    public static final int VLAN      = 53;    
    public static final int TUNNEL    = 131; 
    public static final int GE        = 135; 
    public static final int MPLSTE    = 150; //MPLSTE(tunnel)
    public static final int MPLS      = 166;  
    
}
