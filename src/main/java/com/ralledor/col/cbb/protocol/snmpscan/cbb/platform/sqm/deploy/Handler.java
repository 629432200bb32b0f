/*
 * Success and failure callbacks that take no action.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.platform.sqm.deploy;

public class Handler {
	
	public void handOk() {
	}
	
	public void handFail(String errorMsg) {
	}
}
