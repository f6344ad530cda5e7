package com.talsafen.sfly.proxy;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the pdnsd the app runs (server_port 1341 of the pdnsd.conf DnsProxy writes), as a resolver
 * on the device would; and plays the DNS servers pdnsd forwards to.
 */
public class PdnsdClient {

    /** Sends an A query for name until pdnsd answers it, for up to 5 s; returns the reply. */
    public static byte[] ask(String name, int id) throws Exception {
        ByteArrayOutputStream query = new ByteArrayOutputStream();
        query.write(new byte[] { 0, (byte) id, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
        for (String label : name.split("\\.")) {
            query.write(label.length());
            query.write(label.getBytes());
        }
        query.write(new byte[] { 0, 0, 1, 0, 1 });
        byte[] q = query.toByteArray();
        byte[] buf = new byte[512];
        DatagramSocket client = new DatagramSocket();
        try {
            client.setSoTimeout(300);
            for (long end = System.currentTimeMillis() + 5000; ; ) {
                client.send(new DatagramPacket(q, q.length, InetAddress.getByName("127.0.0.1"), 1341));
                try {
                    DatagramPacket reply = new DatagramPacket(buf, buf.length);
                    client.receive(reply);
                    if (buf[1] == (byte) id) {
                        return Arrays.copyOf(buf, reply.getLength());
                    }
                } catch (SocketTimeoutException e) {
                    if (System.currentTimeMillis() > end) {
                        throw e;
                    }
                }
            }
        } finally {
            client.close();
        }
    }

    /** True once no pdnsd holds its port any more, within 5 s. */
    public static boolean awaitStopped() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            try {
                new DatagramSocket(new InetSocketAddress("0.0.0.0", 1341)).close();
                return true;
            } catch (SocketException inUse) {
                Thread.sleep(100);
            }
        }
        return false;
    }

    /** A DNS server on this machine: answers every query with its question, keeps the names asked. */
    public static List<String> resolver(final DatagramSocket socket) {
        final List<String> names = new ArrayList<String>();
        Thread thread = new Thread() {
            @Override
            public void run() {
                byte[] buf = new byte[512];
                try {
                    while (true) {
                        DatagramPacket packet = new DatagramPacket(buf, buf.length);
                        socket.receive(packet);
                        StringBuilder name = new StringBuilder();
                        for (int i = 12; i < packet.getLength() && buf[i] != 0; i += buf[i] + 1)
                            name.append(name.length() > 0 ? "." : "").append(new String(buf, i + 1, buf[i]));
                        names.add(name.toString());
                        buf[2] |= (byte) 0x80;
                        socket.send(new DatagramPacket(buf, packet.getLength(), packet.getSocketAddress()));
                    }
                } catch (Exception closed) {
                    // the test is over
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        return names;
    }
}
