package com.talsafen.sfly.proxy;

import android.util.Log;

import com.talsafen.sfly.proxy.http.HttpProxySessionHandler;
import com.talsafen.sfly.utils.AppSettings;
import com.talsafen.sfly.utils.ExceptionLogger;
import com.talsafen.sfly.vpn.ErrorStorage;
import com.talsafen.sfly.vpn.ErrorStorage.ErrorType;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.talsafen.sfly.vpn.TcpSocketCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * One instance per accepted local connection. The original destination is looked up in
 * TcpSocketCache by the app's port, a protected socket is connected, and bytes are pumped both
 * ways until a close, an error or an idle timeout.
 */
public class TcpProxySessionRunnable implements Runnable {

	public enum Direction {
		OUTGOING, INCOMING
	}

	private String logPrefix;

	private String originalTarget;
	private String localTarget;
	private SocketChannel localChannel;
	private InetAddress localAddress;
	private int localPort;
	private int initialLocalPort;
	private String remoteTarget;
	private InetAddress remoteAddress;
	private int remotePort;

	private String appName;
	private String myPublicId;

	private ByteBuffer buffer;
	private ProxySessionHandler hooks;

	private String incomingDumpTag;
	private String outgoingDumpTag;

	/**
	 * Throws when no cache entry exists for the connecting port, so no session starts for a socket
	 * the VPN did not record.
	 */
	public TcpProxySessionRunnable(AppSettings settings,
			SocketChannel channel, String appName) throws Exception {
		this.localChannel = channel;
		this.appName = appName;

		this.myPublicId = AppSettings.getInstance().getMyPulicId();

		this.localAddress = channel.socket().getInetAddress();
		// getPort() of the accepted socket is the app side's port; it is the key for the cache
		// lookup below.
		this.localPort = channel.socket().getPort();
		this.initialLocalPort = localPort;
		logWarning("Protect localPort : = " + initialLocalPort);

		TcpSocketCache entry = new TcpSocketCache(localPort);
		if (!entry.isUsed()) {
			throw new Exception(
					"Started a TcpSession of an unknown local Socket (no CacheEntry found!)");
		}

		this.remoteAddress = entry.getRemoteIP();
		this.remotePort = entry.getRemotePort();
		// One buffer serves both directions; that works because pumpBothWays handles one key at a
		// time on this thread.
		this.buffer = ByteBuffer.allocate(8092);

		this.originalTarget = String.format("%s:%d",
				this.remoteAddress.getHostAddress(), this.remotePort);
		this.remoteTarget = originalTarget;

		this.localTarget = String.format("%s:%d",
				this.localAddress.getHostAddress(), this.initialLocalPort);
		this.logPrefix = String.format("[TCP SESSION " + this.localPort + "]: ");

		this.incomingDumpTag = "";
		this.outgoingDumpTag = "";
		if (AppSettings.getInstance().shouldDumpNetworkLogs()) {

		}

		// Hooks may redirect the connection in run() and rewrite data in writeToChannel.
		this.hooks = HttpProxySessionHandler.getInstance(this.myPublicId,
				appName, this.logPrefix);

	}

