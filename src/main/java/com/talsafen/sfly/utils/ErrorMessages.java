package com.talsafen.sfly.utils;

import android.content.Context;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.analysis.AnalysisUrlBuilder;
import com.talsafen.sfly.analysis.AnalysisUtils;
import com.talsafen.sfly.manager.ApiService;


/**
 * The server's addresses and its error codes. Every address is built from one base, the manifest
 * meta-data SFLY_SERVER (with a trailing slash); the ret codes of a reply are turned into text by
 * getErrorMsg.
 */
public class ErrorMessages {

	/**
	 * Base of every server address, e.g. "http://localhost:8765/".
	 */
	public static final String SERVER = AppUtils.getMetaData("SFLY_SERVER");

	// 账号
	public static final String loginEmailUrl = SERVER + "api/v1/user/login/email/";
	public static final String loginPhoneUrl = SERVER + "api/v1/user/login/phone/";
	public static final String loginThirdUrl = SERVER + "api/v1/user/login/third/";
	public static final String registerEmailUrl = SERVER + "api/v1/user/register/email/";
	public static final String registerPhoneUrl = SERVER + "api/v1/user/register/phone/";
	public static final String verifyCodeUrl = SERVER + "api/v1/user/verify_code/";
	public static final String findPasswordUrl = SERVER + "api/v1/user/password/find/";
	public static final String resetPasswordUrl = SERVER + "api/v1/user/password/reset/";
	public static final String updatePasswordUrl = SERVER + "api/v1/user/password/update/";
	public static final String personalInfoUrl = SERVER + "api/v1/user/info/";
	public static final String setPersonalInfoUrl = SERVER + "api/v1/user/info/set/";
	/** multipart upload of the user's head image */
	public static final String urlGet = SERVER + "api/v1/user/avatar/";
	public static final String userStatusUrl = SERVER + "api/v1/user/status/";
	public static final String userStatusUuidUrl = SERVER + "api/v1/device/status/";
	public static final String vipUserUnlockUrl = SERVER + "api/v1/user/unlock/";

	// 商品和订单
	public static final String goodsUrl = SERVER + "api/v1/goods/";
	public static final String buyVipUrl = SERVER + "api/v1/order/create/";
	public static final String buyVipPaypalUrl = SERVER + "api/v1/order/paypal/";
	public static final String paypalCheckUrl = SERVER + "api/v1/order/paypal/check/";
	public static final String myOrderUrl = SERVER + "api/v1/order/list/";

	// 反馈和心愿
	public static final String feedbackUuidUrl = SERVER + "api/v1/feedback/device/";
	public static final String feedbackUserUrl = SERVER + "api/v1/feedback/user/";
	public static final String wishUrl = SERVER + "api/v1/wish/";

	// 邀请码、兑换码、奖励
	public static final String getCodeUrl = SERVER + "api/v1/code/get/";
	public static final String invitationCodeUrl = SERVER + "api/v1/code/invitation/";
	public static final String codeMoneyUrl = SERVER + "api/v1/code/money/";
	public static final String userCodeUrl = SERVER + "api/v1/code/user/";
	public static final String useUserCodeUrl = SERVER + "api/v1/code/use/";
	public static final String transVipUrl = SERVER + "api/v1/code/trans_vip/";
	public static final String rewardAppListUrl = SERVER + "api/v1/reward/apps/";
	public static final String sendRewardUrl = SERVER + "api/v1/reward/send/";

	// 配置
	public static final String configUrl = SERVER + "api/v1/config/";
	public static final String configVersionUrl = SERVER + "api/v1/config/version/";
	public static final String speedGamesUrl = SERVER + "api/v1/config/speed_games/";
	public static final String locationUrl = SERVER + "api/v1/location/";
	public static final String isRegistBenifitUrl = SERVER + "api/v1/regist_benefit/";

	/**
	 * The HttpTask calls below use the "task/" paths: there a failed call comes back with an HTTP
	 * error status and {"ret": code}, which is what their callbacks read.
	 */
	private static final String taskRegistPhoneUrl = SERVER + "task/api/v1/user/register/phone/";
	private static final String taskSimCodeUrl = SERVER + "task/api/v1/user/verify_code/";
	private static final String taskDailyLogsUrl = SERVER + "task/daily_task/logs/";
	private static final String taskDailySignUrl = SERVER + "task/daily_task/sign/";

