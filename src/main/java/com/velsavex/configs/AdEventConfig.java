package com.velsavex.configs;

/**
 * Event keys, and the messages that go with them.
 */
public class AdEventConfig {

    public static final String video_request_error = "video request error: ";

    public static class key {
        public static final String video_request_error = "video_request_error";
    }
}
