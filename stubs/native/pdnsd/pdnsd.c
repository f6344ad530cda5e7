/*
 * Stand-in for pdnsd, the DNS proxy behind DnsProxy (pdnsdMain, Reload, Terminate).
 *
 * pdnsdMain(["pdnsd", "-c", conf]) reads the pdnsd.conf DnsProxy writes and serves DNS over UDP
 * on its server_ip:server_port until Terminate() (or until its thread is interrupted):
 * - a name with an rr section is answered here: its "a" addresses, or, for an rr without one (a
 *   blocked name), an empty answer with the rr's SOA; a blocked name is told to the app through
 *   LocalVpnService.adBlockDomain(name) before the answer goes out;
 * - any other name is told to LocalVpnService.statDomain(name, 1) and forwarded to the first
 *   server section that takes it (its include/exclude rules, first match wins, else its policy),
 *   to that server's ip list at its port (53 unless given); the reply goes back as it came.
 * With status_ctl = on, "server LABEL up IP,IP" from pdnsd-ctl (the PdnsdCtl stand-in) replaces a
 * server's addresses; it comes on a datagram socket named after cache_dir. Reload() re-reads the
 * conf. Not done here: caching, TCP queries, IPv6 upstreams, the other options of the conf.
 */
#include "../jni_stub.h"
#include <arpa/inet.h>
#include <ctype.h>
#include <netinet/in.h>
#include <poll.h>
#include <pthread.h>
#include <stddef.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

#define MAX_SERVERS 8
#define MAX_IPS 4

struct rule { char *domain; int include; };

struct server {
	char label[64];
	struct in_addr ip[MAX_IPS];
	int nip, port, timeout_ms, included;
	struct rule *rules;
	int nrules;
};

struct rr {
	char name[256];
	struct in_addr a[MAX_IPS];
	int na, has_soa;
	char mname[256], rname[256];
	unsigned int soa[5];
};

struct conf {
	struct in_addr server_ip;
	int server_port, status_ctl;
	char cache_dir[512];
	struct server servers[MAX_SERVERS];
	int nservers;
	struct rr *rrs;
	int nrrs;
};

static volatile int terminate_gen, reload_gen;

static void free_conf(struct conf *c)
{
	for (int i = 0; i < c->nservers; i++) {
		for (int j = 0; j < c->servers[i].nrules; j++)
			free(c->servers[i].rules[j].domain);
		free(c->servers[i].rules);
	}
	free(c->rrs);
	memset(c, 0, sizeof(*c));
}

/* "a.b." and "A.b" are the same name: lower case, no final dot. */
static void norm_name(char *dst, const char *src, size_t size)
{
	size_t n = 0;
	for (; src[n] && n < size - 1; n++)
		dst[n] = tolower((unsigned char)src[n]);
	if (n > 0 && dst[n - 1] == '.')
		n--;
	dst[n] = 0;
}

static int parse_ips(const char *v, struct in_addr *ips)
{
	char buf[512], *save, *ip;
	int n = 0;
	snprintf(buf, sizeof(buf), "%s", v);
	for (ip = strtok_r(buf, ", \t", &save); ip && n < MAX_IPS; ip = strtok_r(NULL, ", \t", &save))
		if (inet_pton(AF_INET, ip, &ips[n]) == 1)
			n++;
	return n;
}

