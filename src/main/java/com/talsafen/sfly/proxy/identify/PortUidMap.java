package com.talsafen.sfly.proxy.identify;

import java.util.HashMap;

/**
 * Local TCP port -> uid of the socket's owner. A port that is not in the map gives -1.
 */
public class PortUidMap extends HashMap<Integer, Integer> {

    private static final long serialVersionUID = 1L;

    @Override
    public Integer get(Object port) {
        Integer uid = super.get(port);
        return uid == null ? -1 : uid;
    }
}
