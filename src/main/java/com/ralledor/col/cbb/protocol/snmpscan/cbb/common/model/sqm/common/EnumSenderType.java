/*
 * Sender modes: not applicable, continual, or on demand.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

public enum EnumSenderType
{
    NA, // N/A
    CONTINUAL,
    ONDEMAND
}
