/*
 * Keeps one TCP connection to a host and port, run by three threads. reconnect() tears down any
 * current link and starts a connect thread, which retries until it connects. It then starts a
 * writer that drains the queue send() fills and a reader that hands received bytes to the
 * listener. The tasks share the state field, the socket, its streams and the queue, and their
 * loops stop once disconnect() sets the state to idle. Socket errors while reading or writing, and
 * end of stream, lead back to reconnect().
 */
package com.sytarix.link;

import android.content.Context;

import com.sytarix.link.message.Request;
import com.sytarix.link.message.ResponseListener;
import com.leo.base.util.LDiscConn;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 连接管理器，负责读写socket
 * 从发送队列接收需要发送的消息然后发送出去，
 * 把接收到的消息交给监听器处理
 * 可以实现自动化重连
 */

public class LinkClient {
    private Context context = null;
    private Socket socket = null;
    private OutputStream outputStream = null;
    private InputStream inputStream = null;
    /**
     * The connect task reads host and port on each attempt; reconnect() without an earlier
     * connect() dials these defaults.
     */
    private String host = "127.0.0.1";
    private int port = 8080;


    /**
     * The tasks call the listener without a null check; with a null one, the connect task ends
     * after its first attempt without starting the reader or writer.
     */
    public LinkClient(Context context,ResponseListener listener) {
        this.context = context;
        this.listener=listener;
    }

    /**
     * The queue is unbounded, so this never blocks. A request sent while no writer runs waits in
     * the queue until one starts, unless disconnect() or reconnect() clears it first.
     */
    public int send(Request data) {
        sendQueue.add(data);
        synchronized (sendLock) {
            sendLock.notifyAll();
        }
        return data.getId();
    }

    /**
     * Within 2 seconds of the last attempt this only updates host and port; a connect task that is
     * still retrying uses them on its next pass.
     */
    public void connect(String host, int port) {
        this.host = host;
        this.port = port;
        reconnect();
    }

    /**
     * 检查连接是否正常
     */
    public boolean isConnected() {
        // The thread checks matter because a writer that returns on a non-socket exception leaves
        // the state at CONNECTED.
        return state == STATE_CONNECTED
                && (writeThread != null && writeThread.isAlive())
                && (readThread != null && readThread.isAlive());
    }

    /**
     * Synchronized with disconnect(), so one caller's teardown and restart never interleave with
     * another's. The 2-second guard merges bursts: if the writer and reader both fail 300 ms
     * apart, the second call returns at once and only one connect thread starts. lastConnectTime
     * starts at 0, so the first call always passes.
     */
    public synchronized void reconnect() {
        //距离上次连接必须至少2秒
        if (System.currentTimeMillis() - lastConnectTime < 2000) {
            return;
        }
        lastConnectTime = System.currentTimeMillis();
        disconnect();
        state = STATE_STARTING;
        //创建一个连接操作相关的线程，当线程结束时退出
        connectThread = new Thread(new ConnectTask());
        connectThread.start();
    }

