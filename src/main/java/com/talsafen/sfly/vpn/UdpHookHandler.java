/*
 * Thread that runs a native UDP loop on the TUN descriptor's integer value, read once in the
 * constructor. terminate signals the native side to stop and, like run, catches and logs failures
 * from that call.
 */
package com.talsafen.sfly.vpn;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.talsafen.sfly.utils.ExceptionLogger;

public class UdpHookHandler extends Thread {

    private final int tunFd;


    public UdpHookHandler(ParcelFileDescriptor fd) {
        super();
        // Only the raw descriptor number is kept; the ParcelFileDescriptor must stay open while
        // the loop runs.
        tunFd = fd.getFd();
    }

    @Override
    public void run() {
        try {
            handleUDP(tunFd);
            Log.i("UdpHookHandler", "UdpHookHandler Thread is shutting down gracefully..");
        } catch (Exception e) {
            Log.w("UdpHookHandler", "Critical Error! Exception thrown from native UDP handler! Going Down..");
            ExceptionLogger.logException(e);
        }

    }

    public void terminate() {
        try {
            Log.i("UdpHookHandler", "Signalling native UdpHookHandler to stop..");
            stopServer();
        } catch (Exception e) {
            Log.w("UdpHookHandler", "Failed signaling the native UdpHookHandler to stop!");
            ExceptionLogger.logException(e);
        }
    }

    private native void handleUDP(int tunfd);

    private native void stopServer();


    private final static byte[] ZERO_BYTE = {0x0};
    private final static byte[] ONE_BYTE = {0x1};
}