	/**
	 * Token of the last registration made through registPhone / the email callback.
	 */
	public static String token;

	/**
	 * Address of a POST: ts and sign (see AnalysisUrlBuilder) cover the data sent, token names the
	 * session when there is one.
	 */
	public static String makeUrlPost(String url, String data, String token) {
		String postUrl = AnalysisUrlBuilder.transUrl(url, data, AnalysisUtils.currentTimestamp());
		if (token != null && token.length() > 0) {
			postUrl += "&token=" + token;
		}
		return postUrl;
	}

	public static String makeUrlPost(String url, String data) {
		return makeUrlPost(url, data, null);
	}

	public static String makeUrlGet(String url, String token) {
		if (token != null && token.length() > 0) {
			return url + "?token=" + token;
		}
		return url;
	}

	public static String makeUrlGet(String url) {
		return makeUrlGet(url, null);
	}

	/**
	 * Text for a ret code of the server; codes it does not know read as "unknown reason".
	 */
	public static String getErrorMsg(int ret) {
		int resId;
		switch (ret) {
		case 100:
			resId = R.string.Internal_error;
			break;
		case 101:
			resId = R.string.data_format_error;
			break;
		case 102:
			resId = R.string.login_state_failure;
			break;
		case 103:
			resId = R.string.data_validation_error;
			break;
		case 104:
			resId = R.string.user_already_exists;
			break;
		case 105:
			resId = R.string.user_not_exist;
			break;
		case 106:
			resId = R.string.password_mistake;
			break;
		case 107:
			resId = R.string.verification_code_error;
			break;
		case 108:
			resId = R.string.old_password_mistake;
			break;
		case 109:
			resId = R.string.user_not_by_email;
			break;
		case 110:
			resId = R.string.user_not_login;
			break;
		case 111:
			resId = R.string.phone_error;
			break;
		case 112:
			resId = R.string.notCorrectEmail;
			break;
		case 113:
			resId = R.string.newPasswordIsTheOld;
			break;
		case 201:
			resId = R.string.goods_id_error;
			break;
		case 202:
			resId = R.string.order_creation_failed;
			break;
		case 203:
			resId = R.string.verify_receipt_fail;
			break;
		case 301:
			resId = R.string.conversion_code_error;
			break;
		case 302:
			resId = R.string.conversion_code_expired;
			break;
		case 303:
			resId = R.string.conversion_code_used;
			break;
		default:
			resId = R.string.unknown_reason;
			break;
		}
		Context context = SFlyApplication.getInstance().getAppContext();
		return context.getString(resId);
	}

	/**
	 * Registration by phone (the older screen): 200 carries the token, other codes {"ret"}.
	 */
	public static void registPhone(String phone, String code, String password, String password2,
			String uuid, HttpCallback callback) {
		String data = ApiService.json("phone_number", phone, "code", code, "password", password,
				"repassword", password2, "uuid", uuid);
		new HttpTask().post(makeUrlPost(taskRegistPhoneUrl, data), data, callback, null);
	}

	/**
	 * Asks the server to send a verification code by SMS to the phone.
	 */
	public static void getSimCode(String phone, String country, HttpCallback callback) {
		String data = ApiService.json("phone_number", phone, "country", country);
		new HttpTask().post(makeUrlPost(taskSimCodeUrl, data), data, callback, null);
	}

	/**
	 * Sign-in record of the user: {done_days, task_done}.
	 */
	public static void getLogsDailyTask(String token, HttpCallback callback) {
		new HttpTask().get(makeUrlGet(taskDailyLogsUrl, token), callback, null);
	}

	/**
	 * Signs in for today.
	 */
	public static void transDailyTask(String token, HttpCallback callback) {
		String data = ApiService.json();
		new HttpTask().post(makeUrlPost(taskDailySignUrl, data, token), data, callback, null);
	}
}