static void set_option(struct conf *c, const char *section, const char *key, const char *v)
{
	if (!strcmp(section, "global")) {
		if (!strcmp(key, "server_ip"))
			inet_pton(AF_INET, v, &c->server_ip);
		else if (!strcmp(key, "server_port"))
			c->server_port = atoi(v);
		else if (!strcmp(key, "cache_dir"))
			snprintf(c->cache_dir, sizeof(c->cache_dir), "%s", v);
		else if (!strcmp(key, "status_ctl"))
			c->status_ctl = !strcmp(v, "on");
	} else if (!strcmp(section, "server") && c->nservers > 0) {
		struct server *s = &c->servers[c->nservers - 1];
		if (!strcmp(key, "label"))
			snprintf(s->label, sizeof(s->label), "%s", v);
		else if (!strcmp(key, "ip"))
			s->nip = parse_ips(v, s->ip);
		else if (!strcmp(key, "port"))
			s->port = atoi(v);
		else if (!strcmp(key, "timeout"))
			s->timeout_ms = atoi(v) * (strchr(v, 'm') ? 60000 : 1000);
		else if (!strcmp(key, "policy"))
			s->included = !strcmp(v, "included");
		else if (!strcmp(key, "include") || !strcmp(key, "exclude")) {
			s->rules = realloc(s->rules, (s->nrules + 1) * sizeof(struct rule));
			s->rules[s->nrules].domain = strdup(v);
			s->rules[s->nrules++].include = key[0] == 'i';
		}
	} else if (!strcmp(section, "rr") && c->nrrs > 0) {
		struct rr *r = &c->rrs[c->nrrs - 1];
		if (!strcmp(key, "name"))
			norm_name(r->name, v, sizeof(r->name));
		else if (!strcmp(key, "a"))
			r->na = parse_ips(v, r->a);
		else if (!strcmp(key, "soa"))
			r->has_soa = sscanf(v, " %255[^, ] , %255[^, ] , %u , %u , %u , %u , %u", r->mname, r->rname,
					&r->soa[0], &r->soa[1], &r->soa[2], &r->soa[3], &r->soa[4]) == 7;
	}
}

static void skip_blank(char **p)
{
	for (;;) {
		while (isspace((unsigned char)**p))
			(*p)++;
		if (**p != '#')
			return;
		while (**p && **p != '\n')
			(*p)++;
	}
}

static char *trim(char *v)
{
	while (isspace((unsigned char)*v))
		v++;
	char *end = v + strlen(v);
	while (end > v && isspace((unsigned char)end[-1]))
		*--end = 0;
	if (end - v >= 2 && *v == '"' && end[-1] == '"') {
		end[-1] = 0;
		v++;
	}
	return v;
}

/* Sections "name { key = value; ... }"; returns 0, or -1 when the file can't be read or parsed. */
static int read_conf(const char *path, struct conf *c)
{
	FILE *f = fopen(path, "r");
	if (!f)
		return -1;
	fseek(f, 0, SEEK_END);
	long size = ftell(f);
	rewind(f);
	char *text = malloc(size + 1);
	size = fread(text, 1, size, f);
	text[size] = 0;
	fclose(f);

	int rrcap = 0, ret = 0;
	char *p = text;
	memset(c, 0, sizeof(*c));
	c->server_port = 53;
	for (;;) {
		char section[32] = "";
		int n = 0;
		skip_blank(&p);
		if (!*p)
			break;
		while ((isalnum((unsigned char)*p) || *p == '_') && n < 31)
			section[n++] = *p++;
		section[n] = 0;
		skip_blank(&p);
		if (*p++ != '{') {
			ret = -1;
			break;
		}
		if (!strcmp(section, "server") && c->nservers < MAX_SERVERS) {
			struct server *s = &c->servers[c->nservers++];
			s->port = 53;
			s->timeout_ms = 5000;
			s->included = 1;
		} else if (!strcmp(section, "rr")) {
			if (c->nrrs == rrcap)
				c->rrs = realloc(c->rrs, (rrcap = rrcap * 2 + 64) * sizeof(struct rr));
			memset(&c->rrs[c->nrrs++], 0, sizeof(struct rr));
		}
		for (;;) {
			skip_blank(&p);
			if (*p == '}' || !*p) {
				if (*p)
					p++;
				break;
			}
			char *key = p, *value;
			while (*p && *p != '=' && *p != ';' && *p != '}')
				p++;
			if (*p != '=') {
				ret = -1;
				break;
			}
			*p++ = 0;
			value = p;
			while (*p && *p != ';' && *p != '}')
				p++;
			char end = *p;
			*p = 0;
			set_option(c, section, trim(key), trim(value));
			*p = end;
			if (*p == ';')
				p++;
		}
		if (ret)
			break;
	}
	free(text);
	return ret;
}

