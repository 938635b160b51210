// Stand-in for Fabric (the Twitter Kit's host, can't be had): a kit it starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
