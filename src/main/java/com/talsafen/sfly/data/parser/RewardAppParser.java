/*
 * Turns one reply JSONObject into a new list of RewardDownloadBean, one bean per object in the
 * apps array, in array order.
 */
package com.talsafen.sfly.data.parser;

import com.talsafen.sfly.data.bean.RewardDownloadBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the apps of the reward list reply: {"apps": [{"app_id", "name", "package_name",
 * "download_url", "image_url"}], ...}.
 */
public class RewardAppParser {
	private JSONObject json;

	public RewardAppParser(JSONObject json) {
		this.json = json;
	}

	public List<RewardDownloadBean> parse() {
		ArrayList<RewardDownloadBean> apps = new ArrayList<RewardDownloadBean>();
		JSONArray array = json.optJSONArray("apps");
		// A reply without an apps array yields an empty list, never null.
		if (array == null)
			return apps;
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			// Entries that are not objects are skipped instead of failing the whole parse.
			if (obj == null)
				continue;
			RewardDownloadBean bean = new RewardDownloadBean();
			// optString turns a missing key into an empty string rather than null.
			bean.setAppId(obj.optString("app_id"));
			bean.setAppName(obj.optString("name"));
			bean.setAppPackageName(obj.optString("package_name"));
			bean.setDownloadUrl(obj.optString("download_url"));
			bean.setImageUrl(obj.optString("image_url"));
			apps.add(bean);
		}
		return apps;
	}
}
