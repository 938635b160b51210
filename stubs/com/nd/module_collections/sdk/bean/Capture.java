// Stand-in for the social collections module's video cover bean (the module is not in the project):
// a plain bean whose public fields are the cover image's dentry id, mime, size in pixels and bytes,
// alt text and MD5, as the e-learning collection's video collection hands it on.
package com.nd.module_collections.sdk.bean;

import java.io.Serializable;

public class Capture implements Serializable {

    public String image;
    public String mime;
    public int width;
    public int height;
    public long size;
    public String alt;
    public String md5;
}