static int rule_matches(const char *rule, const char *name)
{
	char r[256];
	norm_name(r, rule, sizeof(r));
	if (r[0] != '.')
		return !strcmp(r, name);
	size_t ln = strlen(name), lr = strlen(r);
	return !strcmp(r + 1, name) || (ln > lr && !strcmp(name + ln - lr, r));
}

static struct server *pick_server(struct conf *c, const char *name)
{
	for (int i = 0; i < c->nservers; i++) {
		struct server *s = &c->servers[i];
		int take = s->included;
		for (int j = 0; j < s->nrules; j++)
			if (rule_matches(s->rules[j].domain, name)) {
				take = s->rules[j].include;
				break;
			}
		if (take && s->nip > 0)
			return s;
	}
	return NULL;
}

static struct rr *find_rr(struct conf *c, const char *name)
{
	for (int i = 0; i < c->nrrs; i++)
		if (!strcmp(c->rrs[i].name, name))
			return &c->rrs[i];
	return NULL;
}

/* Calls LocalVpnService.adBlockDomain(name) or statDomain(name, 1); a missing class or an
 * exception is only printed. */
static void tell_app(JNIEnv *env, const char *name, int blocked)
{
	jclass cls = (*env)->FindClass(env, "com/talsafen/sfly/vpn/LocalVpnService");
	jmethodID mid = NULL;
	if (cls)
		mid = blocked ? (*env)->GetStaticMethodID(env, cls, "adBlockDomain", "(Ljava/lang/String;)V")
			: (*env)->GetStaticMethodID(env, cls, "statDomain", "(Ljava/lang/String;I)V");
	if (mid) {
		jstring jname = (*env)->NewStringUTF(env, name);
		if (blocked)
			(*env)->CallStaticVoidMethod(env, cls, mid, jname);
		else
			(*env)->CallStaticVoidMethod(env, cls, mid, jname, 1);
		(*env)->DeleteLocalRef(env, jname);
	}
	if ((*env)->ExceptionCheck(env))
		(*env)->ExceptionDescribe(env);
	if (cls)
		(*env)->DeleteLocalRef(env, cls);
}

/* The question's name as "a.b.c" (lower case); returns the offset after QTYPE/QCLASS, or -1. */
static int read_question(const unsigned char *q, int len, char *name, int *qtype)
{
	int off = 12, n = 0;
	if (len < 17 || (q[4] << 8 | q[5]) < 1)
		return -1;
	while (off < len && q[off]) {
		int l = q[off++];
		if (l > 63 || off + l > len || n + l + 2 > 255)
			return -1;
		if (n)
			name[n++] = '.';
		for (int i = 0; i < l; i++)
			name[n++] = tolower(q[off++]);
	}
	name[n] = 0;
	if (off + 5 > len)
		return -1;
	*qtype = q[off + 1] << 8 | q[off + 2];
	return off + 5;
}

static int put_name(unsigned char *out, const char *name)
{
	int n = 0;
	char buf[256], *save, *label;
	snprintf(buf, sizeof(buf), "%s", name);
	for (label = strtok_r(buf, ".", &save); label; label = strtok_r(NULL, ".", &save)) {
		out[n++] = strlen(label);
		memcpy(out + n, label, strlen(label));
		n += strlen(label);
	}
	out[n++] = 0;
	return n;
}

static int put_record(unsigned char *out, int type, unsigned int ttl, const unsigned char *data, int len)
{
	unsigned char head[12] = { 0xc0, 12, type >> 8, type, 0, 1, ttl >> 24, ttl >> 16, ttl >> 8, ttl, len >> 8, len };
	memcpy(out, head, 12);
	memcpy(out + 12, data, len);
	return 12 + len;
}

