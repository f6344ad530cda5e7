package com.talsafen.sfly.data.store;

import com.talsafen.sfly.manager.VpnSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;

/**
 * Ad data of the server config: the domains of video ads ("video_ad" of the stored config), read
 * when the store is first asked for and again each time a config is stored (VpnSettings keeps
 * this one set).
 */
public class AdDataStore {
	private static AdDataStore instance;
	private HashSet<String> videoAdSet = new HashSet<String>();

	private AdDataStore() {
		load(VpnSettings.getServerConfig());
	}

	public void load(String conf) {
		videoAdSet.clear();
		if (conf == null || conf.length() == 0)
			return;
		try {
			JSONArray array = new JSONObject(conf).optJSONArray("video_ad");
			for (int i = 0; array != null && i < array.length(); i++) {
				videoAdSet.add(array.optString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static synchronized AdDataStore getInstance() {
		if (instance == null) {
			instance = new AdDataStore();
		}
		return instance;
	}

	public HashSet<String> getVideoAdSet() {
		return videoAdSet;
	}
}
