/* Shared by the JNI stand-ins (included from NAME/ sources; the build makes libraries of the
 * folders only). */
#ifndef SFLY_JNI_STUB_H
#define SFLY_JNI_STUB_H

#include <jni.h>
#include <stddef.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>

/* The Java side interrupts the thread it stops, also one that has not reached the native call. */
static inline int interrupted(JNIEnv *env)
{
	jclass cls = (*env)->FindClass(env, "java/lang/Thread");
	jobject thread = (*env)->CallStaticObjectMethod(env, cls,
			(*env)->GetStaticMethodID(env, cls, "currentThread", "()Ljava/lang/Thread;"));
	jboolean yes = (*env)->CallBooleanMethod(env, thread, (*env)->GetMethodID(env, cls, "isInterrupted", "()Z"));
	(*env)->DeleteLocalRef(env, thread);
	(*env)->DeleteLocalRef(env, cls);
	return yes;
}

/* Copies the argument after flag (e.g. "-c") into buf; buf keeps its default when there is none. */
static inline void arg_after(JNIEnv *env, jobjectArray args, const char *flag, char *buf, size_t size)
{
	for (int i = 0; i + 1 < (*env)->GetArrayLength(env, args); i++) {
		jstring a = (*env)->GetObjectArrayElement(env, args, i);
		const char *s = (*env)->GetStringUTFChars(env, a, NULL);
		if (!strcmp(s, flag)) {
			jstring v = (*env)->GetObjectArrayElement(env, args, i + 1);
			const char *p = (*env)->GetStringUTFChars(env, v, NULL);
			snprintf(buf, size, "%s", p);
			(*env)->ReleaseStringUTFChars(env, v, p);
		}
		(*env)->ReleaseStringUTFChars(env, a, s);
	}
}

/* pdnsd's control socket: an abstract name made from its cache_dir; returns the address length. */
static inline socklen_t status_addr(const char *cache_dir, struct sockaddr_un *addr)
{
	memset(addr, 0, sizeof(*addr));
	addr->sun_family = AF_UNIX;
	int n = snprintf(addr->sun_path + 1, sizeof(addr->sun_path) - 1, "pdnsd.status:%s", cache_dir);
	if (n >= (int)sizeof(addr->sun_path) - 1)
		n = sizeof(addr->sun_path) - 2;
	return offsetof(struct sockaddr_un, sun_path) + 1 + n;
}

#endif
