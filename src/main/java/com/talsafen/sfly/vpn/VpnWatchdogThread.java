/*
 * Runs a loop that checks the tunnel packet handler and the SOCKS client about once per second,
 * restarts whichever is missing or no longer alive, adds run time while the VPN counts as
 * connected, and stops when the tunnel descriptor can no longer be read. The loop waits on a latch
 * with a count of one; terminate() counts it down, which ends the loop, and run() then stops both
 * workers and closes the tunnel descriptor. The handler and client references are static, so every
 * watchdog instance shares them, while the tunnel descriptor is held per instance. Once the latch
 * is at zero, run() returns at once, so an instance supervises at most once. Start, stop and close
 * failures are logged and counted in ErrorStorage rather than thrown to callers.
 */
package com.talsafen.sfly.vpn;

import static com.talsafen.sfly.vpn.ErrorStorage.ErrorType.WATCHDOG_CLOSE_FAILED;
import static com.talsafen.sfly.vpn.ErrorStorage.ErrorType.WATCHDOG_CRITICAL_EXCEPTION;
import static com.talsafen.sfly.vpn.ErrorStorage.ErrorType.WATCHDOG_MAX_ERRORS_EXCEEDED;
import static com.talsafen.sfly.vpn.ErrorStorage.ErrorType.WATCHDOG_START_FAILED;
import static com.talsafen.sfly.vpn.ErrorStorage.ErrorType.WATCHDOG_THREAD_CHECK_FAILED;
import static com.talsafen.sfly.vpn.ErrorStorage.ErrorType.WATCHDOG_THREAD_JOIN_FAILED;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.talsafen.sfly.analysis.AnalysisStore;
import com.talsafen.sfly.proxy.SocksClient;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.ExceptionLogger;
import com.talsafen.sfly.utils.FileLogger;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Will monitor the VPN Connection to the proxy server, and issue reconnect when needed.
 */

public class VpnWatchdogThread extends Thread {

    private LocalVpnService vpnService;

    private Date startTime;

    private ParcelFileDescriptor tunFd;

    /**
     * Static and shared by every instance: null before startTunPacketHandler and after
     * stopTunPacketHandler, while testKillTun leaves a dead handler in place.
     */
    private static TunPacketHandler tunPacketHandler = null;

    /**
     * Reaching zero both ends the loop and marks this instance as used, so a later run() refuses
     * to start.
     */
    private CountDownLatch stopLatch;

    private Context appContext;

    /**
     * Volatile so that isUP() on another thread sees the value set by the watchdog thread.
     */
    private volatile boolean running;

    /**
     * Static like tunPacketHandler; null means checkThreads will create a new client on its next
     * pass.
     */
    private static SocksClient socksClient = null;

    private int retryCount;

    /**
     * Only stores state; nothing is started until run() or the start methods are called.
     */
    public VpnWatchdogThread(LocalVpnService vpnService) {
        appContext = vpnService.getApplicationContext();
        running = false;
        stopLatch = new CountDownLatch(1);
        this.vpnService = vpnService;

    }

    /**
     * Each pass waits up to one second on the latch, then checks the workers. The loop ends on an
     * interrupt, an unexpected wait failure, the latch reaching zero, or a WatchdogException; any
     * other failure during the check is counted and the next pass follows.
     */
    private void watchdogLoop() {

        boolean res;
        while (true) {
            FileLogger.logV("VpnWatchdogThread start------------------");
            try {
                // Wait for stopLatch for 1 Second to either be countDown
                // or timeout and than check thread health

                res = stopLatch.await(1000, TimeUnit.MILLISECONDS);

            } catch (InterruptedException ignored) {
                FileLogger.logV("Signaled to stop");
                break;
            } catch (Exception e) {
                FileLogger.logV("Unexpected Exception caught, will terminate");
                ExceptionLogger.logException(e);
                ErrorStorage.incrementCounter(WATCHDOG_CRITICAL_EXCEPTION);
                break;
            }

            if (res) { // latch count has reached zero, means we need to exit.
                FileLogger.logV("the count reached zero, will stop.");
                break;
            }

            try {
                checkThreads();
            } catch (WatchdogException e) {
                ExceptionLogger.logException(e);
                ErrorStorage.incrementCounter(WATCHDOG_MAX_ERRORS_EXCEEDED);
                break;
            } catch (Exception e) {
                FileLogger.logV("Unexpected Exception caught while checking threads!");
                ExceptionLogger.logException(e);
                ErrorStorage.incrementCounter(WATCHDOG_THREAD_CHECK_FAILED, VpnThreadType.VPN_WATCHDOG_THREAD.ordinal());
                continue;
            }
        }

    }

