/*
 * Fetches the version list for the app's UMENG_CHANNEL meta-data from the update server and parses
 * it as a JSON array. The first entry's verCode, verName and url are copied into the
 * UpdateManager. It ends by sending code 1 and clearing checking even after a failed request or
 * parse, with hasNewVersion left false.
 */
package com.talsafen.sfly.update;

import android.util.Log;

import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.ErrorMessages;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取服务器的更新信息。
 */
class VersionCheckThread extends Thread {

	final UpdateManager manager;

	VersionCheckThread(UpdateManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void run() {
		Log.i("UpdateManager", "getServerVerCode() ");
		try {
			String verjson = HttpUtils.httpStringGet(ErrorMessages.SERVER + "update/update_verson.txt."
					+ AppUtils.getMetaData("UMENG_CHANNEL"));
			Log.i("UpdateManager", verjson);

			JSONArray array = new JSONArray(verjson);
			if (array.length() > 0) {
				JSONObject obj = array.getJSONObject(0);
				try {
					manager.newVersionCode = Integer.parseInt(obj
							.getString("verCode"));
					manager.newVersionName = obj.getString("verName");
					manager.apkUrl = obj.getString("url");
					manager.updateInfo = "";
					Log.i("newVerCode", String.valueOf(manager.newVersionCode));
					Log.i("newVerName", manager.newVersionName);
					// Only a strictly greater code counts, so server 12 against local 12 is no
					// update.
					if (manager.newVersionCode > manager.localVersionCode) {
						manager.hasNewVersion = true;
					}
				} catch (Exception e) {
                    manager.newVersionCode = -1;
                    manager.newVersionName = "";
                    manager.updateInfo = "";
				}
			}
		} catch (Exception e) {
		}

        manager.handler.sendEmptyMessage(1);

        manager.checking = false;
	}

}
