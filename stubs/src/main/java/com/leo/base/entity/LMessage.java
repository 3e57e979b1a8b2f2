/*
 * Stand-in for the base library com.leo.base (outside code, not served): the result of one request,
 * handed to the owner's onResultHandler.
 */
package com.leo.base.entity;

public class LMessage {

    private final int what;
    private final String str;

    public LMessage(int what, String str) {
        this.what = what;
        this.str = str;
    }

    /** The request id given to LHandler.request. */
    public int getWhat() {
        return what;
    }

    /** The response body. */
    public String getStr() {
        return str;
    }
}
