/*
 * Stand-in for libpnat's tun side: the native NAT of TunPacketHandler (handleTun, stopServer,
 * createGlobalRef), the UDP hook of UdpHookHandler (handleUDP, stopServer) and the native error
 * counters of ErrorStorage (updateNativeCounters).
 *
 * A tun device and its NAT cannot be had here, so no packet is read from the descriptor: each
 * handler thread just stays alive, as VpnWatchdogThread expects of a running handler, until its
 * stopServer() call (or until its thread is interrupted). The native side keeps no error counters,
 * so the array is left as it is.
 */
#include <jni.h>
#include "block.h"

static struct stopper tun = STOPPER_INIT;
static struct stopper udp = STOPPER_INIT;

JNIEXPORT void JNICALL Java_com_talsafen_sfly_vpn_TunPacketHandler_handleTun(JNIEnv *env, jobject self, jint tunfd)
{
	wait_stop(env, &tun);
}

JNIEXPORT void JNICALL Java_com_talsafen_sfly_vpn_TunPacketHandler_stopServer(JNIEnv *env, jobject self)
{
	stop(&tun);
}

/* The real NAT keeps a global reference to the handler for its upcalls; nothing calls up here. */
JNIEXPORT void JNICALL Java_com_talsafen_sfly_vpn_TunPacketHandler_createGlobalRef(JNIEnv *env, jobject self)
{
}

JNIEXPORT void JNICALL Java_com_talsafen_sfly_vpn_UdpHookHandler_handleUDP(JNIEnv *env, jobject self, jint tunfd)
{
	wait_stop(env, &udp);
}

JNIEXPORT void JNICALL Java_com_talsafen_sfly_vpn_UdpHookHandler_stopServer(JNIEnv *env, jobject self)
{
	stop(&udp);
}

JNIEXPORT void JNICALL Java_com_talsafen_sfly_vpn_ErrorStorage_updateNativeCounters(JNIEnv *env, jclass cls, jintArray counters)
{
}
