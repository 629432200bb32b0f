/*
 * Holds two switch states, DISABLED and ENABLED, with no data attached.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory;

/**
 * 超级用户开关
 * 
 */
public enum EnumSuperSwitch
{
    DISABLED, ENABLED;
}
