/*
 * Holds one TCP connection at a time in a process-wide singleton. connect() tears down any
 * previous socket, connects with a timeout, records the socket with a new id under `lock`, reports
 * CONNECT_OK and starts a daemon thread that decodes packets with PacketDecoder and passes them to
 * the SocketFace. send() writes through whichever socket is current. Read events and send failures
 * are reported only while their socket is still the current one, which is checked under the same
 * lock.
 */
package com.zalnerex.message.sdk;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.message.sdk.decode.PacketDecoder;
import com.zalnerex.message.utils.PushTAG;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP长连接: 连接、发送, 并在读线程中按包头解出数据包
 */
class TcpSocketClient {

    private static final int CONNECT_TIMEOUT = 10 * 1000;

    /**
     * volatile makes the double-checked locking in getInstance() correct; without it a thread
     * could see the instance before its constructor finished.
     */
    private static volatile TcpSocketClient instance;

    private final Object lock = new Object();
    private Socket socket;
    private SocketFace socketFace;
    /**
     * Starts at 0 and rises by one only on a successful connect, so ids run 1, 2, 3 and failed
     * attempts use none.
     */
    private int connectId = 0;

    public static TcpSocketClient getInstance() {
        if (instance == null) {
            synchronized (TcpSocketClient.class) {
                if (instance == null) {
                    instance = new TcpSocketClient();
                }
            }
        }
        return instance;
    }

    private TcpSocketClient() {
    }

    /**
     * @return connectId (>0) 连接成功, 否则 -1
     */
    public int connect(String host, int port, SocketFace face) {
        // Runs even if the new attempt then fails, so a failed connect leaves no connection. It
        // also silences the old reader, whose currentFace() now returns null.
        disConnect();
        Socket newSocket = new Socket();
        try {
            newSocket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            newSocket.setKeepAlive(true);
        } catch (Exception e) {
            XHLog.e(PushTAG.TAG_MESSAGE, "TCP连接异常 : " + e);
            try {
                newSocket.close();
            } catch (Exception ignored) {
            }
            return -1;
        }
        final int id;
        synchronized (lock) {
            socket = newSocket;
            socketFace = face;
            id = ++connectId;
        }
        if (face != null) {
            // Sent on the connecting thread before the reader starts, so it comes before every
            // onReceiver call for this id; msg is the host and port joined by a colon.
            face.onEvent(id, SocketCode.CONNECT_OK.getCode(), host + ":" + port);
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(newSocket, id);
            }
        }, "PushTcpReader-" + id);
        reader.setDaemon(true);
        reader.start();
        return id;
    }

    private void readLoop(Socket readSocket, int id) {
        PacketDecoder decoder = new PacketDecoder();
        try {
            InputStream inputStream = readSocket.getInputStream();
            while (!readSocket.isClosed()) {
                byte[] data = decoder.decode(inputStream);
                SocketFace face = currentFace(readSocket);
                if (data != null && face != null) {
                    face.onReceiver(id, data);
                }
            }
        } catch (Exception e) {
            // disConnect() clears the field before closing, so the exception that closing causes
            // here reports nothing; only errors on the current socket give READ_MSG_FAILED.
            SocketFace face = currentFace(readSocket);
            if (face != null) {
                face.onEvent(id, SocketCode.READ_MSG_FAILED.getCode(), String.valueOf(e.getMessage()));
            }
        }
    }

    private SocketFace currentFace(Socket readSocket) {
        synchronized (lock) {
            return readSocket == socket ? socketFace : null;
        }
    }

    /**
     * Snapshots the fields under the lock but writes outside it, so a slow write does not block
     * connect() or disConnect(). With no open socket it returns false without a callback.
     */
    public boolean send(byte[] data) {
        Socket sendSocket;
        SocketFace face;
        int id;
        synchronized (lock) {
            sendSocket = socket;
            face = socketFace;
            id = connectId;
        }
        if (sendSocket == null || sendSocket.isClosed()) {
            return false;
        }
        try {
            OutputStream outputStream = sendSocket.getOutputStream();
            // Keeps concurrent send() calls on one socket from interleaving their bytes.
            synchronized (sendSocket) {
                outputStream.write(data);
                outputStream.flush();
            }
            return true;
        } catch (Exception e) {
            if (currentFace(sendSocket) != null && face != null) {
                face.onEvent(id, SocketCode.SEND_MSG_FAILED.getCode(), String.valueOf(e.getMessage()));
            }
            return false;
        }
    }

    public void disConnect() {
        Socket old;
        synchronized (lock) {
            old = socket;
            socket = null;
            socketFace = null;
        }
        if (old != null) {
            try {
                old.close();
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isConnected() {
        synchronized (lock) {
            return socket != null && socket.isConnected() && !socket.isClosed();
        }
    }

    public interface SocketFace {
        void onEvent(int connectId, int event, String msg);

        void onReceiver(int connectId, byte[] data);
    }

    public enum SocketCode {
        CONNECT_OK(0), SEND_MSG_FAILED(1), READ_MSG_FAILED(2);

        private final int code;

        SocketCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
