/*
 * Plain mutable holder for five strings: app version, system name, system version, device name and
 * a unique id. Each has a getter and a setter with no checks, and each field is null until set.
 * Nothing here fills them, so the caller must set each value before handing the object on.
 */
package com.mirero.component.sys.model;

/**
 * The device info given to web pages through the JS bridge.
 */
public class Device {
    private String uuid;
    private String version;
    private String system;
    private String sysVersion;
    private String device;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
