/*
 * Counts errors by type and code in flat int tables, one filled by Java callers and one filled by
 * native code on request. Each slot index packs the type's ordinal into the high bits and an 8-bit
 * code into the low bits. collectCounters merges both tables into a list of nonzero entries and
 * then zeroes only the Java table.
 */
package com.talsafen.sfly.vpn;

import java.util.ArrayList;
import java.util.List;

public class ErrorStorage {

    /**
     * 64 types times 256 codes, so slot = ordinal * 256 + code.
     */
    private static int[] javaCounters = new int[64 * 256];
    private static int[] nativeCounters = new int[64 * 256];

    private static ArrayList<ErrorCounter> collectedCounters;
    private static final ErrorType[] errorTypes = ErrorType.values();
    
    public static void addSample(ErrorType errorType, byte[] sample){        
    }

    public static int incrementCounter(ErrorType errorType){
	    return incrementCounter(errorType, 0);
    }

    public static int incrementCounter(ErrorType errorType, int code){
	    // Example: TUN_UNKNOWN_PACKET has ordinal 2, and with code 5 the index is 2 << 8 | 5 =
	    // 517; codes above 255 wrap because only their low byte is kept.
	    int index = (errorType.ordinal() & 0x0000003F) << 8;
	    index |= code & 0x000000FF;
	    // Returns the count before this increment, so the first hit on a slot returns 0.
	    return javaCounters[index]++;
    }
    
    public static List<ErrorCounter> collectCounters(){
	    collectedCounters = new ArrayList<ErrorCounter>();
	    // Native code fills nativeCounters in place before it is read; that table is not cleared
	    // here.
	    updateNativeCounters(nativeCounters);
	    appendCounters(collectedCounters, nativeCounters);
	    appendCounters(collectedCounters, javaCounters);
	    clearJavaCounters();
	    return collectedCounters;
    }

    private static void appendCounters(List<ErrorCounter> target, int[] counters){
	    for(int i = 0; i < counters.length; i++){
		    if(counters[i] != 0){
			    // Decodes the slot back: i >> 8 is the ordinal and the low byte is the code, so
			    // slot 517 becomes TUN_UNKNOWN_PACKET with code 5.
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

public enum ErrorType
{
    EMPTY_ID,
    TUN_PASS_UDP_TO_CONTROL,
    TUN_UNKNOWN_PACKET,
    TUN_SOCKET_FAILED,
    TUN_CONNECT_FAILED,
    TUN_UNKNOWN_TCP_PACKET,
    TUN_WRITE_FAILED,
    TUN_WRITE_UNCOMPLETE,
    TUN_SELECT_FAILED,
    TUN_READ_FAILED,
    UDP_SOCKET_FAILED,
    UDP_BIND_FAILED,
    UDP_CACHE_ENTRY_ALLOC_FAILED,
    UDP_PROTECT_FAILED,
    UDP_REMOTE_RECV_FAILED,
    UDP_REMOTE_BUILD_UDP_FAILED,
    UDP_CTRL_RECV_FAILED,
    UDP_CTRL_RECV_UNKNOWN,
    UDP_INVALID_SOCK_DETECTED,
    UDP_INVALID_LENGTH_PACKET,
    UDP_SENDTO_FAILED,
    UDP_WRITE_TO_TUN_FAILED,
    UDP_WRITE_TO_TUN_UNCOMPLETE,
    UDP_SELECT_FAILED,
    TCP_SERVER_CRITICAL_EXCEPTION,
    TCP_SERVER_BIND_FAILED,
    TCP_SERVER_ACCEPT_UNEXPECTED_CLOSE,
    TCP_SERVER_ACCEPT_FAILED,
    TCP_SERVER_SESSION_START_FAILED,
    TCP_SERVER_SOCKET_CLOSE_FAILED,
    TCP_SERVER_REOPEN,
    TCP_SERVER_TOO_MANY_EXCEPTIONS,
    TCP_SESSION_SOCKET_CLOSE_FAILED,
    TCP_SESSION_TERMINATE_FAILED,
    TCP_SESSION_PROTECT_FAILED,
    TCP_SESSION_REMOTE_CONNECT_FAILED,
    TCP_SESSION_REMOTE_CONNECT_EXCEPTION,
    TCP_SESSION_IDLE_TIMEOUT,
    TCP_SESSION_PUMP_EXCEPTION,
    TCP_SESSION_TOO_MANY_EMPTY_WRITES,
    WATCHDOG_THREAD_CHECK_FAILED,
    WATCHDOG_THREAD_JOIN_FAILED,
    WATCHDOG_MAX_ERRORS_EXCEEDED,
    WATCHDOG_CRITICAL_EXCEPTION,
    WATCHDOG_START_FAILED,
    WATCHDOG_CLOSE_FAILED,
    APP_IDENTIFIER_UNKNOWN_PORT,
    HTTP_HANDLER_OUTPUT_OVERFLOW,
    HTTP_HANDLER_ALREADY_PROXIED,
    INVALID_PACKET, MAX_ERROR_TYPE;
}
}
