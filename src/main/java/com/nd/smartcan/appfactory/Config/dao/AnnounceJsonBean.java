/*
 * A plain mutable record of one light app's namespace, name, version and update time, plus a
 * version status that starts as NORMAL. It holds no logic; AppFactory fills in the namespace, name
 * and version before passing the record to the DAO.
 */
package com.nd.smartcan.appfactory.Config.dao;

/**
 * 一个轻应用的版本记录
 */
public class AnnounceJsonBean {

    public enum VERSION_STATUS {
        NORMAL, UPDATETIME_EXPIRED, VERSION_EXPIRED, MANIPULATED
    }

    private String namespace;
    private String name;
    private String version;
    private String updatetime;
    /**
     * NORMAL is the only status this class assigns, as the field default.
     */
    private VERSION_STATUS version_status = VERSION_STATUS.NORMAL;

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public VERSION_STATUS getVersion_status() {
        return version_status;
    }

    public void setVersion_status(VERSION_STATUS version_status) {
        this.version_status = version_status;
    }
}
