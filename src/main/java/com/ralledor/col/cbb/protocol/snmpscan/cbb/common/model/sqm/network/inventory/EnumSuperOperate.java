/*
 * Super-user command types, with int and string lookups that map 0, 1 and 2 to NO_OPERATE, READ
 * and WRITE.
 */
package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory;

/**
 * 超级用户命令类型
 * 
 */
public enum EnumSuperOperate
{
    NO_OPERATE, READ, WRITE;

    /**
     * 通过整型数值取枚举值
     * 
     * @param value 待转换的整型值
     * @return 超级用户命令类型
     */
    public static EnumSuperOperate valueOf(int value)
    {
        // Any other code, such as 3 or -1, leaves this null and it is returned as is.
        EnumSuperOperate result = null;

        switch (value)
        {
            case 0:
                result = NO_OPERATE;
                break;
            case 1:
                result = READ;
                break;
            case 2:
                result = WRITE;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 通过字符串数值取枚举值
     * 
     * @param value 待转换的字符串数值
     * @return 超级用户命令类型
     */
    public static EnumSuperOperate valueOfString(String value)
    {
        EnumSuperOperate result = null;

        // Only the exact strings "0", "1" and "2" match; null or anything else yields null.
        if ("0".equals(value))
        {
            result = NO_OPERATE;
        }
        else if ("1".equals(value))
        {
            result = READ;
        }
        else if ("2".equals(value))
        {
            result = WRITE;
        }

        return result;
    }
}
