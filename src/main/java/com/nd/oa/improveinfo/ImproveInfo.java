/*
 * Process-wide enum singleton holding the page title, prompt text and numExit string;
 * ImproveInfoComponent fills it at init and ImproveInfoActivity reads the title and prompt.
 */
package com.nd.oa.improveinfo;

/**
 * 完善信息配置
 */
public enum ImproveInfo {
    instance;

    private String mTitle;
    private String mPrompt;
    private String mNumExit;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    public String getPrompt() {
        return mPrompt;
    }

    public void setPrompt(String pPrompt) {
        mPrompt = pPrompt;
    }

    public String getNumExit() {
        return mNumExit;
    }

    public void setNumExit(String pNumExit) {
        mNumExit = pNumExit;
    }
}
