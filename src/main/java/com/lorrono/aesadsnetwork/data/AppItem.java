package com.lorrono.aesadsnetwork.data;

/**
 * One app that the network promotes, as its config lists it.
 */
public class AppItem {
    /**
     * Public fields with no checks: priority is 0 and the strings null until set.
     */
    public int priority;
    public String title;
    public String packageName;
    public String iconUrl;
}
