/*
 * Kinds of interface a device interface can have; DeviceInterface defaults to TRUNK_IF.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

/**
 * type of interface
 **/

public enum EnumInterfaceType
{
    NULL_IF,
    TRUNK_IF,
    PPP_BUNDLE_IF,
    LOOKBACK_IF,
    VLAN_IF,
    TUNNEL_IF,
    GE_IF,
    MPLSTE,// MPLSTE(tunnel)
    MPLS,
    VE_IF,
    DOT1Q_IF,
    QINQ_IF,
    MFR_IF,
    RNC_IF,
    PASSIVE_GROUP; //被动策略组
    
}
