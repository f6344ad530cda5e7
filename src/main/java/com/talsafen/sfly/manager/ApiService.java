/*
 * Builds Volley requests to the app's server and queues them. Most methods follow the same path:
 * build a payload string with json, pass it to ErrorMessages.makeUrlPost (some also pass a token
 * from UserManager) to get the URL, and wrap the same string with boby as the body. They then
 * create the request with newJsonRequest and add it to the RequestManager queue. Replies reach the
 * listener asynchronously. GET calls send no body. Plain-text endpoints use newStringRequest
 * instead. A few methods attach their own callback objects instead of a caller's listener.
 */
package com.talsafen.sfly.manager;

import android.text.TextUtils;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talsafen.sfly.analysis.AnalysisUrlBuilder;
import com.talsafen.sfly.analysis.AnalysisUtils;
import com.talsafen.sfly.network.RequestManager;
import com.talsafen.sfly.network.ResponseCallback;
import com.talsafen.sfly.network.SflyJsonRequest;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiService {
	// Wraps the raw JSON string as the "sfly_data" field of the request body.
	private static JSONObject boby(String json) {
		JSONObject postJSon = null;

			try {
			// The payload travels as one string value, not as nested JSON, so json("uuid","x")
			// becomes the body {"sfly_data":"{\"uuid\":\"x\"}"}.
			postJSon = new JSONObject();
			postJSon.put("sfly_data", json);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return postJSon;
	}

	// Builds a JSON object string from alternating key/value arguments.
	public static String json(Object... pairs) {
		JSONObject obj = new JSONObject();
		try {
			// Arguments are read two at a time: a key at each even index and its value after it.
			// With an odd count, the trailing key is dropped, so json("a",1,"b") gives {"a":1}.
			// Each key is cast to String.
			for (int i = 0; i + 1 < pairs.length; i += 2) {
				Object value = pairs[i + 1];
				// A null value is stored as JSONObject.NULL, so the key still appears as null
				// instead of being left out. If put throws, the catch ends the loop, and the pairs
				// stored so far are returned.
				obj.put((String) pairs[i], value != null ? value : JSONObject.NULL);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/**
	 * One listener is wrapped twice, once for the success path and once for the error path, so a
	 * single ResponseCallback gets both outcomes. method uses Volley's Request.Method codes, where
	 * 0 is GET and 1 is POST. params is null for GET calls.
	 */
	private static JsonObjectRequest newJsonRequest(
			int method, String url, JSONObject params, ResponseCallback<JSONObject> listener) {

		SflyJsonRequest request = new SflyJsonRequest(
				method, url, params,
				new JsonResponseAdapter(listener),
				new VolleyErrorAdapter(listener));

		return request;
	}

	/**
	 * Same pairing as newJsonRequest, but the reply is delivered as a raw String and there is no
	 * body parameter.
	 */
	private static StringRequest newStringRequest(
			int method, String url, ResponseCallback<String> listener) {

		StringRequest request = new SflyStringRequest(method, url,
				new StringResponseAdapter(listener),
				new VolleyErrorForwarder(listener));

		return request;
	}

	public static void loginEmail(final String email, final String passwd,
			final String uuid, ResponseCallback<JSONObject> listener) {

		// The same data string is used both to build the URL and, through boby, as the body; this
		// holds for every POST below.
		String data = json("email", email, "password", passwd, "uuid", uuid);

		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.loginEmailUrl, data);

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	/**
	 * type is an Integer and goes out as a JSON number, or as null if it is null. channel is read
	 * from the UMENG_CHANNEL manifest meta-data.
	 */
	public static void loginThird(final String access_token,
			final String openid, Integer type, final String uuid,
			ResponseCallback<JSONObject> listener) {

		String channel = AppUtils.getMetaData("UMENG_CHANNEL");
		String data = json("access_token", access_token, "openid", openid,
				"type", type, "channel", channel, "uuid", uuid);
		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.loginThirdUrl, data);

		// Only openid and type are written to the file log here; the token is not.
		FileLogger.logV("loginThird openid=" + openid + " type=" + type);

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void loginPhone(final String phoneNumber, final String country, final String passwd,
			final String uuid, ResponseCallback<JSONObject> listener) {
		String data = json("phone_number", phoneNumber, "country", country,
				"password", passwd, "uuid", uuid);
		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.loginPhoneUrl, data);

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void registPhone(final String phoneNumber, String country, final String code,
			final String passwd, final String uuid, String invitedCode,
			ResponseCallback<JSONObject> listener) {

		String channel = AppUtils.getMetaData("UMENG_CHANNEL");
		// invitedCode is sent under the key share_code.
		String data = json("phone_number", phoneNumber, "country", country, "code", code,
				"password", passwd, "channel", channel, "share_code", invitedCode,
				"uuid", uuid);
		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.registerPhoneUrl, data);


		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void registEmail(final String email, final String passwd,
			final String uuid, final String invitCode,
			ResponseCallback<JSONObject> listener) {

		// Besides the credentials, the payload carries the language setting as lan and the
		// UMENG_CHANNEL value as channel.
		String lan=AppUtils.getLanSettings();
		String channel = AppUtils.getMetaData("UMENG_CHANNEL");
		String data = json("email", email, "password", passwd, "uuid", uuid,
				"share_code", invitCode, "lan", lan, "channel", channel);

		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.registerEmailUrl, data);


		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	/**
	 * Needs a non-empty token. When token is null or empty nothing is queued, and the listener is
	 * never called.
	 */
	public static void getUserStatus(String uuid, final String token,
			ResponseCallback<JSONObject> listener) {

		if (!TextUtils.isEmpty(token)) {
			String data = json("uuid", uuid);
			FileLogger.logV(data);

			// This variant hands the caller's token to makeUrlPost, whereas the uuid variant below
			// passes no token argument.
			String postUrl = ErrorMessages.makeUrlPost(
					ErrorMessages.userStatusUrl, data, token);

			JsonObjectRequest req = newJsonRequest(
					1, postUrl, boby(data), listener);

			RequestManager.getInstance().addQueue(req);
		}
	}

	/**
	 * Same payload as getUserStatus but sent to userStatusUuidUrl without a token, so it runs
	 * whatever the login state.
	 */
	public static void getUserStatusUUID(String uuid,ResponseCallback<JSONObject> listener) {

		String data = json("uuid", uuid);
		FileLogger.logV(data);
		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.userStatusUuidUrl, data);

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}
	public static void getGoods(final String locale, ResponseCallback<JSONObject> listener) {
		String lan = AppUtils.getLanSettings();
		// lan comes from AppUtils and local comes from the user location stored in AppSettings,
		// not from the locale argument.
		String checkLocal = AppSettings.getInstance().getUserLocation();
		String data = json("lan", lan, "local", checkLocal);
		FileLogger.logV(data);
		// An empty string is given as the token argument.
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.goodsUrl, data,"");

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void buyVip(String goodsId, final String payCode, final String vntKey,
			String uuid, ResponseCallback<JSONObject> listener) {

		String lan = AppUtils.getLanSettings();
		// payCode is sent under the key channel. The token is read from UserManager at call time.
		String data = json("goods_id", goodsId, "channel", payCode, "lan", lan, "uuid", uuid);

		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.buyVipUrl, data,
				UserManager.getInstance().getToken());

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);


		RequestManager.getInstance().addQueue(req);
	}

	/**
	 * Has no listener parameter. The reply is handled by a new PaypalOrderCallback.
	 */
	public static void buyVipPaypal(String goodsId, final String payCode, final String vntKey,
			String uuid) {

		String lan = AppUtils.getLanSettings();
		String data = json("goods_id", goodsId, "channel", payCode, "lan", lan, "uuid", uuid);

		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.buyVipPaypalUrl, data,
				UserManager.getInstance().getToken());

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), new PaypalOrderCallback());

		RequestManager.getInstance().addQueue(req);
	}

	/**
	 * Posts the pay and order ids with the current token; a new PaypalCheckCallback handles the
	 * reply.
	 */
	public static void buyVipPaypalCheckResult(String payId,String orderId) {

		String data = json("pay_id", payId, "order_id", orderId);

		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.paypalCheckUrl, data,
				UserManager.getInstance().getToken());

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), new PaypalCheckCallback());

		RequestManager.getInstance().addQueue(req);
	}

	public static void getMyOrder(ResponseCallback<JSONObject> listener) {

		// GET request: makeUrlGet gets the endpoint and the token, and no payload or body is
		// built.
		String postUrl = ErrorMessages.makeUrlGet(
				ErrorMessages.myOrderUrl, UserManager.getInstance()
						.getToken());

		JsonObjectRequest req = newJsonRequest(
				0, postUrl, null, listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void feedBackUUID(String contact, String msg,
			String uuid, ResponseCallback<JSONObject> listener) {
		String data = json("contact", contact, "msg", msg, "uuid", uuid);
		// Same payload as feedBackUser, but makeUrlPost receives an empty token here, where
		// feedBackUser passes the UserManager token.
		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.feedbackUuidUrl, data, "");

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void feedBackUser(final String contact, final String msg,
			String uuid, ResponseCallback<JSONObject> listener) {

		String data = json("contact", contact, "msg", msg, "uuid", uuid);

		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.feedbackUserUrl, data,
				UserManager.getInstance().getToken());

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void wishUser(String wish, String msg,
			String uuid, ResponseCallback<JSONObject> listener) {
		// Posts the wish text, message and uuid with the current token.
		String data = json("wish", wish, "msg", msg, "uuid", uuid);
		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.wishUrl, data,
				UserManager.getInstance().getToken());

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void getVerifyCode(String phone, String country, ResponseCallback<JSONObject> listener) {
		String data = json("phone_number", phone, "country", country);
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.verifyCodeUrl, data);
		// The complete POST URL is written to the debug log.
		FileLogger.logD("openvipnum = " + postUrl);
		JsonObjectRequest request = newJsonRequest(1, postUrl, boby(data), listener);
		RequestManager.getInstance().addQueue(request);
	}

	public static void resetPasswordByPhone(final String phoneNumber, final String country,
											final String code, final String passwd, final String invitedCode,
											ResponseCallback<JSONObject> listener) {
		// uuid is taken from UserManager, not from a parameter, and makeUrlPost gets no token.
		String data = json("phone_number", phoneNumber,
				"uuid", UserManager.getInstance().getUUID(), "country", country, "code", code,
				"share_code", invitedCode, "password", passwd);
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.resetPasswordUrl, data);

		JsonObjectRequest req = newJsonRequest(1, postUrl, boby(data), listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void findPasswordByEmail(final String email,
			ResponseCallback<JSONObject> listener) {

		String lan = AppUtils.getLanSettings();
		// Sends the email with the language setting as lan, without a token.
		String data = json("email", email, "lan", lan);

		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.findPasswordUrl, data);

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}
	public static void updatePassword(String oldPassword, String newPassword,
									  ResponseCallback<JSONObject> listener) {
		// Both passwords go in the payload under oldpassword and newpassword, and the current
		// token is added to the URL.
		String data = json("oldpassword", oldPassword, "newpassword", newPassword);

		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.updatePasswordUrl, data, UserManager.getInstance().getToken());

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void getPersonalInfo(ResponseCallback<JSONObject> listener) {

		// GET with the token passed to makeUrlGet and no body.
		String personInfo = ErrorMessages.makeUrlGet(
				ErrorMessages.personalInfoUrl, UserManager.getInstance().getToken());

		JsonObjectRequest req = newJsonRequest(0, personInfo, null, listener);

		RequestManager.getInstance().addQueue(req);
	}
	
	public static void getLocation(ResponseCallback<JSONObject> listener) {

		// makeUrlGet is called with only the endpoint; the same applies to getConfig and
		// getConfigVersion.
		String locationUrl = ErrorMessages.makeUrlGet(ErrorMessages.locationUrl);

		JsonObjectRequest req = newJsonRequest(0, locationUrl, null, listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void getConfig(ResponseCallback<JSONObject> listener) {

		String configUrl = ErrorMessages.makeUrlGet(ErrorMessages.configUrl);

		JsonObjectRequest req = newJsonRequest(0, configUrl, null, listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void getConfigVersion(ResponseCallback<JSONObject> listener) {

		String configVersionUrl = ErrorMessages.makeUrlGet(ErrorMessages.configVersionUrl);

		JsonObjectRequest req = newJsonRequest(0, configVersionUrl, null, listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void setPersonalInfo(final String nickname, final Integer sex,
			String country, String province, String city,
			ResponseCallback<JSONObject> listener) {

		// sex is an Integer here and goes out as a JSON number. setUserSex sends it as a string
		// instead, so setUserSex(1) sends "sex":"1".
		String data = json("nickname", nickname, "sex", sex,
				"country", country, "province", province, "city", city);

		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.setPersonalInfoUrl, data,
				UserManager.getInstance().getToken());

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), listener);

		RequestManager.getInstance().addQueue(req);
	}

	public static void setUserNickName(final String nickname) {
		String data = json("nickname", nickname);
		// Posts to the same endpoint as setPersonalInfo but sends only nickname. The reply goes to
		// a new NicknameChangeCallback, not a caller's listener.
		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.setPersonalInfoUrl, data, UserManager.getInstance().getToken());

		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), new NicknameChangeCallback());

		RequestManager.getInstance().addQueue(req);
		
	}

	public static void setUserSex(int sex) {
		// String.valueOf turns the int into text before it reaches json, so the value is a JSON
		// string.
		String data = json("sex", String.valueOf(sex));
		String postUrl = ErrorMessages.makeUrlPost(
				ErrorMessages.setPersonalInfoUrl, data, UserManager.getInstance().getToken());

		// GenderChangeCallback is built with the same sex value, so the value that was sent is
		// also available to it when the reply arrives.
		JsonObjectRequest req = newJsonRequest(
				1, postUrl, boby(data), new GenderChangeCallback(sex));

		RequestManager.getInstance().addQueue(req);
	}

	public static void transVip(String code) {
		String lan = AppUtils.getLanSettings();
		// The code is posted with the language setting and the current token, and the reply goes
		// to a new VipTransCallback.
		String data = json("code", code, "lan", lan);
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.transVipUrl, data,
				UserManager.getInstance().getToken());
		JsonObjectRequest req = newJsonRequest(1, postUrl, boby(data), new VipTransCallback());
		RequestManager.getInstance().addQueue(req);
	}

	public static void vipUserUnlock(String phone, String country, String code, ResponseCallback<JSONObject> listener) {
		// Sends phone, country and verification code with the current token, to vipUserUnlockUrl.
		String data = json("phone_number", phone, "country", country, "code", code);
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.vipUserUnlockUrl, data, UserManager.getInstance().getToken());
		JsonObjectRequest req = newJsonRequest(1, postUrl, boby(data), listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void getSpeedStatus(ResponseCallback<JSONObject> listener) {
		// The URL is SERVER joined directly to the path, without going through makeUrlGet or
		// makeUrlPost.
		String postUrl = ErrorMessages.SERVER + "conf/speed_stats";
		JsonObjectRequest req = newJsonRequest(0, postUrl, null, listener);
		RequestManager.getInstance().addQueue(req);
	}
	
	public static void getRewardAppList(ResponseCallback<JSONObject> listener) {
		// The URL is built by makeUrlPost with empty data and the token, but the request itself is
		// a GET (0) with no body; getCode does the same.
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.rewardAppListUrl, "",
				UserManager.getInstance().getToken());
		JsonObjectRequest req = newJsonRequest(0, postUrl, null, listener);
		RequestManager.getInstance().addQueue(req);
	}
	public static void getCode(ResponseCallback<JSONObject> listener) {
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.getCodeUrl, "",
				UserManager.getInstance().getToken());
		JsonObjectRequest req = newJsonRequest(0, postUrl, null, listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void sendReward(String appId, String enCodeImei, ResponseCallback<JSONObject> listener){
		// enCodeImei is sent under the key uuid.
		String data = json("app_id", appId, "uuid", enCodeImei);
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.sendRewardUrl, data, UserManager.getInstance().getToken());
		JsonObjectRequest req = newJsonRequest(1, postUrl, boby(data), listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void isRegistBenifit(ResponseCallback<JSONObject> listener) {
		// GET via makeUrlGet with only the endpoint and no token.
		String postUrl = ErrorMessages.makeUrlGet(ErrorMessages.isRegistBenifitUrl);
		JsonObjectRequest req = newJsonRequest(0, postUrl, null, listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void getSpeedGames(ResponseCallback<JSONObject> listener) {
		String postUrl = ErrorMessages.makeUrlGet(ErrorMessages.speedGamesUrl);
		JsonObjectRequest req = newJsonRequest(0, postUrl, null, listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void sendExceptionToServer(JSONObject object, ResponseCallback<JSONObject> listener) {
		long timestamp = AnalysisUtils.currentTimestamp();
		// Unlike the other posts, the URL comes from AnalysisUrlBuilder.transUrl, using the
		// object's string form and the current timestamp. object is the body as it is, not wrapped
		// by boby. object must be non-null, since toString is called on it.
		String url = AnalysisUrlBuilder.transUrl(ErrorMessages.SERVER + "analysis/api/v1.0/public/post_crash/", object.toString(), timestamp);
		JsonObjectRequest req = newJsonRequest(1, url, object, listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void sendInvitationCode(String code, String uuid, ResponseCallback<JSONObject> listener){
		String data = json("code", code, "uuid", uuid);
		// Posts the invitation code and uuid with the current token.
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.invitationCodeUrl, data, UserManager.getInstance().getToken());
		JsonObjectRequest request = newJsonRequest(1, postUrl, boby(data), listener);
		RequestManager.getInstance().addQueue(request);
	}

	public static void getCodeMoney(ResponseCallback<JSONObject> listener){
		// GET via makeUrlGet with only the endpoint.
		String postUrl = ErrorMessages.makeUrlGet(ErrorMessages.codeMoneyUrl);
		JsonObjectRequest request = newJsonRequest(0, postUrl, null, listener);
		RequestManager.getInstance().addQueue(request);
	}

	public static void activityStatistics(String uuid, String fromui, ResponseCallback<JSONObject> listener) {
		FileLogger.logD("openappstatistics type = " + fromui);
		// Gathers the version name, the channel, and from android.os.Build the device model, the
		// SDK level string and the release name. Together with fromui and uuid these form the
		// payload.
		String data = json("fromui", fromui, "version", AppUtils.getVersion().versionName,
		"channel", AppUtils.getMetaData("UMENG_CHANNEL"),
		"mobile", android.os.Build.MODEL, "mobilversion", android.os.Build.VERSION.SDK,
		"androidversion", android.os.Build.VERSION.RELEASE, "uuid", uuid);
		// The URL is SERVER plus the analysis path, given to makeUrlPost without a token.
		String postUrl= ErrorMessages.makeUrlPost(ErrorMessages.SERVER + "analysis/api/v1.0/public/post_active/", data);
		JsonObjectRequest request = newJsonRequest(1, postUrl, boby(data), listener);
		RequestManager.getInstance().addQueue(request);
	}

	public static void getUserCode(String uuid, boolean used, ResponseCallback<JSONObject> listener) {
		// used goes out as the string "true" or "false", not as a JSON boolean.
		String data = json("used", String.valueOf(used), "uuid", uuid);
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.userCodeUrl, data, UserManager.getInstance().getToken());
		JsonObjectRequest req = newJsonRequest(1, postUrl, boby(data), listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void useUserCode(String uuid, int id, ResponseCallback<JSONObject> listener) {
		// id is converted to text, so 7 is sent as "7".
		String data = json("id", String.valueOf(id), "uuid", uuid);
		String postUrl = ErrorMessages.makeUrlPost(ErrorMessages.useUserCodeUrl, data, UserManager.getInstance().getToken());
		JsonObjectRequest req = newJsonRequest(1, postUrl, boby(data), listener);
		RequestManager.getInstance().addQueue(req);
	}
	public static void getFindListList(ResponseCallback<String> listener) {
		// The URL is built by makeUrlPost with empty data and the token, then requested as a GET
		// whose reply is delivered as a raw String.
		String findlisturl = ErrorMessages.makeUrlPost(ErrorMessages.SERVER + "blog/feed/", "", UserManager.getInstance().getToken());
		StringRequest req = newStringRequest(0, findlisturl,listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void getMTOpen(ResponseCallback<String> listener) {
			// A fixed query string is appended to SERVER, and the text reply goes to the listener
			// unparsed.
			String mtopenurl = ErrorMessages.SERVER + "s?of=4&pid=YOUR_PID&u=imei_YOUR_IMEI&t1=1&t2=1";
			StringRequest req = newStringRequest(0, mtopenurl,listener);
			RequestManager.getInstance().addQueue(req);
	}

	public static void getGAMEOpen(ResponseCallback<String> listener) {
		// The JSON file is fetched as a plain string and is not parsed here; getGAMESpeedUp works
		// the same way.
		String gameOpenUrl = ErrorMessages.SERVER + "plantform/index.json";
		StringRequest req = newStringRequest(0, gameOpenUrl,listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void getGAMESpeedUp(ResponseCallback<String> listener) {
		String gamesSpeedupUrl = ErrorMessages.SERVER + "plantform/showfinish.json";
		StringRequest req = newStringRequest(0, gamesSpeedupUrl,listener);
		RequestManager.getInstance().addQueue(req);
	}

	public static void getADList(ResponseCallback<JSONObject> listener){
		// Unlike the plantform files above, this one goes through newJsonRequest, so the reply
		// arrives as a JSONObject. Its URL is built by makeUrlPost with empty data and the token,
		// and it is sent as a GET.
		String adListUrl = ErrorMessages.makeUrlPost(ErrorMessages.SERVER + "plantform/conf.json", "", UserManager.getInstance().getToken());
		JsonObjectRequest request = newJsonRequest(0, adListUrl, null, listener);
		RequestManager.getInstance().addQueue(request);
	}

}
