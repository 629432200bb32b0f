/*
 * Runtime-retained annotation on a type or package, giving a version id and the base id it
 * inherits from; an empty base means none.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.collector.snmp.adaption.sqm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PACKAGE, ElementType.TYPE})
public @interface VersionInfo {
    String getId();
    String getBase();
    String getNamespace() default "";
    String getPrefix() default "ns2";
}
