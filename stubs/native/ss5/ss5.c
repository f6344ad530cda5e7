/*
 * Stand-in for SS5, the SOCKS5 server behind SS5Proxy (ss5Main, ss5Terminate).
 *
 * ss5Main(["ss5", "-c", conf, "-b", "ADDR:PORT"]) serves SOCKS5 on ADDR:PORT until ss5Terminate()
 * (or until its thread is interrupted):
 * no authentication, CONNECT only (to an IPv4 or IPv6 address or a host name), and relays both
 * ways until either side closes. Of the conf, only the permit lines' client networks are read
 * ("permit - 192.168.0.0/16 - ..."): a client from any other address is closed at once.
 */
#include "../jni_stub.h"
#include <arpa/inet.h>
#include <netdb.h>
#include <netinet/in.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static volatile int terminate_gen;

/* The client networks of the conf's permit lines. */
static struct { in_addr_t net, mask; } permits[16];
static int permit_count;

static void read_permits(const char *conf)
{
	char line[256], net[64];
	int bits;
	FILE *f = fopen(conf, "r");
	permit_count = 0;
	while (f && permit_count < 16 && fgets(line, sizeof(line), f)) {
		struct in_addr a;
		if (sscanf(line, "permit %*s %63[0-9.]/%d", net, &bits) == 2 && inet_pton(AF_INET, net, &a) == 1) {
			in_addr_t mask = bits <= 0 ? 0 : htonl(0xffffffffu << (32 - (bits > 32 ? 32 : bits)));
			permits[permit_count].mask = mask;
			permits[permit_count++].net = a.s_addr & mask;
		}
	}
	if (f)
		fclose(f);
}

static int permitted(const struct sockaddr_in *peer)
{
	for (int i = 0; i < permit_count; i++)
		if ((peer->sin_addr.s_addr & permits[i].mask) == permits[i].net)
			return 1;
	return 0;
}

struct client { int fd, gen; };

static int read_full(int fd, unsigned char *buf, int n)
{
	for (int got = 0, r; got < n; got += r)
		if ((r = recv(fd, buf + got, n - got, 0)) <= 0)
			return -1;
	return 0;
}

/* Reads the CONNECT request and connects; returns the remote socket, or -1 after the error reply. */
static int connect_request(int fd)
{
	unsigned char req[262], reply[10] = { 5, 0, 0, 1 };
	char host[256], port[8];
	if (read_full(fd, req, 4) < 0)
		return -1;
	if (req[1] != 1) {
		reply[1] = 7;	/* command not supported */
		send(fd, reply, 10, MSG_NOSIGNAL);
		return -1;
	}
	int family = req[3] == 1 ? AF_INET : req[3] == 4 ? AF_INET6 : AF_UNSPEC;
	if (req[3] == 1 || req[3] == 4) {
		int len = req[3] == 1 ? 4 : 16;
		if (read_full(fd, req, len + 2) < 0)
			return -1;
		inet_ntop(family, req, host, sizeof(host));
		snprintf(port, sizeof(port), "%d", req[len] << 8 | req[len + 1]);
	} else if (req[3] == 3) {
		if (read_full(fd, req, 1) < 0 || read_full(fd, req + 1, req[0] + 2) < 0)
			return -1;
		memcpy(host, req + 1, req[0]);
		host[req[0]] = 0;
		snprintf(port, sizeof(port), "%d", req[req[0] + 1] << 8 | req[req[0] + 2]);
	} else {
		reply[1] = 8;	/* address type not supported */
		send(fd, reply, 10, MSG_NOSIGNAL);
		return -1;
	}

	struct addrinfo hints = { .ai_family = family, .ai_socktype = SOCK_STREAM }, *res, *ai;
	int remote = -1;
	if (getaddrinfo(host, port, &hints, &res) == 0) {
		for (ai = res; ai && remote < 0; ai = ai->ai_next) {
			remote = socket(ai->ai_family, SOCK_STREAM, 0);
			if (remote >= 0 && connect(remote, ai->ai_addr, ai->ai_addrlen) < 0) {
				close(remote);
				remote = -1;
			}
		}
		freeaddrinfo(res);
	}
	reply[1] = remote < 0 ? 5 : 0;	/* connection refused, or succeeded */
	send(fd, reply, 10, MSG_NOSIGNAL);
	return remote;
}

