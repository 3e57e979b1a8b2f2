/*
 * Sleeps the calling thread; an interrupt ends the sleep early, and the exception is only printed.
 */
package com.sytarix.tool.util;

public class SleepUtil {
    public static void sleep(long mills){
        try {
            Thread.sleep(mills);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
