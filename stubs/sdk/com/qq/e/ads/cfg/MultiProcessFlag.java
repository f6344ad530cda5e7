// Stand-in for Tencent GDT's MultiProcessFlag: the app says whether it runs ads in several
// processes.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
