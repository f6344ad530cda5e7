/*
 * Writes two files in the kernel's /proc/net/tcp and tcp6 text layout, reads them and a path that
 * does not exist into one PortUidMap, and checks that each local port ends up keyed to the uid
 * column of its row.
 */
package com.talsafen.sfly.proxy.identify;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

/**
 * PortUidLookup on the text of the kernel's TCP tables.
 */
public class PortUidLookupTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void localPortsOfBothTablesMapToTheirUid() throws Exception {
        File tcp = tmp.newFile("tcp");
        // Ports are hex after the colon of local_address: 0539 is 1337 and B3E2 is 46050. The uid
        // is the column after retrnsmt, here 1000 and 10123. The header line must add no entry.
        Files.write(tcp.toPath(), ("  sl  local_address rem_address   st tx_queue rx_queue tr tm->when retrnsmt   uid  timeout inode\n"
                + "   0: 0100007F:0539 00000000:0000 0A 00000000:00000000 00:00000000 00000000  1000        0 4242 1 0000000000000000 100 0 0 10 0\n"
                + "   1: 0A00020F:B3E2 5DB8D822:01BB 01 00000000:00000000 02:000A7B7F 00000000 10123        0 4243 2 0000000000000000 20 4 30 10 -1\n").getBytes());
        File tcp6 = tmp.newFile("tcp6");
        Files.write(tcp6.toPath(), ("  sl  local_address                         remote_address                        st tx_queue rx_queue tr tm->when retrnsmt   uid  timeout inode\n"
                + "   0: 0000000000000000FFFF00000F02000A:9C40 0000000000000000FFFF0000D822B85D:01BB 01 00000000:00000000 00:00000000 00000000 10077        0 4244 1 0000000000000000 20 4 29 10 -1\n").getBytes());

        PortUidMap map = new PortUidMap();
        PortUidLookup lookup = new PortUidLookup();
        lookup.readTable(tcp.getPath(), map);
        lookup.readTable(tcp6.getPath(), map);
        // A missing table must be passed over without an exception or an entry, which is why the
        // count below stays 3.
        lookup.readTable(new File(tmp.getRoot(), "absent").getPath(), map);

        assertEquals(3, map.size());
        assertEquals(Integer.valueOf(1000), map.get(1337));
        assertEquals(Integer.valueOf(10123), map.get(46050));
        assertEquals(Integer.valueOf(10077), map.get(40000));
        // 443 (01BB) appears only as a remote port, so it must not be keyed; the map answers -1
        // for a port it lacks.
        assertEquals(Integer.valueOf(-1), map.get(443));
    }
}
