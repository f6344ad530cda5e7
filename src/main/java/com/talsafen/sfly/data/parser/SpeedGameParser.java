package com.talsafen.sfly.data.parser;

import com.talsafen.sfly.data.bean.SpeedGameBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the speed-game list the server gives at speedGamesUrl (stored by AppSettings.setSpeedGames):
 * {"version": n, "games": [{"package_name", "app_name", "road"}]}. Empty or broken text gives an
 * empty list.
 */
public class SpeedGameParser {
	private String json;
	private List<SpeedGameBean> games = new ArrayList<SpeedGameBean>();
	private Set<String> speedGamesSet = new HashSet<String>();

	public SpeedGameParser(String json) {
		this.json = json;
	}

	public void parse() {
		games.clear();
		speedGamesSet.clear();
		if (json == null || json.length() == 0)
			return;
		try {
			JSONArray array = new JSONObject(json).optJSONArray("games");
			if (array == null)
				return;
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				SpeedGameBean bean = new SpeedGameBean();
				bean.setPackageName(obj.optString("package_name"));
				bean.setAppName(obj.optString("app_name"));
				bean.roadName = obj.optString("road");
				games.add(bean);
				speedGamesSet.add(bean.getPackageName());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<SpeedGameBean> parseToList() {
		parse();
		return games;
	}

	/**
	 * Package names of the games; filled by parse().
	 */
	public Set<String> getSpeedGamesSet() {
		return speedGamesSet;
	}
}
