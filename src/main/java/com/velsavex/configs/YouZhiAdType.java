package com.velsavex.configs;

/**
 * The ad types that name an event, each as its own name.
 */
public class YouZhiAdType {
    public static final String REWARD_VIDEO = "REWARD_VIDEO";
    public static final String BANNER = "BANNER";
    public static final String INTERSITITIAL = "INTERSITITIAL";
    public static final String INTERSITITIAL_VIDEO = "INTERSITITIAL_VIDEO";
    public static final String SPLASH = "SPLASH";
}