    /**
     * Each resource is closed in its own try, so one failing close does not skip the rest. Closing
     * the socket makes a blocked read() throw. Interrupting the writer ends its wait on sendLock,
     * and interrupting the connect thread ends its retry sleep; the IDLE state then stops every
     * task loop.
     */
    public synchronized void disconnect() {
        try {
            if (state != STATE_IDLE) {
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    socket = null;
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    outputStream = null;
                }
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    inputStream = null;
                }
                try {
                    if (connectThread != null
                            && connectThread.isAlive()) {
                        connectThread.interrupt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    connectThread = null;
                }
                try {
                    if (writeThread != null
                            && writeThread.isAlive()) {
                        writeThread.interrupt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    writeThread = null;
                }
                try {
                    if (readThread != null && readThread.isAlive()) {
                        readThread.interrupt();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    readThread = null;
                }
                state = STATE_IDLE;
            }
            // This sits outside the state check, so queued requests are dropped on every call,
            // including the one reconnect() makes before each new attempt.
            sendQueue.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //-----------------------------------------------------------------------------
    //连接状态
    private final int STATE_IDLE = 0;
    /**
     * The tasks report CONNECTED, FAILED, RETRY_WAIT and CLOSED to the listener as the first
     * argument of onResponse; IDLE is the value that stops every task loop.
     */
    private final int STATE_STARTING = 1;
    private final int STATE_CONNECTING = 2;
    private final int STATE_RETRY_WAIT = 3;
    private final int STATE_CONNECTED = 4;
    private final int STATE_FAILED = 5;
    private final int STATE_CLOSED = 6;
    /**
     * Starts as CONNECTING rather than IDLE, so even the first disconnect() runs its cleanup
     * branch. All three tasks, reconnect() and disconnect() write it.
     */
    private int state = STATE_CONNECTING;

    //三个线程，一个连接，一个写和一个读
    private Thread connectThread = null;
    private Thread writeThread = null;
    private Thread readThread = null;

    /**
     * 发送项目
     */
    private LinkedBlockingQueue<Request> sendQueue = new LinkedBlockingQueue<>();
    /**
     * Used only for the writer's wait and the notify in send(); the queue handles its own
     * concurrent access.
     */
    private final Object sendLock = new Object();

    private ResponseListener listener=null;

    /**
     * Each pass makes a fresh socket with a 16-second connect timeout. On success it opens the
     * streams, starts the writer and reader, and ends. On failure it reports FAILED, then
     * RETRY_WAIT, and sleeps 16 seconds before trying again. A refused connection is therefore
     * retried about every 16 seconds, while a host that never answers costs 16 seconds of timeout
     * plus 16 of sleep, 32 per try.
     */
    private class ConnectTask implements Runnable {
        @Override
        public void run() {
            try {
                while (state != STATE_IDLE) {//如果没断开
                    try {
                        state = STATE_CONNECTING;
                        socket = new Socket();
                        socket.connect(new InetSocketAddress(host, port), 16 * 1000);
                        state = STATE_CONNECTED;
                        //连接成功
                        listener.onResponse(state,null);
                    } catch (Exception e) {
                        e.printStackTrace();
//                        协议状态失败
                        state = STATE_FAILED;
                        listener.onResponse(state,null);
                    }
                    //判断连接成功还是失败
                    if (state == STATE_CONNECTED) {
                        //如果连接成功，获取数据输入输出流
                        try {
                            outputStream = socket.getOutputStream();
                            inputStream = socket.getInputStream();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        writeThread = new Thread(new WriteTask());
                        readThread = new Thread(new ReadTask());
                        //启动读写线程
                        writeThread.start();
                        readThread.start();
                        //退出连接线程
                        return;
                    } else {
//                        如果失败
                        state = STATE_RETRY_WAIT;
                        listener.onResponse(state,null);
                        //网络断开就退出
                        if (!LDiscConn.IsConnNet()) {
                            return;
                        }
                        try {
                            Thread.sleep(16 * 1000L);//休眠16秒
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes and flushes each queued request in order, then waits on sendLock until send() wakes
     * it, rechecking the state before each round. A SocketException reports CLOSED and reconnects;
     * the request whose write failed is not requeued. An interrupt from disconnect() comes out of
     * wait() as InterruptedException and ends the task through the general catch.
     */
    private class WriteTask implements Runnable {
        @Override
        public void run() {
            try {
                while (state != STATE_IDLE) {
                    try {
                        if (state == STATE_CONNECTED && outputStream != null) {
                            while (true) {
                                Request msg = sendQueue.poll();
                                if (msg != null) {
                                    outputStream.write(msg.toBytes());
                                    outputStream.flush();
                                } else {
                                    break;
                                }
                            }
                            synchronized (sendLock) {
                                // 排空后、等待前入队的请求不等下一次 send
                                // a request queued after the drain and before the wait is not left for the next send
                                if (sendQueue.isEmpty()) {
                                    sendLock.wait();
                                }
                            }
                        } else {
                            return;
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                        state = STATE_CLOSED;
                        listener.onResponse(state,null);
                        reconnect();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes each chunk of up to 256 bytes to the listener as it arrives. TCP keeps no message
     * boundaries, so a 300-byte reply may come as 256 and 44 bytes, or two replies may share one
     * chunk; any framing is left to the listener.
     */
    private class ReadTask implements Runnable {
        @Override
        public void run() {
            try {
                while (state != STATE_IDLE) {
                    try {
                        if (state == STATE_CONNECTED && inputStream != null) {
                            byte[] buffer = new byte[256];
                            int bytesRead = 0;
                            while (true) {
                                bytesRead = inputStream.read(buffer);
                                if (bytesRead > 0) {
                                    if (listener != null) {
                                        // A copy is needed because the next read() reuses the
                                        // buffer and would overwrite what the listener holds.
                                        byte[] data=new byte[bytesRead];
                                        System.arraycopy(buffer,0,data,0,bytesRead);
                                        listener.onResponse(state,data);
                                    }
                                } else {
                                    break;
                                }
                            }
                        } else {
                            return;
                        }
                        // This is reached only when read() returns -1 at end of stream. A
                        // SocketException is handled below.
                        state = STATE_CLOSED;
                        listener.onResponse(state,null);
                        reconnect();
                        return;
                    } catch (SocketException e) {
                        e.printStackTrace();
                        // 对端重置连接时重连；disconnect() 关闭套接字时（持锁到 IDLE 才放开）不重连
                        // a connection reset by the server reconnects; one that disconnect()
                        // closed does not (it holds the lock until the state is IDLE)
                        synchronized (LinkClient.this) {
                            if (state != STATE_IDLE) {
                                reconnect();
                            }
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 记录上次连接请求时间
     */
    private long lastConnectTime = 0;


}
