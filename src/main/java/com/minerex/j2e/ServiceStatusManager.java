/*
 * Bridges Java code to a native library that reports service status and supplies startup and
 * command-line arguments. The library is loaded from a system property when the class initializes.
 * The status and handler setters do nothing unless isRunAsService has been set to true before they
 * are called.
 */
package com.minerex.j2e;

public class ServiceStatusManager {

    public static boolean isRunAsService = false;

    static {
        String app = System.getProperty("j2e.app.path");
        if(app != null) {
            System.load(app);
        }
    }

    public static final int STATUS_START_PENDING  = 0x00000002;
    public static final int STATUS_RUNNING        = 0x00000004;
    public static final int STATUS_PAUSED         = 0x00000007;

    public static native String[] getCommandLineArguments();

    public static native String[] getStartupParameters();

    private static native void nativeSetServiceStatus(int status);

    private static native void nativeSetServiceStatusHandler(ServiceStatusHandler handler);

    public static void setServiceStatus(int status)
    {
        if(isRunAsService) {
            nativeSetServiceStatus(status);
        }
    }

    public static void setServiceStatusHandler(ServiceStatusHandler handler)
    {
        if(isRunAsService) {
            nativeSetServiceStatusHandler(handler);
        }
    }

}
