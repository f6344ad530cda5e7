package com.talsafen.sfly.vpn;

import java.util.ArrayList;
import java.util.List;

public class ErrorStorage {

    private static int[] javaCounters = new int[64 * 256];
    private static int[] nativeCounters = new int[64 * 256];

    private static ArrayList<ErrorCounter> collectedCounters;
    private static final ErrorStorage$ErrorType[] errorTypes = ErrorStorage$ErrorType.values();
    
    public static void addSample(ErrorStorage$ErrorType errorType, byte[] sample){        
    }

    public static int incrementCounter(ErrorStorage$ErrorType errorType){
	    return incrementCounter(errorType, 0);
    }

    public static int incrementCounter(ErrorStorage$ErrorType errorType, int code){
	    int index = (errorType.ordinal() & 0x0000003F) << 8;
	    index |= code & 0x000000FF;
	    return javaCounters[index]++;
    }
    
    public static List<ErrorCounter> collectCounters(){
	    collectedCounters = new ArrayList<ErrorCounter>();
	    updateNativeCounters(nativeCounters);
	    appendCounters(collectedCounters, nativeCounters);
	    appendCounters(collectedCounters, javaCounters);
	    clearJavaCounters();
	    return collectedCounters;
    }

    private static void appendCounters(List<ErrorCounter> target, int[] counters){
	    for(int i = 0; i < counters.length; i++){
		    if(counters[i] != 0){
			    target.add(new ErrorCounter(errorTypes[i >> 8], i & 0x000000ff, counters[i]));
		    }
	    }
    }

    private static void clearJavaCounters(){
	    for(int i = 0; i < javaCounters.length; i++){
		    javaCounters[i] = 0;
	    }
    }    
    private static native void updateNativeCounters(int[] counters);
}
