/*
 * Plain pair of a port number and a package name, both public and mutable.
 */
package com.talsafen.sfly.model;

public class PortPackagePair {
    public int port;
    public String packageName;

    public PortPackagePair(int port, String packageName) {
        this.port = port;
        this.packageName = packageName;
    }
}