static void *serve_client(void *arg)
{
	struct client *c = arg;
	unsigned char buf[16384];
	int remote = -1;
	/* greeting: version 5 and the methods offered; only "no authentication" (0) is taken */
	if (read_full(c->fd, buf, 2) == 0 && buf[0] == 5 && read_full(c->fd, buf + 2, buf[1]) == 0) {
		unsigned char method[2] = { 5, memchr(buf + 2, 0, buf[1]) ? 0 : 0xff };
		send(c->fd, method, 2, MSG_NOSIGNAL);
		if (method[1] == 0)
			remote = connect_request(c->fd);
	}
	struct pollfd pfd[2] = { { c->fd, POLLIN, 0 }, { remote, POLLIN, 0 } };
	while (remote >= 0 && __atomic_load_n(&terminate_gen, __ATOMIC_SEQ_CST) == c->gen) {
		if (poll(pfd, 2, 500) <= 0)
			continue;
		int from = (pfd[0].revents & (POLLIN | POLLHUP | POLLERR)) ? 0 : 1;
		int n = recv(pfd[from].fd, buf, sizeof(buf), 0);
		if (n <= 0 || send(pfd[1 - from].fd, buf, n, MSG_NOSIGNAL) != n)
			break;
	}
	if (remote >= 0)
		close(remote);
	close(c->fd);
	free(c);
	return NULL;
}

JNIEXPORT jint JNICALL Java_com_talsafen_sfly_proxy_SS5Proxy_ss5Main(JNIEnv *env, jclass cls, jobjectArray args)
{
	int gen = __atomic_load_n(&terminate_gen, __ATOMIC_SEQ_CST);
	char bind_to[128] = "0.0.0.0:1080", conf[512] = "";
	arg_after(env, args, "-b", bind_to, sizeof(bind_to));
	arg_after(env, args, "-c", conf, sizeof(conf));
	read_permits(conf);

	char *colon = strrchr(bind_to, ':');
	struct sockaddr_in addr = { .sin_family = AF_INET, .sin_port = htons(colon ? atoi(colon + 1) : 1080) };
	if (colon)
		*colon = 0;
	inet_pton(AF_INET, bind_to, &addr.sin_addr);
	int one = 1, fd = socket(AF_INET, SOCK_STREAM, 0);
	setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof(one));
	if (bind(fd, (struct sockaddr *)&addr, sizeof(addr)) < 0 || listen(fd, 16) < 0) {
		perror("ss5: bind");
		close(fd);
		return 1;
	}
	struct pollfd pfd = { fd, POLLIN, 0 };
	while (__atomic_load_n(&terminate_gen, __ATOMIC_SEQ_CST) == gen && !interrupted(env)) {
		if (poll(&pfd, 1, 200) <= 0)
			continue;
		struct sockaddr_in peer;
		socklen_t peer_len = sizeof(peer);
		int cfd = accept(fd, (struct sockaddr *)&peer, &peer_len);
		if (cfd < 0)
			continue;
		if (!permitted(&peer)) {
			close(cfd);
			continue;
		}
		struct client *c = malloc(sizeof(*c));
		pthread_t thread;
		c->fd = cfd;
		c->gen = gen;
		if (pthread_create(&thread, NULL, serve_client, c) == 0) {
			pthread_detach(thread);
		} else {
			close(cfd);
			free(c);
		}
	}
	close(fd);
	__atomic_compare_exchange_n(&terminate_gen, &gen, gen + 1, 0, __ATOMIC_SEQ_CST, __ATOMIC_SEQ_CST);	/* ends the relays */
	return 0;
}

JNIEXPORT void JNICALL Java_com_talsafen_sfly_proxy_SS5Proxy_ss5Terminate(JNIEnv *env, jclass cls)
{
	__atomic_add_fetch(&terminate_gen, 1, __ATOMIC_SEQ_CST);
}
