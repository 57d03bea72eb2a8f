/*
 * Keeps the order service's base address in static state: the static initializer selects the UAT
 * settings when the class loads, and getAppServiceUrl returns that address unless a system
 * property overrides it.
 */
package com.quavevik.commontutils.base;

public class APIField {

    private static String APP_SERVICE_URL;
    private static boolean isQA;

    static {
        useUAT();
        isQA = true;
    }

    /**
     * The system property app.service.url, when set, points the app at another order service.
     */
    public static String getAppServiceUrl() {
        return System.getProperty("app.service.url", APP_SERVICE_URL);
    }

    private static void usePro() {
        isQA = false;
        APP_SERVICE_URL = "http://203.0.113.10:8888";
    }

    private static void useUAT() {
        isQA = true;
        APP_SERVICE_URL = "http://203.0.113.10:8888";
    }

}
