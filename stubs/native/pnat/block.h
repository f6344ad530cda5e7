/* Shared by the pnat stand-ins: a thread blocks in wait_stop() until stop() is called while it
 * waits, or until its Java thread is interrupted (the Java side interrupts a thread it stops, also
 * one that has not reached the native call yet). */
#include "../jni_stub.h"
#include <pthread.h>
#include <time.h>

struct stopper {
	pthread_mutex_t lock;
	pthread_cond_t cond;
	unsigned long gen;
};

#define STOPPER_INIT { PTHREAD_MUTEX_INITIALIZER, PTHREAD_COND_INITIALIZER, 0 }

static void wait_stop(JNIEnv *env, struct stopper *s)
{
	pthread_mutex_lock(&s->lock);
	unsigned long gen = s->gen;
	while (gen == s->gen && !interrupted(env)) {
		struct timespec until;
		clock_gettime(CLOCK_REALTIME, &until);
		until.tv_nsec += 200 * 1000000L;
		if (until.tv_nsec >= 1000000000L) {
			until.tv_sec++;
			until.tv_nsec -= 1000000000L;
		}
		pthread_cond_timedwait(&s->cond, &s->lock, &until);
	}
	pthread_mutex_unlock(&s->lock);
}

static void stop(struct stopper *s)
{
	pthread_mutex_lock(&s->lock);
	s->gen++;
	pthread_cond_broadcast(&s->cond);
	pthread_mutex_unlock(&s->lock);
}
