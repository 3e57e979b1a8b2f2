/*
 * Stand-in for the Umeng push SDK (com.umeng.message; the served 6.0.1 classes carry no stack maps
 * and fail the JVM's verifier, and the push service is not rebuilt here): one push message.
 */
package com.umeng.message.entity;

public class UMessage {

    public static final String DISPLAY_TYPE_CUSTOM = "custom";
    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";

    /** DISPLAY_TYPE_CUSTOM: handed to the app; DISPLAY_TYPE_NOTIFICATION: shown as a notification. */
    public String display_type = DISPLAY_TYPE_NOTIFICATION;
    public String ticker;
    public String title;
    public String text;
    public String custom;
    /** A drawable resource name of the app, or an http(s) address of an image. */
    public String largeIcon;
    /** Which notification layout the handler builds; 0 is the default one. */
    public int builder_id;
}
