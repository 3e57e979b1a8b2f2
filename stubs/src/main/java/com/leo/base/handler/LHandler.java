/*
 * Stand-in for the base library com.leo.base (outside code, not served): the Handler that runs each
 * request on a worker thread and brings its result back to the thread that built it, to the owner's
 * onResultHandler, or to onException when it failed.
 */
package com.leo.base.handler;

import android.os.Handler;
import android.os.Looper;

import com.leo.base.activity.LActivity;
import com.leo.base.activity.fragment.LFragment;
import com.leo.base.entity.LMessage;
import com.leo.base.entity.LReqEntity;
import com.leo.base.net.ILNetwork;
import com.leo.base.net.LNetwork;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class LHandler extends Handler {

    private final LActivity activity;
    private final LFragment fragment;
    private ILNetwork network = new LNetwork();
    private final Set<Thread> workers = Collections.synchronizedSet(new HashSet<Thread>());

    public LHandler(LActivity activity) {
        super(Looper.myLooper());
        this.activity = activity;
        this.fragment = null;
    }

    public LHandler(LFragment fragment) {
        super(Looper.myLooper());
        this.activity = null;
        this.fragment = fragment;
    }

    protected void initNetwork(ILNetwork network) {
        this.network = network;
    }

    /** Sends the request; its result reaches the owner's onResultHandler with msg.getWhat() == what. */
    public void request(final LReqEntity entity, final int what) {
        Thread worker = new Thread("LHandler-" + what) {
            @Override
            public void run() {
                ILNetwork.LReqResultState state;
                String body = null;
                ILNetwork.LLoginState login = network.doLogin();
                if (login != ILNetwork.LLoginState.SUCCESS) {
                    state = login == ILNetwork.LLoginState.NONE
                            ? ILNetwork.LReqResultState.LOGIN_NONE : ILNetwork.LReqResultState.LOGIN_ERROR;
                } else {
                    try {
                        body = network.request(entity);
                        state = body == null || body.isEmpty()
                                ? ILNetwork.LReqResultState.PARSE_EXC : ILNetwork.LReqResultState.SUCCESS;
                    } catch (IOException e) {
                        state = ILNetwork.LReqResultState.NETWORK_EXC;
                    }
                }
                deliver(this, state, body, what);
            }
        };
        workers.add(worker);
        worker.start();
    }

    private void deliver(final Thread worker, final ILNetwork.LReqResultState state, final String body, final int what) {
        post(new Runnable() {
            @Override
            public void run() {
                // A request stopped by stopAllThread() reports nothing.
                if (!workers.remove(worker)) {
                    return;
                }
                if (state == ILNetwork.LReqResultState.SUCCESS) {
                    LMessage message = new LMessage(what, body);
                    if (activity != null) {
                        activity.onResultHandler(message, what);
                    } else {
                        fragment.onResultHandler(message, what);
                    }
                } else {
                    onException(state, what);
                }
            }
        });
    }

    /** Stops every request still running; none of them reports a result. */
    public void stopAllThread() {
        synchronized (workers) {
            for (Thread worker : workers) {
                worker.interrupt();
            }
            workers.clear();
        }
    }

    public abstract void onException(ILNetwork.LReqResultState state, int what);

    public void onProgress(int state, int id, int value) {
    }
}
