/*
 * Wraps the bytes of one outgoing frame together with a serial id taken from a shared atomic
 * counter. The ids start at 1 and are unique and increasing across threads within the process.
 */
package com.sytarix.link.message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 发往设备或服务器的一帧，由 LinkClient 写出
 * one frame for the device or the server, written out by LinkClient
 */
public class Request {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private byte[] packet;

    public void setPacket(byte[] packet) {
        this.packet = packet;
    }

    /**
     * 每个请求的序号，LinkClient.send 返回它
     * each request's serial number, returned by LinkClient.send
     */
    public int getId() {
        return id;
    }

    /**
     * 帧的字节；生成失败的帧（null）写出为空
     * the frame's bytes; a frame that failed to build (null) is written as nothing
     */
    public byte[] toBytes() {
        // Returns the stored array itself, not a copy.
        return packet == null ? new byte[0] : packet;
    }
}