	/**
	 * Connects to a remote host and returns the resulting SocketChannel.
	 * 
	 * @param dstAddress address of the remote host to connect to
	 * @return the connected SocketChannel, or null if connecting failed
	 */
	private SocketChannel connectRemote(InetSocketAddress dstAddress) {
		SocketChannel dstSocket = null;
		boolean failed = false;

		try {
			dstSocket = SocketChannel.open();

			// Protect the socket so its traffic bypasses the VPN instead of
			// looping back into it
			if (!LocalVpnService.protectSocket(dstSocket.socket())
					&& !dstAddress.getAddress().equals(InetAddress.getLocalHost())) {
				dstSocket.close();
				logWarning("Protect failed for remote " + remoteTarget);
				ErrorStorage
						.incrementCounter(ErrorType.TCP_SESSION_REMOTE_CONNECT_EXCEPTION);
				return null;
			}

			dstSocket.socket().setKeepAlive(true);
			dstSocket.socket().setReuseAddress(true);

			logDebug(String.format("Connecting to %s:%s",
					dstAddress.getHostName(), dstAddress.getPort()));
			// The channel is still blocking here, so connect() either completes or throws, and
			// finishConnect() then reports true.
			dstSocket.connect(dstAddress);
		} catch (IOException e) {
			logWarning(e.getMessage());
			closeChannel(dstSocket);
			return null;
		}

		try {
			boolean status = dstSocket.finishConnect();

			if (!status) {
				throw new ConnectException(String.format(
						"Failed establishing connection to %s", remoteTarget));
			}
		} catch (ConnectException e) {
			failed = true;
			logException(e);
			ErrorStorage
					.incrementCounter(ErrorType.TCP_SESSION_REMOTE_CONNECT_EXCEPTION);
		} catch (IOException e) {
			failed = true;

			logWarning(String
					.format("Failed establishing connection to %s (app='%s')",
							remoteTarget, appName));
			ErrorStorage
					.incrementCounter(ErrorType.TCP_SESSION_REMOTE_CONNECT_EXCEPTION);

			String errorMessage = e.getMessage();
			// A null message also skips the descriptor count.
			if (errorMessage != null && !errorMessage.contains("EMFILE")) { // filter
																			// out
																			// 'too
																			// many
																			// fds'
																			// failure
				logFailureWithFds(e);
			}

			try {
				dstSocket.close();
			} catch (IOException e1) {
				logWarning(e1.getMessage());
			}
		}

		return failed ? null : dstSocket;
	}

	/**
	 * A debug-friendly description of the current remote<->app<->local channel
	 * 
	 * @return a String containing a debug-friendly description
	 */
	private String describeSession() {
		return String.format("app='%s', target='%s'", appName, remoteTarget);
	}

