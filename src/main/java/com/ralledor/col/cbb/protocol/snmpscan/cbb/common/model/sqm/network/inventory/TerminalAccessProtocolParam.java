package com.ralledor.col.cbb.protocol.snmpscan.cbb.common.model.sqm.network.inventory;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.springframework.beans.BeanUtils;

/**
 * 纳管登录用户名和密码等信息
 **/
public class TerminalAccessProtocolParam implements Cloneable
{

    /**
     * super.clone and copyProperties are both shallow, so the copy shares its String and enum
     * values with this object.
     */
    @Override
    public TerminalAccessProtocolParam clone()
        throws CloneNotSupportedException
    {
        TerminalAccessProtocolParam newPara = (TerminalAccessProtocolParam) super.clone();
        BeanUtils.copyProperties(this, newPara);
        return newPara;
    }

    /**
     * @return the ip
     */
    public String getIp()
    {
        return ip;
    }

    /**
     * @return the port
     */
    public int getPort()
    {
        return port;
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * @return the effected
     */
    public boolean isEffected()
    {
        return effected;
    }

    /**
     * @return the neId
     */
    public String getNeId()
    {
        return neId;
    }

    /**
     * @return the userName
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * @return the password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * @return the superPassword
     */
    public String getSuperPassword()
    {
        return superPassword;
    }

    /**
     * @return the superLevel
     */
    public int getSuperLevel()
    {
        return superLevel;
    }

    /**
     * @return the enableSuper
     */
    public EnumSuperSwitch getEnableSuper()
    {
        return enableSuper;
    }

    /**
     * @return the superOperate
     */
    public EnumSuperOperate getSuperOperate()
    {
        return superOperate;
    }

    /**
     * @return the loginType
     */
    public EnumLoginType getLoginType()
    {
        return loginType;
    }

    /**
     * @return the commonParaTemplateid
     */
    public String getCommonParaTemplateid()
    {
        return commonParaTemplateid;
    }

    public boolean isEmptyPassword()
    {
        return emptyPassword;
    }

    /**
     * @param ip the ip to set
     */
    public void setIp(String ip)
    {
        this.ip = ip;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port)
    {
        // The 1 to 50000 range applies only when the bean is validated; this setter does not check
        // it.
        this.port = port;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * @param effected the effected to set
     */
    public void setEffected(boolean effected)
    {
        // Defaults to true.
        this.effected = effected;
    }

    /**
     * @param neId the neId to set
     */
    public void setNeId(String neId)
    {
        this.neId = neId;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName)
    {
        // Validation requires 1 to 32 characters with no CR or LF, and rejects null.
        this.userName = userName;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * @param superPassword the superPassword to set
     */
    public void setSuperPassword(String superPassword)
    {
        // Validation allows null, but a set value must be 1 to 32 characters.
        this.superPassword = superPassword;
    }

    /**
     * @param superLevel the superLevel to set
     */
    public void setSuperLevel(int superLevel)
    {
        // The 0 to 15 range is enforced only by bean validation; the default is 2.
        this.superLevel = superLevel;
    }

    /**
     * @param enableSuper the enableSuper to set
     */
    public void setEnableSuper(EnumSuperSwitch enableSuper)
    {
        this.enableSuper = enableSuper;
    }

    /**
     * @param superOperate the superOperate to set
     */
    public void setSuperOperate(EnumSuperOperate superOperate)
    {
        // Defaults to NO_OPERATE.
        this.superOperate = superOperate;
    }

    /**
     * @param loginType the loginType to set
     */
    public void setLoginType(EnumLoginType loginType)
    {
        // Has no default; stays null until set, and EnumLoginType.valueOf(int) returns null for
        // unknown codes.
        this.loginType = loginType;
    }

    /**
     * @param commonParaTemplateid the commonParaTemplateid to set
     */
    public void setCommonParaTemplateid(String commonParaTemplateid)
    {
        this.commonParaTemplateid = commonParaTemplateid;
    }

    /**
     * Named to match the JSON key isEmptyPassword rather than the field name.
     */
    public void setIsEmptyPassword(boolean isEmptyPassword)
    {
        this.emptyPassword = isEmptyPassword;
    }

    /** 地址 */
    @Size(max = 4096)
    private String ip;

    /** 端口 */
    @Min(1)
    @Max(50000)
    private int port;

    /** 接入ID */
    @Size(max = 4096)
    private String id;

    /** 是否生效 */
    private boolean effected = true;

    /** 网元id */
    @Size(max = 4096)
    private String neId;

    /** 用户名 */
    @NotNull
    @Pattern(regexp = "[^\\r\\n]+")
    @Size(min = 1, max = 32)
    private String userName;

    /** 登陆密码 */
    private String password;

    /** 超级密码 */
    @Size(min = 1, max = 32)
    private String superPassword;

    /** 超级用户模式 */
    @Min(0)
    @Max(15)
    private int superLevel = 2;

    /** 在普通用户模式下启用超级用户密码 */
    private EnumSuperSwitch enableSuper = EnumSuperSwitch.DISABLED;

    /** 超级用户下的命令 */
    private EnumSuperOperate superOperate = EnumSuperOperate.NO_OPERATE;

    /** 登录类型，包括SSH、TELNET、SNMP、NETCONF、CLI、QX、HTTP */
    private EnumLoginType loginType;

    /** 通用参数模板ID */
    private String commonParaTemplateid;

    /** 是否密码为空，可选字段，不传默认false */
    @JsonProperty("isEmptyPassword")
    private boolean emptyPassword;
}
