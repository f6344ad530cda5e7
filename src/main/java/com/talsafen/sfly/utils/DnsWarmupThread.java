package com.talsafen.sfly.utils;

/**
 * Runs both probes one after the other off the caller's thread. Each can block about 1 s, and
 * privateDnsPort is passed as the destination port.
 */
final class DnsWarmupThread extends Thread {
    DnsWarmupThread() {
    }

    @Override
    public void run() {
        super.run();
        DnsProbe.sendDataToDNSA(DnsProbe.privateDnsPort);
        DnsProbe.sendDataToDNSB(DnsProbe.privateDnsPort);
    }
}
