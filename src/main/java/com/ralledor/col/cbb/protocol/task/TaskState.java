/*
 * Lifecycle states of a slow task, each carrying an integer code: 0, 1 or -1.
 */
package com.ralledor.col.cbb.protocol.task;

public enum TaskState {
	
    RUNNING(0),  
    SUCESS(1),   
    FAILURE(-1),   
    ;

    private int value;

    public int intValue() { 
        return value; 
    }

    private TaskState(int value) { 
        this.value = value; 
    }
}
