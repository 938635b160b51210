// Stand-in for the APM SDK's content-service entry (com.nd.apm, the maker's crash and analytics
// reporting SDK, not served by any registry).
package com.nd.apm.cs.bean;

public class Dentry {

    private String dentry_id;

    public String getDentry_id() {
        return dentry_id;
    }

    public void setDentry_id(String dentry_id) {
        this.dentry_id = dentry_id;
    }
}
