package com.talsafen.sfly.data.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads the server config (VpnSettings.getServerConfig, the reply of configVersionUrl / configUrl)
 * and gives its parts in the forms pdnsd and redsocks take:
 * {"version": n, "route_domain": "...", "private_dns": [ip...], "private_dns_port": 5379,
 *  "local_dns_cn": [ip...], "route_dns": [ip...], "static_domains": {"name": "ip"},
 *  "ad_block": ["domain"...], "video_ad": ["domain"...] (read by AdDataStore)}.
 * Missing parts read as empty (the port as 53).
 */
public class ServerConfigParser {
	private String conf;
	private JSONObject json = new JSONObject();
	private CopyOnWriteArrayList<String> adBlockList = new CopyOnWriteArrayList<String>();

	public ServerConfigParser(String conf) {
		this.conf = conf;
	}

	public void parse() {
		if (conf == null || conf.length() == 0)
			return;
		try {
			json = new JSONObject(conf);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// read once here: LocalVpnService asks the list on every blocked name
		CopyOnWriteArrayList<String> list = new CopyOnWriteArrayList<String>();
		JSONArray array = json.optJSONArray("ad_block");
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		adBlockList = list;
	}

	/**
	 * The domain of the speed-up nodes with a leading dot, as pdnsd's include/exclude take it.
	 */
	public String getRouteDomain() {
		return "." + getRouteDomainWithOutPrefix();
	}

	public String getRouteDomainWithOutPrefix() {
		return json.optString("route_domain");
	}

	/** pdnsd server lines of the private DNS, e.g. "ip = 127.0.0.1;\n" */
	public String getPrivateDnsConf() {
		return ipLine("private_dns");
	}

	public String getPrivateDnsPortConf() {
		return String.valueOf(json.optInt("private_dns_port", 53));
	}

	public String getLocalDnsCNIps() {
		return ipLine("local_dns_cn");
	}

	/** The local DNS servers for pdnsd-ctl: "ip1,ip2" */
	public String getLocalDnsCNIpsForCmd() {
		return ipList("local_dns_cn");
	}

	public String getLocalDnsRouteIps() {
		return ipLine("route_dns");
	}

	/** One pdnsd rr entry per fixed name. */
	public String getStaticDomainConf() {
		StringBuilder sb = new StringBuilder();
		JSONObject domains = json.optJSONObject("static_domains");
		if (domains != null) {
			JSONArray names = domains.names();
			for (int i = 0; names != null && i < names.length(); i++) {
				String name = names.optString(i);
				sb.append("rr {\n").append("name = ").append(name).append(";\n")
						.append("a = ").append(domains.optString(name)).append(";\n")
						.append("owner = localhost;\n").append("}\n");
			}
		}
		return sb.toString();
	}

	public CopyOnWriteArrayList<String> getAdBlockList() {
		return adBlockList;
	}

	private String ipList(String key) {
		JSONArray array = json.optJSONArray(key);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; array != null && i < array.length(); i++) {
			if (i > 0)
				sb.append(",");
			sb.append(array.optString(i));
		}
		return sb.toString();
	}

	private String ipLine(String key) {
		String ips = ipList(key);
		return ips.length() == 0 ? "" : "ip = " + ips + ";\n";
	}
}
