/*
 * Holds one crash's core fields with plain getters and setters and no validation; a new instance
 * starts with null strings, zero numbers and a null behavior_path.
 */
package com.nd.sdp.crashmonitor.net;

import java.util.ArrayList;

/**
 * 一次崩溃的核心信息：崩溃时存为文件，上传时作为报告内容
 */
public class CrashReportBean {

    /**
     * Field names keep their snake-case spelling, and each getter and setter pair follows that
     * spelling exactly.
     */
    private String app_version;
    private int build_version;
    /**
     * battery, free_disk_space and free_memory are Strings, so any units or formatting are
     * whatever the writer puts in.
     */
    private String battery;
    /**
     * setBehavior_path stores the given list itself, so later changes to that list show up in the
     * bean.
     */
    private ArrayList<String> behavior_path;
    private String stack;
    private String arch;
    private String free_disk_space;
    private String system_version;
    private long occur_time;
    private String free_memory;
    /**
     * is_root is an int rather than a boolean.
     */
    private int is_root;
    private String network_type;
    private long run_duration;
    /**
     * uid is a long, the same type CrashFileManager.getExtendsZipX takes for its upload name.
     */
    private long uid;
    /**
     * Holds a path as a String; zipExtends returns the zip's absolute path in that form.
     */
    private String extra_zip_path;

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public int getBuild_version() {
        return build_version;
    }

    public void setBuild_version(int build_version) {
        this.build_version = build_version;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public ArrayList<String> getBehavior_path() {
        return behavior_path;
    }

    public void setBehavior_path(ArrayList<String> behavior_path) {
        this.behavior_path = behavior_path;
    }

    public String getStack() {
        return stack;
    }

    public void setStack(String stack) {
        this.stack = stack;
    }

    public String getArch() {
        return arch;
    }

    public void setArch(String arch) {
        this.arch = arch;
    }

    public String getFree_disk_space() {
        return free_disk_space;
    }

    public void setFree_disk_space(String free_disk_space) {
        this.free_disk_space = free_disk_space;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public long getOccur_time() {
        return occur_time;
    }

    public void setOccur_time(long occur_time) {
        this.occur_time = occur_time;
    }

    public String getFree_memory() {
        return free_memory;
    }

    public void setFree_memory(String free_memory) {
        this.free_memory = free_memory;
    }

    public int getIs_root() {
        return is_root;
    }

    public void setIs_root(int is_root) {
        this.is_root = is_root;
    }

    public String getNetwork_type() {
        return network_type;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public long getRun_duration() {
        return run_duration;
    }

    public void setRun_duration(long run_duration) {
        this.run_duration = run_duration;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getExtra_zip_path() {
        return extra_zip_path;
    }

    public void setExtra_zip_path(String extra_zip_path) {
        this.extra_zip_path = extra_zip_path;
    }
}
