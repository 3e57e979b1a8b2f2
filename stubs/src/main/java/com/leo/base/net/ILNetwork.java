/*
 * Stand-in for the base library com.leo.base (outside code, not served): what LHandler asks of the
 * network layer.
 */
package com.leo.base.net;

import com.leo.base.entity.LReqEntity;

import java.io.IOException;

public interface ILNetwork {

    enum LLoginState {
        SUCCESS, ERROR, NONE
    }

    enum LReqResultState {
        SUCCESS, NETWORK_EXC, PARSE_EXC, LOGIN_ERROR, LOGIN_NONE, STOP
    }

    /** Logs in before a request; anything but SUCCESS stops the request. */
    LLoginState doLogin();

    /** Sends the request and returns the response body. */
    String request(LReqEntity entity) throws IOException;
}
