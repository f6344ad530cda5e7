/*
 * Stand-in for redsocks, the transparent SOCKS client behind SocksClient (redsocksMain,
 * redsocksReload, redsocksTerminate). Its natives live in libpnat, beside the NAT that hands it
 * the connections.
 *
 * Without the tun NAT no connection reaches its listeners, so redsocksMain opens none: it stays
 * alive, as VpnWatchdogThread expects of a running client, until redsocksTerminate() (or its thread
 * is interrupted), and returns 0.
 * Reload has nothing to re-read.
 */
#include <jni.h>
#include "block.h"

static struct stopper redsocks = STOPPER_INIT;

JNIEXPORT jint JNICALL Java_com_talsafen_sfly_proxy_SocksClient_redsocksMain(JNIEnv *env, jclass cls, jobjectArray args)
{
	wait_stop(env, &redsocks);
	return 0;
}

JNIEXPORT void JNICALL Java_com_talsafen_sfly_proxy_SocksClient_redsocksReload(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_talsafen_sfly_proxy_SocksClient_redsocksTerminate(JNIEnv *env, jclass cls)
{
	stop(&redsocks);
}
