/*
 * Runs shell commands by piping them into one sh or su process and collecting the result.
 * execCommand writes each command line and then exit, reads standard output on the calling thread
 * and standard error on a helper thread, waits for both readers and the process, and returns a
 * CommandResult. Failures are only logged and leave the result at its defaults.
 */
package com.talsafen.sfly.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellCommands {
    public static CommandResult execCommand(String command, boolean isRoot) {
        // Wraps the single command in a one-element array.
        return execCommand(new String[] {command}, isRoot);
    }
    
    public static CommandResult execCommand(String[] commands, boolean isRoot) {
        CommandResult commandResult = new CommandResult();
        // No commands means no process: exitCode stays -1 and both outputs stay null.
        if (commands == null || commands.length == 0) {
            return commandResult;
        }
        
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream dos = null;
        
        try {
            // isRoot picks su, which has to exist on the device; if the process cannot start, the
            // IOException leaves exitCode at -1.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            dos = new DataOutputStream(process.getOutputStream());
            
            for (String command : commands) {
                if (command == null) continue;
                
                // Each command is written in the default charset, ended with a newline and
                // flushed, so the shell runs it as one line.
                dos.write(command.getBytes());
                dos.writeBytes("\n");
                dos.flush();
            }
            // Without exit the shell would keep waiting for input and its output would never end,
            // so the read loop below would block.
            dos.writeBytes("exit\n");
            dos.flush();
            
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Output is read while the shell runs, the error output on a thread of its own, so
            // that neither pipe fills up and blocks the shell; the exit code is taken after.
            final BufferedReader errorLines = errorResult;
            final StringBuilder errorText = errorMsg;
            Thread errorReader = new Thread() {
                @Override
                public void run() {
                    try {
                        String line;
                        while ((line = errorLines.readLine()) != null) {
                            errorText.append(line);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            errorReader.start();
            String s="";
            // readLine drops line breaks, so lines are joined with nothing between them: "a" and
            // "b" become "ab".
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            // Joining first makes errorMsg complete before it is read; an InterruptedException
            // here goes to the general catch.
            errorReader.join();
            commandResult.exitCode = process.waitFor();
            commandResult.successOutput = successMsg.toString();
            commandResult.errorOutput = errorMsg.toString();
            
            FileLogger.logD("android shell = "+commandResult.exitCode+" | "+commandResult.successOutput+" | "+commandResult.errorOutput);
        } catch (IOException e) {
            String errmsg = e.getMessage();
            if (errmsg != null) {
                Log.e("CommandExecution", errmsg);
            } else {
                e.printStackTrace();
            }
        } catch (Exception e) {
            String errmsg = e.getMessage();
            if (errmsg != null) {
                Log.e("CommandExecution", errmsg);
            } else {
                e.printStackTrace();
            }
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                String errmsg = e.getMessage();
                if (errmsg != null) {
                    Log.e("CommandExecution", errmsg);
                } else {
                    e.printStackTrace();
                }
            }
            // destroy runs after the streams close, ending the shell even when an exception cut
            // the run short.
            if (process != null) {
                process.destroy();
            }
        }
        return commandResult;
    }
}