/* The local answer for an rr: its addresses for A (or ANY), else no answer and its SOA. */
static int local_answer(const unsigned char *q, int qend, int qtype, struct rr *r, unsigned char *out)
{
	int len = qend, an = 0, ns = 0;
	memcpy(out, q, qend);
	if ((qtype == 1 || qtype == 255) && r->na > 0) {
		for (; an < r->na; an++)
			len += put_record(out + len, 1, 600, (unsigned char *)&r->a[an], 4);
	} else if (r->has_soa) {
		unsigned char soa[600];
		int n = put_name(soa, r->mname);
		n += put_name(soa + n, r->rname);
		for (int i = 0; i < 5; i++) {
			unsigned int v = htonl(r->soa[i]);
			memcpy(soa + n, &v, 4);
			n += 4;
		}
		len += put_record(out + len, 6, 60, soa, n);
		ns = 1;
	}
	out[2] = 0x84 | (q[2] & 0x79);	/* response, authoritative, opcode and RD as asked */
	out[3] = 0x80;			/* recursion available, NOERROR */
	out[4] = 0; out[5] = 1;
	out[6] = 0; out[7] = an;
	out[8] = 0; out[9] = ns;
	out[10] = 0; out[11] = 0;
	return len;
}

struct forward {
	int listen_fd, nip, port, timeout_ms, len;
	struct in_addr ip[MAX_IPS];
	struct sockaddr_in client;
	unsigned char packet[4096];
};

/* Sends the query to each address of the server in turn until one answers, and relays the reply. */
static void *forward_query(void *arg)
{
	struct forward *f = arg;
	int fd = socket(AF_INET, SOCK_DGRAM, 0);
	for (int i = 0; fd >= 0 && i < f->nip; i++) {
		struct sockaddr_in up = { .sin_family = AF_INET, .sin_port = htons(f->port), .sin_addr = f->ip[i] };
		struct pollfd pfd = { fd, POLLIN, 0 };
		if (sendto(fd, f->packet, f->len, 0, (struct sockaddr *)&up, sizeof(up)) < 0)
			continue;
		if (poll(&pfd, 1, f->timeout_ms) == 1) {
			int n = recv(fd, f->packet, sizeof(f->packet), 0);
			if (n > 0)
				sendto(f->listen_fd, f->packet, n, 0, (struct sockaddr *)&f->client, sizeof(f->client));
			break;
		}
	}
	if (fd >= 0)
		close(fd);
	close(f->listen_fd);
	free(f);
	return NULL;
}

static void answer_query(JNIEnv *env, struct conf *c, int fd, unsigned char *q, int len, struct sockaddr_in *client)
{
	char name[256];
	int qtype, qend = read_question(q, len, name, &qtype);
	if (qend < 0 || (q[2] & 0x80))
		return;
	struct rr *r = find_rr(c, name);
	if (r) {
		unsigned char out[1024];
		if (r->na == 0)
			tell_app(env, name, 1);
		int n = local_answer(q, qend, qtype, r, out);
		sendto(fd, out, n, 0, (struct sockaddr *)client, sizeof(*client));
		return;
	}
	tell_app(env, name, 0);
	struct server *s = pick_server(c, name);
	if (!s) {
		q[2] = 0x80 | (q[2] & 0x79);
		q[3] = 0x82;	/* SERVFAIL: no server takes this name */
		sendto(fd, q, len, 0, (struct sockaddr *)client, sizeof(*client));
		return;
	}
	struct forward *f = malloc(sizeof(*f));
	pthread_t thread;
	f->listen_fd = dup(fd);	/* its own copy: the reply may come after pdnsd has stopped */
	f->nip = s->nip;
	memcpy(f->ip, s->ip, sizeof(f->ip));
	f->port = s->port;
	f->timeout_ms = s->timeout_ms;
	f->client = *client;
	f->len = len;
	memcpy(f->packet, q, len);
	if (pthread_create(&thread, NULL, forward_query, f) == 0) {
		pthread_detach(thread);
	} else {
		close(f->listen_fd);
		free(f);
	}
}

