/*
 * Sends a fixed UDP payload to the host of the app's server and waits briefly for one reply,
 * logging what comes back. The A and B probes differ only in the local port the socket binds to,
 * and sendToDefaultDns runs both on a new thread. The boolean reports only how the attempt ended.
 */
package com.talsafen.sfly.utils;

import android.net.Uri;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class DnsProbe {
    /**
     * Port of the private DNS servers; DnsProxy sets it from the server config.
     */
    public static int privateDnsPort = 5379;
    /**
     * Local ports the A and B probes bind to; a port already in use makes the bind fail.
     */
    public static int portA = 9004;
    public static int portB = 9008;

    public static void sendToDefaultDns() {
        new DnsWarmupThread().start();
    }

    public static boolean sendDataToDNSA(int ttl) {
        return sendDataToDNS(serverHost(), ttl, portA);
    }

    public static boolean sendDataToDNSB(int ttl) {
        return sendDataToDNS(serverHost(), ttl, portB);
    }

    /**
     * The DNS servers are probed on the host of the app's server (ErrorMessages.SERVER).
     */
    private static String serverHost() {
        return Uri.parse(ErrorMessages.SERVER).getHost();
    }

    /**
     * ttl is used as the destination port and myPort as the local port to bind.
     */
    public static boolean sendDataToDNS(String ip, int ttl, int myPort) {
        int port = privateDnsPort;
        //数据
        String data = "518601000001000000000000027a680977696b697065646961036f72670000010001";
        boolean result = true;
        DatagramSocket socket = null;
        try {
            //新建UDP的socket
            FileLogger.logV("sendDataToDNS start");
            socket = new DatagramSocket(myPort);

            // receive waits at most 1000 ms; with no reply it throws SocketTimeoutException, an
            // IOException, so the result is false.
            socket.setSoTimeout(1000);

                byte[] buffer = data.getBytes();
                /**创建DatagramPacket实例*/
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length,
                        InetAddress.getByName(ip), ttl);   //指定目标主机和端口号

                // The same packet goes out three times before the single receive.
                socket.send(packet);
                socket.send(packet);
                socket.send(packet);

                // 等待接收
                byte[] resultBuffer = new byte[1024];

                DatagramPacket packet1 = new DatagramPacket(resultBuffer, resultBuffer.length);

                // Only the first reply is read, into a 1024-byte buffer that truncates longer
                // datagrams.
                socket.receive(packet1);
                int port1 = privateDnsPort;
                byte[] rData = packet1.getData();
                InetAddress rIP = packet1.getAddress();
                FileLogger.logV("sendDataToDNS receive data="+new String(rData)+", receive IP="+rIP.toString()+", receive Port="+packet1.getPort());
        } catch (SocketException e) {
            FileLogger.logV("sendDataToDNS SocketException");
            result= true;
            e.printStackTrace();
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
            FileLogger.logV("sendDataToDNS IOException");
        } finally {
            if (socket != null) {
                socket.close();
                FileLogger.logV("sendDataToDNS end");
            }
        }
        return result;
    }
}
