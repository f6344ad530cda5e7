/*
 * Holds the result of a shell run; exitCode stays -1 when the process never finished.
 */
package com.talsafen.sfly.utils;

public class CommandResult {
    public int exitCode = -1;
    public String successOutput;
    public String errorOutput;
}
