/*
 * One reported count from ErrorStorage: an error type, a code from 0 to 255, and its count.
 */
package com.talsafen.sfly.vpn;

public class ErrorCounter {
    public ErrorStorage.ErrorType errorType;
    public int code;

    public int count;

    public ErrorCounter(ErrorStorage.ErrorType errorType, int code, int count) {
        super();
        this.errorType = errorType;
        this.code = code;
        this.count = count;
    }
}
