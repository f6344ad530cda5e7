/* Shared by the pnat stand-ins: a thread blocks in wait_stop() until stop() is called for it. Each
 * stop() ends the waits that began before it; a wait that begins after it is not ended by it. */
#include <pthread.h>

struct stopper {
	pthread_mutex_t lock;
	pthread_cond_t cond;
	unsigned long gen;
};

#define STOPPER_INIT { PTHREAD_MUTEX_INITIALIZER, PTHREAD_COND_INITIALIZER, 0 }

static void wait_stop(struct stopper *s)
{
	pthread_mutex_lock(&s->lock);
	unsigned long gen = s->gen;
	while (gen == s->gen)
		pthread_cond_wait(&s->cond, &s->lock);
	pthread_mutex_unlock(&s->lock);
}

static void stop(struct stopper *s)
{
	pthread_mutex_lock(&s->lock);
	s->gen++;
	pthread_cond_broadcast(&s->cond);
	pthread_mutex_unlock(&s->lock);
}