    /**
     * Checks run in a fixed order: tunnel handler, SOCKS client, run-time count, then a probe of
     * the descriptor. A dead but non-null worker is stopped first, so its reference is cleared and
     * it is interrupted if needed before a replacement starts.
     */
    private void checkThreads() throws WatchdogException {
        if ((tunPacketHandler == null) || (!tunPacketHandler.isAlive())) {
            FileLogger.logV("TunPacketHandler has died!");
            if (tunPacketHandler == null) {
                FileLogger.logV("TunPacketHandler has died! - tunPacketHandler is null");
            } else {
                FileLogger.logV("TunPacketHandler has died! - tunPacketHandler is not alive.");
                stopTunPacketHandler();
            }
            // Restarts on the descriptor stored by the last startTunPacketHandler call, so a
            // restarted handler uses the same tunnel.
            startTunPacketHandler(tunFd);
        }

        if ((socksClient == null) || (!socksClient.isAlive())) {
            FileLogger.logV("SocksClient has died! Restarting it...");
            if (socksClient == null) {
                FileLogger.logV("SocksClient has died! - socksClient is null");
            } else {
                FileLogger.logV("SocksClient has died! - socksClient is not alive.");
                stopSocksClient();
            }
            startSocksClient();
        }
        // Adds 1 on each pass, and passes are spaced by the one-second wait plus the time the
        // check takes.
        if (AppUtils.isVpnRealConnected()) {
            AnalysisStore.getInstance().addRunTime(1);
        }
        // getFd throws once the descriptor is closed, and a null tunFd also lands in the catch;
        // either case calls terminate() so the loop ends at its next wait, and the service is told
        // the VPN is down.
        try {
            tunFd.getFd();
        }
        catch (Exception e){
            FileLogger.logV("VPN FD is error. now stop vpn and send messge to ui.");
            terminate();
            if (vpnService != null) {
                vpnService.setVpnConnected(false,true);
            }
            FileLogger.logV("WatchDog service [disconnectBlocking] call setVpnConnected(false)");
        }

    }

    /**
     * tunFd is cleared only after a successful close, so a failed close keeps the reference and
     * finalize tries again.
     */
    private void closeTunFd() {
        try {
            if (tunFd != null) {
                tunFd.close();
                tunFd = null;
            }

        } catch (IOException e) {
            FileLogger.logV("Exception caught when tried to close Tunnel FD");
            ExceptionLogger.logException(e);
            ErrorStorage.incrementCounter(WATCHDOG_CLOSE_FAILED);
        }
    }

    /**
     * Overwrites the shared reference without stopping an earlier client; checkThreads stops the
     * old one first and startThreads calls this only when the reference is null. If start()
     * throws, the unstarted client stays referenced, isAlive() returns false, and the next check
     * replaces it.
     */
    public void startSocksClient() {
        try {
            FileLogger.logV("Starting SocksClient thread..");
            socksClient = new SocksClient(appContext);
            socksClient.start();
            FileLogger.logV("SocksClient restart is Done...");

        } catch (Exception e) {
            FileLogger.logV("Failed Starting SocksClient thread! Aborting!");
            ExceptionLogger.logException(e);
            ErrorStorage.incrementCounter(WATCHDOG_START_FAILED);

        }

    }

