/*
 * Gives fragments the failure handling that RequestHelper gives activities, and adds no behaviour
 * of its own.
 */
package com.sytarix.common;

import com.leo.base.activity.fragment.LFragment;

/**
 * 碎片的网络请求处理：结果交给碎片的 onResultHandler，失败时关闭进度框并提示
 * request handler of a fragment: results go to its onResultHandler; on a failure the progress
 * dialog is dismissed and a short toast tells why. Bound to the Looper of the thread that builds it
 * (the main thread, or a Timer thread after Looper.prepare())
 */
public class RequestHandler extends RequestHelper {

    /**
     * Uses RequestHelper's package-private fragment constructor, so failures dismiss this
     * fragment's progress dialog.
     */
    public RequestHandler(LFragment fragment) {
        super(fragment);
    }
}
