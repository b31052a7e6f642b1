package com.velsavex.configs;

/**
 * The ad statuses that name an event, each as its own name.
 */
public class YouzhiAdStatus {
    public static final String REQUEST = "REQUEST";
    public static final String REQUEST_SUCCESS = "REQUEST_SUCCESS";
    public static final String REQUEST_FAIL = "REQUEST_FAIL";
    public static final String SHOW_SUCCESS = "SHOW_SUCCESS";
    public static final String CLICK = "CLICK";
    public static final String REWARD_SUCCESS = "REWARD_SUCCESS";
    public static final String REWARD_FAIL = "REWARD_FAIL";
    public static final String AD_ID_REQUEST_SUCCESS = "AD_ID_REQUEST_SUCCESS";
}
