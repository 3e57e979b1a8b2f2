/*
 * Stand-in for the base library com.leo.base (outside code, not served): one HTTP request, a GET
 * (url only) or a form POST (url and parameters).
 */
package com.leo.base.entity;

import java.util.Map;

public class LReqEntity {

    private final String url;
    private final Map<String, String> params;

    public LReqEntity(String url) {
        this(url, null);
    }

    public LReqEntity(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
