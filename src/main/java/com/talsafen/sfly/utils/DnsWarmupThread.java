package com.talsafen.sfly.utils;

/**
 * Runs both probes one after the other off the caller's thread. Each can block about 1 s, and
 * sourcePort is passed as the destination port.
 */
final class DnsWarmupThread extends Thread {
    DnsWarmupThread() {
    }

    @Override
    public void run() {
        super.run();
        DnsProbe.sendDataToDNS("203.0.113.10", DnsProbe.sourcePort, DnsProbe.portA);
        DnsProbe.sendDataToDNS("203.0.113.20", DnsProbe.sourcePort, DnsProbe.portB);
    }
}
