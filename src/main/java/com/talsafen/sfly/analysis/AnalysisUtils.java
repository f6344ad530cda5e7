package com.talsafen.sfly.analysis;

public class AnalysisUtils {

	/**
	 * Seconds since the epoch, the "ts" of the signed server addresses.
	 */
	public static long currentTimestamp() {
		return System.currentTimeMillis() / 1000;
	}
}
