/*
 * Stand-in for the system's part of VpnService.Builder.establish() (the tests' host, not a library
 * of the app; ShadowVpnServiceBuilder in src/test uses it).
 *
 * On a device the system opens a tun interface for the app, gives it the builder's address and
 * MTU, brings it up, and the interface lasts as long as the descriptor it hands over is open.
 * openTun does the same on this machine (root): the first free tunN with the address and MTU,
 * up, attached to the descriptor it returns (-1 on failure, the reason on stderr); closeTun closes
 * that descriptor, and the kernel removes the interface with it (also when the process ends).
 */
#include <jni.h>
#include <arpa/inet.h>
#include <fcntl.h>
#include <linux/if.h>
#include <linux/if_tun.h>
#include <netinet/in.h>
#include <stdio.h>
#include <string.h>
#include <sys/ioctl.h>
#include <sys/socket.h>
#include <unistd.h>

static int set_addr(int s, struct ifreq *ifr, unsigned long request, in_addr_t addr)
{
	struct sockaddr_in *sin = (struct sockaddr_in *)&ifr->ifr_addr;
	memset(sin, 0, sizeof(*sin));
	sin->sin_family = AF_INET;
	sin->sin_addr.s_addr = addr;
	return ioctl(s, request, ifr);
}

JNIEXPORT jint JNICALL Java_com_talsafen_sfly_vpn_ShadowVpnServiceBuilder_openTun(JNIEnv *env, jclass cls,
		jstring address, jint prefix, jint mtu)
{
	const char *a = (*env)->GetStringUTFChars(env, address, NULL);
	in_addr_t addr = inet_addr(a);
	(*env)->ReleaseStringUTFChars(env, address, a);

	struct ifreq ifr;
	memset(&ifr, 0, sizeof(ifr));
	ifr.ifr_flags = IFF_TUN | IFF_NO_PI;
	snprintf(ifr.ifr_name, IFNAMSIZ, "tun%%d");
	int fd = open("/dev/net/tun", O_RDWR | O_CLOEXEC);
	if (fd < 0 || ioctl(fd, TUNSETIFF, &ifr) < 0) {
		perror("tun: /dev/net/tun");
		if (fd >= 0)
			close(fd);
		return -1;
	}
	int s = socket(AF_INET, SOCK_DGRAM, 0);
	ifr.ifr_mtu = mtu;
	int ok = s >= 0 && ioctl(s, SIOCSIFMTU, &ifr) == 0
			&& set_addr(s, &ifr, SIOCSIFADDR, addr) == 0
			&& set_addr(s, &ifr, SIOCSIFNETMASK, prefix ? htonl(~0u << (32 - prefix)) : 0) == 0
			&& ioctl(s, SIOCGIFFLAGS, &ifr) == 0;
	ifr.ifr_flags |= IFF_UP;
	ok = ok && ioctl(s, SIOCSIFFLAGS, &ifr) == 0;
	if (!ok) {
		perror("tun: configuring the interface");
		close(fd);
		fd = -1;
	}
	if (s >= 0)
		close(s);
	return fd;
}

JNIEXPORT void JNICALL Java_com_talsafen_sfly_vpn_ShadowVpnServiceBuilder_closeTun(JNIEnv *env, jclass cls, jint fd)
{
	close(fd);
}
