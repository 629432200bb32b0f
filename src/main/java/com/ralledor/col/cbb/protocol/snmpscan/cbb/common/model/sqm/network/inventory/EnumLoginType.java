package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory;

/**
 * 登录类型
 */
public enum EnumLoginType
{
    /**
     * Login types a managed element can be reached by, with two lookups that map the codes 0 to 6,
     * in declaration order, to the matching constant.
     */
    SSH, TELNET, SNMP, NETCONF, CLI, QX,HTTP;

    /**
     * 通过整型数值取枚举值
     * 
     * @param value 待转换的整型值
     * @return 登录类型
     */
    public static EnumLoginType valueOf(int value)
    {
        // Stays null for any code outside 0 to 6, so valueOf(7) returns null rather than throwing.
        EnumLoginType result = null;

        // Codes follow declaration order, so 2 gives SNMP, the third constant.
        switch (value)
        {
            case 0:
                result = SSH;
                break;
            case 1:
                result = TELNET;
                break;
            case 2:
                result = SNMP;
                break;
            case 3:
                result = NETCONF;
                break;
            case 4:
                result = CLI;
                break;
            case 5:
                result = QX;
                break;
            case 6:
                result = HTTP;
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
     * @return 登录类型
     */
    public static EnumLoginType valueOfString(String value)
    {
        // The comparison is exact: null, empty or padded input such as " 1" leaves the result
        // null.
        EnumLoginType result = null;

        if ("0".equals(value))
        {
            result = SSH;
        }
        else if ("1".equals(value))
        {
            result = TELNET;
        }
        else if ("2".equals(value))
        {
            result = SNMP;
        }
        else if ("3".equals(value))
        {
            result = NETCONF;
        }
        else if ("4".equals(value))
        {
            result = CLI;
        }
        else if ("5".equals(value))
        {
            result = QX;
        }
        else if ("6".equals(value))
        {
            result = HTTP;
        }

        return result;
    }
}
