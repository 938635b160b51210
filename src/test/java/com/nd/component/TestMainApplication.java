package com.nd.component;

/**
 * Robolectric builds this in place of MainApplication (its Test-prefixed name). On a device the
 * runtime's own handler of uncaught exceptions is already installed when the application starts,
 * and the crash monitor hands each crash on to it; the JVM has none, so this puts one in its place
 * that prints the crash, as the JVM does, instead of the crash monitor ending the test process.
 */
public class TestMainApplication extends MainApplication {

    private static final Thread.UncaughtExceptionHandler RUNTIME_HANDLER = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace();
        }
    };

    @Override
    public void onCreate() {
        Thread.setDefaultUncaughtExceptionHandler(RUNTIME_HANDLER);
        super.onCreate();
    }
}
