package com.nd.smartcan.appfactory;

import com.nd.cloud.stub.CloudStore;
import com.nd.smartcan.frame.util.CloudHost;

import java.io.IOException;
import java.nio.file.Files;

import org.junit.rules.ExternalResource;

/** Runs the cloud stand-in in-process on a free port and points the cloud setting at it. */
public class CloudStoreRule extends ExternalResource {

    public CloudStore store;

    @Override
    protected void before() throws IOException {
        store = new CloudStore(Files.createTempDirectory("cloud").toFile());
        System.setProperty(CloudHost.PROPERTY, "http://127.0.0.1:" + store.start(0));
    }

    @Override
    protected void after() {
        store.stop();
        System.clearProperty(CloudHost.PROPERTY);
    }

    /** Runs the main looper until the condition holds (work done on other threads posts back to it). */
    public static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
