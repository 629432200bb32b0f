package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.common;

/**
 * Period constant records the interval time.
 */
public class PeriodConstant
{
    /**
     * thirty seconds
     */
    public static final int THIRTY_SECONDS = 30;

    /**
     * one minute
     */
    public static final int ONE_MINUTES = 60;

    /**
     * five minutes
     */
    public static final int FIVE_MINUTES = 300;

    /**
     * ten minutes
     */
    public static final int TEN_MINUTES = 600;
    
    /**
     * twenty minutes
     */
    public static final int TWENTY_MINUTES = 1200;
    
    /**
     * thirty minutes
     */
    public static final int THIRTY_MINUTES = 1800;
    
    /**
     * one hour
     */
    public static final int HOUR = 3600000;
    
    /**
     * one day
     */
    public static final long DAY = 86400000;
    
    /**
     * one week
     */
    public static final long WEEK = 604800000;
    /**
     * Minimum unit is msel(millisecond level)
     */
    public static final int SECOND_MSEL = 1000;

    /**
     * no data
     */
    public static final int NO_TEST = -1;

    /**
     * One-time test
     */
    public static final int ONE_TIME_TEST = 0;

    /**
     * Duratve test
     */
    public static final int DURATVE_TEST = 99999;

    /**
     * no data, default value
     */
    public static final long NONE_VALUE = -1L;
    
    /**
     * 1Gbps(ifSpeed)
     */
    public static final long MAX_IFSPEED = 1000000000L;
}
