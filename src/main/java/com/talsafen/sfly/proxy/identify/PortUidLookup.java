package com.talsafen.sfly.proxy.identify;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the kernel's TCP socket tables (/proc/net/tcp and /proc/net/tcp6), whose rows look like
 * "0: 0100007F:0539 00000000:0000 0A 00000000:00000000 00:00000000 00000000 10123 0 4242 ...":
 * the local port is the hex number after the colon of the 2nd column, the uid the 8th column.
 */
public class PortUidLookup {

    public void getTcpLocalPortUIDs(PortUidMap portUidMap) throws IOException {
        readTable("/proc/net/tcp", portUidMap);
        readTable("/proc/net/tcp6", portUidMap);
    }

    /**
     * Adds every row of one table to the map; the header row and rows that do not parse are
     * skipped, and so is a table the kernel does not have (no IPv6).
     */
    void readTable(String path, PortUidMap portUidMap) throws IOException {
        if (!new File(path).exists()) {
            return;
        }
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length < 8 || !fields[0].endsWith(":")) {
                    continue;
                }
                try {
                    String local = fields[1];
                    int port = Integer.parseInt(local.substring(local.lastIndexOf(':') + 1), 16);
                    portUidMap.put(port, Integer.parseInt(fields[7]));
                } catch (NumberFormatException e) {
                    // not a socket row
                }
            }
        } finally {
            reader.close();
        }
    }
}