	/**
	 * Writes data to an opened dstSocket.
	 * 
	 * @param direction Describes whether this is the pump of current session
	 *            from the local client to the remote host, or from the remote
	 *            host to the local client
	 * @param dstDescription a human-friendly description of the data receiver
	 * @param dstSocket the channel to write to
	 * @param srcBuffer the data we want to write to that dstSocket
	 * @return false if writing failed
	 */
	private boolean writeToChannel(Direction direction,
			String dstDescription, SocketChannel dstSocket,
			ByteBuffer srcBuffer) {
		boolean successful = true;
		int totalBytesWritten = 0;

		// The hooks may return a different buffer; whatever they return is what gets written.
		if (hooks.shouldCallBulkHooks()) {
			if (direction == Direction.OUTGOING) {
				srcBuffer = hooks.onOutgoingBulk(srcBuffer);
			} else if (direction == Direction.INCOMING) {
				srcBuffer = hooks.onIncomingBulk(srcBuffer);
			}
		}

		try {
			this.dumpData(
					srcBuffer,
					(direction == Direction.INCOMING) ? this.incomingDumpTag
							: this.outgoingDumpTag);

			// Captured before writing, so "total" in the log is the full size to send.
			totalBytesWritten = srcBuffer.remaining();

			int emptyWriteTries = 0;
			while (srcBuffer.hasRemaining()) {
				int written = dstSocket.write(srcBuffer);
				logDebug(String.format(
						"[%s] <== WROTE bytes=%d (total=%d)",
						dstDescription, written, totalBytesWritten));

				// pause on repeated empty writes
				if (written <= 0) {
					emptyWriteTries++;

					// Set a cap on the number of empty writes; once it's
					// exceeded, we consider it an error and exit
					final int maxEmptyWriteTries = 100;

					if (emptyWriteTries % 3 == 0) {
						try {
							logWarning(String
									.format("Sleeping after %d empty writes (app='%s')",
											emptyWriteTries, appName));
							// An interrupt is swallowed and the loop keeps trying.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							// safe to ignore
						}
					}

					if (emptyWriteTries > maxEmptyWriteTries) {
						throw new StuckWriteException(
								this,
								String.format(
										"dstSocket [%s] is stuck on empty writes!",
										dstDescription));
					}
				}
			}
		} catch (ClosedChannelException ex) {
			successful = false;
			logDebug(String.format("handleNewData: [%s] CLOSED",
					dstDescription));
			logException(ex);
			if (srcBuffer.hasRemaining()) {
				logWarning(String
						.format("Didn't write all the data to the socket (%s). Remaining=%d  [app='%s']",
								dstDescription, srcBuffer.remaining(), appName));
			}
		} catch (StuckWriteException ex) {
			successful = false;
			logException(ex);
			ErrorStorage
					.incrementCounter(ErrorType.TCP_SESSION_TOO_MANY_EMPTY_WRITES);
		} catch (SocketException e) {
			successful = false;
			logWarning(String.format(
					"SocketException occurred during write (may be normal behavior): %s [dst=%s, app='%s']",
					e.getMessage(), dstDescription, appName));
			Log.e(TcpProxySessionRunnable.class.getSimpleName(),
					e.getMessage());
			ErrorStorage
					.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);
		} catch (Exception e) {
			successful = false;
			logWarning(String.format(
					"Exception occurred during write: %s [dst=%s, app='%s']",
					e.getMessage(), dstDescription, appName));
			logException(e);
			ErrorStorage
					.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);
		}

		return successful;
	}

	/**
	 * Debug method to provide a little bit more info as to why we may not be
	 * able to connect (e.g. too many open files)
	 * 
	 * @param causeIO The error that caused our directed connection failure, for
	 *            logging
	 */
	private void logFailureWithFds(IOException causeIO) {
		// Runs ls on this process's fd directory and counts one output line per open descriptor.
		int totalFds = 0;

		Runtime runtime;
		try {
			runtime = Runtime.getRuntime();
			String command = String
					.format("ls /proc/%d/fd", android.os.Process.myPid());
			Process execProcess = runtime.exec(command);

			InputStreamReader reader = new InputStreamReader(
					execProcess.getInputStream());
			BufferedReader bufferedReader = new BufferedReader(reader);

			// count the open file descriptors
			while (bufferedReader.readLine() != null) {
				totalFds++;
			}

			// log the exception together with the file count
			String exInfo = String.format("app='%s', target='%s', files=%d",
					appName, remoteTarget, totalFds);
			ExceptionLogger.logException(causeIO, exInfo);
		} catch (IOException e) {
			logException(e);
		}
	}

	/**
	 * Hook location to dump the data to a secondary medium for debugging
	 * purposes
	 * 
	 * @param buffer a ByteBuffer containing the data to dump
	 * @param type a String used to identify what kind of data is being dumped
	 *            (incoming, outgoing)
	 */
	private void dumpData(ByteBuffer buffer, String type) {
		if (AppSettings.getInstance().shouldDumpNetworkLogs()) {

		}
	}

	/** *********** Helper Logging Methods ************* */
	private void logDebug(String msg) {
		Log.d(TcpProxySessionRunnable.class.getSimpleName(), logPrefix + msg);
	}

	private void logException(Exception err) {
		ExceptionLogger.logException(err, describeSession());
	}

	private void logWarning(String warning) {
		Log.w(TcpProxySessionRunnable.class.getSimpleName(), logPrefix
				+ warning);
	}

	/**
	 * Thrown when a session has been idle for too long
	 */
	public class IdleSessionTimeoutException extends IOException {

		final TcpProxySessionRunnable owner;

		public IdleSessionTimeoutException(TcpProxySessionRunnable creator,
				String string) {
			super(string);
			this.owner = creator;
		}
	}

	/**
	 * Event loop that waits for data on either channel and forwards it to the
	 * other one, passing it through the hooks.
	 * 
	 * @param srcChannel the local channel
	 * @param dstChannel the remote channel
	 */
	private void pumpBothWays(SocketChannel srcChannel,
			SocketChannel dstChannel) {
		// Only read interest is registered; writes happen synchronously inside writeToChannel on
		// the same thread.
		Selector selector = null;
		SelectionKey srcKey = null;
		SelectionKey dstKey = null;
		boolean error = false;

		try {
			selector = Selector.open();

			srcKey = srcChannel.register(selector, SelectionKey.OP_READ, null);
			dstKey = dstChannel.register(selector, SelectionKey.OP_READ, null);
		} catch (IOException ex) {
			logWarning("Couldn't Selector!");
			logException(ex);
			ErrorStorage
					.incrementCounter(ErrorType.TCP_SESSION_SOCKET_CLOSE_FAILED);

			return;
		}

		// counts consecutive selects without activity
		short totalInactivity = 0;
		// A 10 s select timeout times 90 consecutive empty selects gives about 15 minutes of
		// silence before the session is dropped.
		int timeout = 10000;

		while (!error) {
			try {
				int numEvents = selector.select(timeout);

				// nothing selected within the timeout
				if (numEvents == 0) {
					totalInactivity++;

					// A peer close with no readable event is only noticed here, on a timeout.
					if (!srcChannel.isOpen() || !dstChannel.isOpen()) {
						throw new ClosedChannelException();
					}

					logDebug(String.format("Select timed out %d times",
							totalInactivity));

					// give up after 90 consecutive select timeouts
					short totalTimeout = (short) (90);
					if (totalInactivity >= totalTimeout) {
						throw new IdleSessionTimeoutException(
								this,
								String.format(
										"Connection between %s and %s has timed-out!",
										localTarget, remoteTarget));
					}
				} else {
					Set<SelectionKey> eventKeys = selector.selectedKeys();
					Iterator<SelectionKey> keyIterator = eventKeys.iterator();

					if (!keyIterator.hasNext()) {
						totalInactivity++;
					} else {
						totalInactivity = 0;
					}

					while (keyIterator.hasNext()) {
						SelectionKey eventKey = keyIterator.next();

						try {
							// new data from local host
							if (eventKey == srcKey && eventKey.isReadable()) {
								error = !readAndForward(Direction.OUTGOING,
										srcChannel, localTarget, dstChannel,
										remoteTarget);
							}
							// new response from remote host
							else if (eventKey == dstKey && eventKey.isReadable()) {
								error = !readAndForward(Direction.INCOMING,
										dstChannel, remoteTarget, srcChannel,
										localTarget);
							} else {
								logWarning(String
										.format("Unhandled key: isLocal=%s, isRemote=%s, isValid=%s, isReadable=%s",
												eventKey == srcKey,
												eventKey == dstKey,
												eventKey.isValid(),
												eventKey.isReadable()));
							}
						} catch (Exception ex) {
							logWarning(String
									.format("Exception caught from connection pump! (app='%s', remote='%s')",
											appName, remoteTarget));
							logException(ex);
							// may be one rogue socket among the current session,
							// but we're going to assume the worst
							ErrorStorage
									.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);
							error = true;
						}

						// Must be removed, or the key stays in the selected set and is handled
						// again after the next select.
						keyIterator.remove();
					}
				}
			} catch (IdleSessionTimeoutException ex) {
				logWarning(String
						.format("Sockets aren't responding for too long, closing sessions (app='%s', remote='%s')",
								appName, remoteTarget));
				Log.e(TcpProxySessionRunnable.class.getSimpleName(),
						ex.getMessage());
				error = true;
				ErrorStorage.incrementCounter(ErrorType.TCP_SESSION_IDLE_TIMEOUT);
			} catch (ClosedChannelException e) {
				error = true;
				logException(e);
			} catch (IOException e) {
				error = true;
				logException(e);
			}
		}

		if (selector != null) {
			try {
				selector.close();
			} catch (IOException e) {
				// swallow close event
			}
		}
	}

	/**
	 * Reads data from a channel, then pumps it through any inner hooks and
	 * writes it to the other channel.
	 * 
	 * @param type allows us to identify which way the stream is flowing, e.g.
	 *            OUTGOING (request) or INCOMING (response)
	 * @param srcSocket the initiating socket for the stream
	 * @param srcDescider a human-friendly name aid in debugging
	 * @param dstSocket the receiving socket of the stream
	 * @param dstDescripter a human-friendly name aid in debugging
	 * @return true if the session should go on, false otherwise
	 */
	private boolean readAndForward(Direction type, SocketChannel srcSocket,
			String srcDescider, SocketChannel dstSocket, String dstDescripter) {
		// Reads until the socket has nothing more, reaches EOF or fills the buffer, so at most
		// 8092 bytes are forwarded per event. Data read just before EOF is still forwarded, and
		// the next event's read of -1 ends the session.
		this.buffer.clear();

		boolean hasRead = false;
		int readBytes = -1;
		try {
			do {
				readBytes = srcSocket.read(buffer);
				logDebug("Read bytes:"+readBytes);
			} while (readBytes > 0 && buffer.hasRemaining());
			buffer.flip();
			if (buffer.remaining() > 0) {
				logDebug("[" + srcDescider + "] ==> READ bytes="
						+ buffer.remaining());
				hasRead = this.writeToChannel(type, dstDescripter, dstSocket, buffer);
				buffer.clear();
			} else if (readBytes < 0 || !srcSocket.isOpen()) {
				hasRead = false;
				logDebug("pumpBulk: [" + srcDescider + "] CLOSED");
			} else {//no read data
				logWarning("This shouldn't happen!");
				hasRead = true;
			}
		} catch (SocketException e) {
			logWarning(String
					.format("SocketException occurred during pump read (may be normal behavior): %s [remote=%s, app='%s']",
							e.getMessage(), srcDescider, appName));
			logException(e);
			ErrorStorage
					.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);
		} catch (Exception e) {
			logWarning(String
					.format("Exception occurred during pump read: %s [remote=%s, app='%s']",
							e.getMessage(), srcDescider, appName));
			logException(e);
			ErrorStorage
					.incrementCounter(ErrorType.TCP_SESSION_PUMP_EXCEPTION);
		}

		return hasRead;
	}

	/**
	 * Closes down whatever socket is open
	 * 
	 * @param ch1 the channel to close
	 */
	private void closeChannel(SocketChannel ch1) {
		if (ch1 != null && ch1.socket() != null) {
			try {
				ch1.close();
			} catch (IOException iex) {
				logWarning("Failed closing socket '"
						+ ch1.socket().getInetAddress() + "'!");
				logException(iex);
			}
		}
	}

	@Override
	public void run() {
		logDebug("TcpProxySessionRunnable run() running...");

		// Cleared so onNewConnection can put bytes it already read from the local channel into it;
		// the flip below exposes them to be forwarded first.
		this.buffer.clear();

		InetSocketAddress target = new InetSocketAddress(remoteAddress,
				remotePort);
		SocketChannel dstChannel = null;

		// allow a hook to pick a different remote host
		InetSocketAddress filteredAddr = this.hooks.onNewConnection(appName,
				target, localChannel, this.buffer);
		if (filteredAddr == null || filteredAddr.getAddress() == null) {
			Log.w(TcpProxySessionRunnable.class.getSimpleName(),
					"Returned proxy socket is NULL. Will fail-safe to the original target");
			filteredAddr = target;
		}

		// prepare to write the data we may have read
		this.buffer.flip();

		// log if the hook redirected the connection
		if (filteredAddr != target) {
			remoteTarget = String.format("%s:%d", filteredAddr.getAddress()
					.getHostAddress(), filteredAddr.getPort());
			logDebug("'" + appName + "' NEW: LOCAL " + localTarget
					+ " ==> REMOTE " + remoteTarget + " (ORIG " + originalTarget
					+ ")");
		}

		dstChannel = this.connectRemote(filteredAddr);
		if (dstChannel == null) {
			logWarning("Failed connecting to remote " + remoteTarget
					+ " (target " + originalTarget + ", app '" + appName + "')");
			closeChannel(localChannel);
		} else {
			logDebug("'" + appName + "' NEW: LOCAL " + localTarget
					+ " ==> TARGET " + remoteTarget);
			logDebug("Remote connection established");

			try {
				// Selector registration in pumpBothWays requires non-blocking channels.
				localChannel.configureBlocking(false);
				dstChannel.configureBlocking(false);

				// Writes out any data we may have read to remote, having hooks
				// pass through first

				boolean stillRunning = true;
				if (this.buffer.hasRemaining()) {
					stillRunning = this.writeToChannel(Direction.OUTGOING,
							remoteTarget, dstChannel, buffer);

					this.buffer.clear();

					if (!localChannel.isOpen()) {
						logDebug("run: local [" + localTarget + "] CLOSED");
						stillRunning = false;
					}

					if (!dstChannel.isOpen()) {
						logDebug(String.format("run: remote [%s] CLOSED",
								remoteTarget));
						stillRunning = false;
					}
				}
				if (stillRunning) {
					pumpBothWays(localChannel, dstChannel);
				}

				logDebug("Closing Session..");
				closeChannel(localChannel);
				closeChannel(dstChannel);

				// drop the references to the buffer and the hooks
				this.buffer = null;
				this.hooks = null;

				logDebug("TcpProxySessionRunnable run() Done!");
			} catch (ClosedChannelException e) {
				logWarning("Channel close when configured to non-blocking.");
			} catch (IOException e) {
				logWarning("get exception" + e.getMessage());
			}
		}
	}

}
