/*
 * Stand-in for pdnsd-ctl, pdnsd's control program behind PdnsdCtl (pdnsdCtlMain).
 *
 * pdnsdCtlMain(["pdnsd-ctl", "-c", cache_dir, "server", LABEL, "up", "IP,IP"]) hands the command
 * "server LABEL up IP,IP" to the pdnsd stand-in running with that cache_dir (status_ctl = on), on
 * the datagram socket it named after cache_dir; that pdnsd then forwards LABEL's queries to the
 * new addresses. Returns 0 when the command was handed on, 1 when no such pdnsd listens.
 */
#include "../jni_stub.h"
#include <stddef.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_talsafen_sfly_proxy_PdnsdCtl_pdnsdCtlMain(JNIEnv *env, jclass cls, jobjectArray args)
{
	char cache_dir[512] = "/var/cache/pdnsd", cmd[512] = "";
	int argc = (*env)->GetArrayLength(env, args);
	for (int i = 1; i < argc; i++) {
		jstring a = (*env)->GetObjectArrayElement(env, args, i);
		const char *s = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
		if (s && !strcmp(s, "-c") && i + 1 < argc) {
			jstring v = (*env)->GetObjectArrayElement(env, args, ++i);
			const char *dir = (*env)->GetStringUTFChars(env, v, NULL);
			snprintf(cache_dir, sizeof(cache_dir), "%s", dir);
			(*env)->ReleaseStringUTFChars(env, v, dir);
		} else if (s) {
			size_t n = strlen(cmd);
			snprintf(cmd + n, sizeof(cmd) - n, "%s%s", n ? " " : "", s);
		}
		if (s)
			(*env)->ReleaseStringUTFChars(env, a, s);
	}

	struct sockaddr_un addr;
	socklen_t len = status_addr(cache_dir, &addr);
	int fd = socket(AF_UNIX, SOCK_DGRAM, 0);
	int sent = fd >= 0 && sendto(fd, cmd, strlen(cmd), 0, (struct sockaddr *)&addr, len) >= 0;
	if (fd >= 0)
		close(fd);
	return sent ? 0 : 1;
}
