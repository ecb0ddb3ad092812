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
        return "https://sit.gateway.example/api/";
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
        return domain;
    }

    public static void setTaskForceBaseUrl(String url) {}

    public static String getBuildType() {
        return "";
    }
}
