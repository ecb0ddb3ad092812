package com.task.force.commonacc.sdk.utils;

public abstract class EnvironmentManager {
    public static final int OFFICIAL_ENVIRONMENT = 0;
    public static final int QA_ENVIRONMENT       = 1;
    public static final int DEV_ENVIRONMENT      = 2;

    /**
     * Stays DEV until initEnvironment runs; it is public and mutable, so any caller can change it.
     */
    public static int curEnvironment = DEV_ENVIRONMENT;

    public static void initEnvironment() {
        curEnvironment = OFFICIAL_ENVIRONMENT;
    }

    /**
     * Returns the same base whatever curEnvironment holds.
     */
    public static String getTaskForceBaseUrl() {
        return overrideHost("https://sit.gateway.example/api/");
    }

    public static String getUserDomain() {
        String domain;
        // Only QA maps to its own domain; OFFICIAL, DEV and any unknown value share the default.
        switch (curEnvironment) {
            case QA_ENVIRONMENT:
                domain = "https://dev.gateway.example/api/";
                break;
            default:
                domain = "https://sit.gateway.example/api/";
                break;
        }
        return overrideHost(domain);
    }

    public static void setTaskForceBaseUrl(String url) {}

    /**
     * The one host setting for runs and tests: when the system property "galmelix.host" (or else
     * the environment variable GALMELIX_HOST) holds a base such as "http://127.0.0.1:8080/", the
     * scheme, host and port of url are replaced by it and its path is kept. Unset, url is returned
     * as it is.
     */
    public static String overrideHost(String url) {
        String host = System.getProperty("galmelix.host");
        if (host == null || host.isEmpty()) {
            host = System.getenv("GALMELIX_HOST");
        }
        int scheme = url == null ? -1 : url.indexOf("://");
        if (host == null || host.isEmpty() || scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        return host.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    public static String getBuildType() {
        return "";
    }
}