/* pdnsd-ctl's command, "server LABEL up IP,IP": the server's addresses become IP,IP. */
static void control(struct conf *c, char *cmd)
{
	char label[64], ips[256];
	if (sscanf(cmd, "server %63s up %255s", label, ips) != 2)
		return;
	for (int i = 0; i < c->nservers; i++)
		if (!strcmp(c->servers[i].label, label))
			c->servers[i].nip = parse_ips(ips, c->servers[i].ip);
}

/* Bound under a name made from cache_dir; a pdnsd that is still stopping may hold it a moment. */
static int control_socket(const char *cache_dir)
{
	struct sockaddr_un addr;
	socklen_t len = status_addr(cache_dir, &addr);
	int fd = socket(AF_UNIX, SOCK_DGRAM, 0);
	for (int tries = 0; fd >= 0; tries++) {
		if (bind(fd, (struct sockaddr *)&addr, len) == 0)
			return fd;
		if (tries == 10) {
			close(fd);
			return -1;
		}
		usleep(50000);
	}
	return -1;
}

JNIEXPORT jint JNICALL Java_com_talsafen_sfly_proxy_DnsProxy_pdnsdMain(JNIEnv *env, jclass cls, jobjectArray args)
{
	int gen = __atomic_load_n(&terminate_gen, __ATOMIC_SEQ_CST), reloads = reload_gen;
	char path[1024] = "/etc/pdnsd.conf";
	arg_after(env, args, "-c", path, sizeof(path));

	struct conf c;
	if (interrupted(env))	/* stopped before it started */
		return 0;
	if (read_conf(path, &c) < 0) {
		fprintf(stderr, "pdnsd: can't read %s\n", path);
		free_conf(&c);
		return 1;
	}
	struct sockaddr_in addr = { .sin_family = AF_INET, .sin_port = htons(c.server_port), .sin_addr = c.server_ip };
	int fd = socket(AF_INET, SOCK_DGRAM, 0);
	for (int tries = 0; bind(fd, (struct sockaddr *)&addr, sizeof(addr)) < 0; tries++) {
		if (tries == 10) {	/* a pdnsd that is still stopping may hold the port a moment */
			perror("pdnsd: bind");
			close(fd);
			free_conf(&c);
			return 1;
		}
		usleep(100000);
	}
	struct pollfd pfd[2] = { { fd, POLLIN, 0 }, { c.status_ctl ? control_socket(c.cache_dir) : -1, POLLIN, 0 } };

	while (__atomic_load_n(&terminate_gen, __ATOMIC_SEQ_CST) == gen && !interrupted(env)) {
		if (reloads != __atomic_load_n(&reload_gen, __ATOMIC_SEQ_CST)) {
			struct conf fresh;
			reloads = reload_gen;
			if (read_conf(path, &fresh) == 0) {
				free_conf(&c);
				c = fresh;
			} else {
				free_conf(&fresh);
			}
		}
		if (poll(pfd, 2, 200) <= 0)
			continue;
		unsigned char packet[4096];
		if (pfd[0].revents & POLLIN) {
			struct sockaddr_in client;
			socklen_t clen = sizeof(client);
			int n = recvfrom(fd, packet, sizeof(packet), 0, (struct sockaddr *)&client, &clen);
			if (n > 0)
				answer_query(env, &c, fd, packet, n, &client);
		}
		if (pfd[1].revents & POLLIN) {
			int n = recv(pfd[1].fd, packet, sizeof(packet) - 1, 0);
			if (n > 0) {
				packet[n] = 0;
				control(&c, (char *)packet);
			}
		}
	}
	close(fd);
	if (pfd[1].fd >= 0)
		close(pfd[1].fd);
	free_conf(&c);
	return 0;
}

JNIEXPORT void JNICALL Java_com_talsafen_sfly_proxy_DnsProxy_Reload(JNIEnv *env, jclass cls)
{
	__atomic_add_fetch(&reload_gen, 1, __ATOMIC_SEQ_CST);
}

JNIEXPORT void JNICALL Java_com_talsafen_sfly_proxy_DnsProxy_Terminate(JNIEnv *env, jclass cls)
{
	__atomic_add_fetch(&terminate_gen, 1, __ATOMIC_SEQ_CST);
}
