package com.syravel.example;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's network, which the host plays when a calls file says "network off|wifi|mobile": the SDK
 * reaches the server through this relay on 127.0.0.1, so "network off" drops its open
 * connections the way a lost network does and refuses new ones until the network is back.
 */
final class HostNetwork {

    private final ServerSocket mRelay;
    private final URI mServer;
    private final List<Socket> mOpen = new CopyOnWriteArrayList<>();
    private volatile boolean mUp = true;

    HostNetwork(URI server) throws IOException {
        mServer = server;
        mRelay = new ServerSocket(0, 50, InetAddress.getByName(server.getHost()));
        Thread acceptor = new Thread(this::accept, "host-network");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /**
     * The server URL the SDK is to use: the relay's.
     */
    String url() {
        return mServer.getScheme() + "://" + mServer.getHost() + ":" + mRelay.getLocalPort();
    }

    void set(boolean up) {
        mUp = up;
        if (!up) {
            for (Socket socket : mOpen) {
                close(socket);
            }
        }
    }

    private void accept() {
        while (true) {
            Socket device = null;
            try {
                device = mRelay.accept();
                if (!mUp) {
                    device.close();
                    continue;
                }
                Socket server = new Socket(mServer.getHost(), mServer.getPort());
                mOpen.add(device);
                mOpen.add(server);
                if (!mUp) {
                    close(device);
                    close(server);
                    continue;
                }
                pipe(device, server);
                pipe(server, device);
            } catch (IOException ex) {
                // No server to reach (it has stopped): the device's connection fails.
                if (device != null) {
                    close(device);
                }
            }
        }
    }

    private void pipe(Socket from, Socket to) {
        Thread pipe = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                for (int count; (count = in.read(buffer)) >= 0; ) {
                    out.write(buffer, 0, count);
                    out.flush();
                }
            } catch (IOException ex) {
                // Closed, by the other side or by "network off".
            }
            close(from);
            close(to);
        }, "host-network-pipe");
        pipe.setDaemon(true);
        pipe.start();
    }

    private void close(Socket socket) {
        mOpen.remove(socket);
        try {
            socket.close();
        } catch (IOException ex) {
            // Already closed.
        }
    }
}
