package com.talsafen.sfly.config;

import java.util.HashSet;
import java.util.Set;

/**
 * The access list of apps whose TCP traffic is kept off the proxy. No list is loaded in this
 * version, so getInstance() gives null, which TunPacketHandler reads as "pass everything to the
 * proxy".
 */
public class AclManager {

    private static AclManager instance = null;

    private final Set<String> aclApps = new HashSet<String>();

    public static AclManager getInstance() {
        return instance;
    }

    public boolean isInAcl(String appName) {
        return aclApps.contains(appName);
    }
}
