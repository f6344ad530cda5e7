package com.talsafen.sfly.data.bean;

import java.util.ArrayList;
import java.util.List;

public class NetWorkSpeedInfo {
    public long speed = 0L;
    public long hadFinishedBytes = 0L;
    /**
     * Starts at 1024 rather than 0, so a division by it is defined before a real total is set.
     */
    public long totalBytes = 1024L;
    public long lastBytes = 0L;
    public int networkType = 0;
    public int downloadPercent = 0;
    public long maxBytes = 0L;
    public long averageBytes = 0L;
    public long sampleCount = 0L;
    /**
     * Starts empty, not null.
     */
    public List<Long> flows = new ArrayList<Long>();
    /**
     * Set when the test download has ended (done or failed); the monitor threads stop on it.
     * Boxed Boolean; it can hold null if assigned one.
     */
    public Boolean stopped = false;
}