    /**
     * Asks the client to stop, waits up to 200 ms, then interrupts it if it is still alive. The
     * reference is cleared in every case, so the next check starts a fresh client.
     */
    public void stopSocksClient() {
        if (socksClient != null) {
            FileLogger.logV("Terminating socksClient.., call socksClient.terminate()");
            socksClient.terminate();
            FileLogger.logV("Joining socksClient..");
            try {
                socksClient.join(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (socksClient.isAlive()) {
                FileLogger.logV("Timeout Occured while waited for socksClient to terminate!");
                ErrorStorage.incrementCounter(WATCHDOG_THREAD_JOIN_FAILED, VpnThreadType.TUN_PACKET_HANDLER_THREAD.ordinal());
                socksClient.interrupt();
            }
            socksClient = null;
        } else {
            FileLogger.logV("Terminating socksClient.., socksClient is null");
        }
    }

    /**
     * The tunnel descriptor stays open here; run() closes it afterwards with closeTunFd.
     */
    public void shutDownThreads() {
        stopTunPacketHandler();
        stopSocksClient();
    }

    /**
     * Stores the descriptor for later restarts by checkThreads and for closeTunFd, and replaces
     * the shared handler without stopping an earlier one.
     */
    public void startTunPacketHandler(ParcelFileDescriptor tunFd) {
        this.tunFd = tunFd;
        try {
            FileLogger.logV("Starting TunPacketHandler thread..");
            tunPacketHandler = new TunPacketHandler(this.tunFd, appContext);
            tunPacketHandler.start();
            FileLogger.logV("TunPacketHandler thread is up!");

        } catch (Exception e) {
            FileLogger.logV("Failed Starting TunPacketHandler thread! Aborting!");
            ExceptionLogger.logException(e);
            ErrorStorage.incrementCounter(WATCHDOG_START_FAILED);

        }
    }

    /**
     * Stops the handler like stopTunPacketHandler but keeps the reference. The next check then
     * finds a dead handler and starts a new one.
     */
    public void testKillTun() {
        if (tunPacketHandler != null) {
            FileLogger.logV("Terminating TunPacketHandler..");
            tunPacketHandler.terminate();
            FileLogger.logV("Joining TunPacketHandler..");
            try {
                tunPacketHandler.join(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (tunPacketHandler.isAlive()) {
                FileLogger.logV("Timeout Occured while waited for tunPacketHandler to terminate!");
                ErrorStorage.incrementCounter(WATCHDOG_THREAD_JOIN_FAILED, VpnThreadType.TUN_PACKET_HANDLER_THREAD.ordinal());
                tunPacketHandler.interrupt();
            }
        }
    }

    /**
     * Keeps tunFd: the next handler runs on the same tunnel, and closeTunFd closes it at the end.
     */
    public void stopTunPacketHandler() {
        // Uses the same stop sequence as stopSocksClient: terminate, join for up to 200 ms, then
        // interrupt if the handler is still alive.
        if (tunPacketHandler != null) {
            FileLogger.logV("Terminating TunPacketHandler..");
            tunPacketHandler.terminate();
            FileLogger.logV("Joining TunPacketHandler..");
            try {
                tunPacketHandler.join(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (tunPacketHandler.isAlive()) {
                FileLogger.logV("Timeout Occured while waited for tunPacketHandler to terminate!");
                ErrorStorage.incrementCounter(WATCHDOG_THREAD_JOIN_FAILED, VpnThreadType.TUN_PACKET_HANDLER_THREAD.ordinal());
                tunPacketHandler.interrupt();
            }
            tunPacketHandler = null;
        }
    }

    /**
     * @return true if all went well
     */
    public boolean startThreads() {

        // Only the SOCKS client is started here; the tunnel handler comes from
        // startTunPacketHandler, or from checkThreads when the handler is null. startSocksClient
        // catches its own exceptions, so a client that fails to start still normally yields true.
        try {
            FileLogger.logV("Starting Threads..");

            if (socksClient == null) {
                startSocksClient();
            }
            FileLogger.logV("Threads are up!");
            return true;

        } catch (Exception e) {
            FileLogger.logV("Failed Starting Threads! Aborting!");
            ExceptionLogger.logException(e);
            ErrorStorage.incrementCounter(WATCHDOG_START_FAILED);

            return false;
        }

    }

    /**
     * Closes the tunnel as a last resort when run() never reached closeTunFd or the close failed.
     */
    @Override
    public void finalize() {
        if (tunFd != null) {
            FileLogger.logV("Tunnel FD wasn't closed on finalize.. Will close it now");
            closeTunFd();
        }
    }

    /**
     * True from the start of run() until it returns, including while the workers are being torn
     * down.
     */
    public boolean isUP() {
        return running;
    }

    /**
     * Runs the loop once, then tears down the workers and the tunnel; the finally block resets
     * running even if the loop or the teardown throws.
     */
    @Override
    public void run() {
        try {
            running = true;

            // A zero count means terminate() was already called, either before start or during an
            // earlier run, so nothing is started.
            if (stopLatch.getCount() <= 0) {
                FileLogger.logV("VpnWatchdogThread already ran! Aborting..");
                running = false;
                return;
            }
            retryCount = 0;
            startTime = new Date();
            FileLogger.logV("VpnWatchdogThread Starting..");

            watchdogLoop();
            FileLogger.logV("Shutting down all threads..");
            shutDownThreads();

            FileLogger.logV("Closing VPN");
            closeTunFd();

            FileLogger.logV("Going down..");
            running = false;
        } finally {
            running = false;
        }

    }

    /**
     * Counting down a latch already at zero has no effect, so repeated calls add nothing; the loop
     * notices within about one second. checkThreads also calls this from the watchdog thread
     * itself.
     */
    public void terminate() {
        stopLatch.countDown();
    }

}
