/*
 * An empty class with no fields or methods.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.deploy;

public class Task {

}
