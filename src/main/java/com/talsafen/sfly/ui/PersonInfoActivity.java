/*
 * Shows the signed-in user's profile and lets them change avatar, nickname and gender, copy their
 * ID, open password change or VIP purchase, and sign out. initViews binds every row to this
 * activity's onClick. initData fills the views from the UserManager singleton and then asks
 * ApiService for fresh profile data, whose result reaches onSuccess or onFail and is passed to the
 * Handler as message 0 or 1. Edits run in dialogs whose listener classes are given this activity;
 * nickname and gender changes return as the two broadcasts added in registerFilters, and picked
 * photos return through onActivityResult to the crop callback.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.network.RequestManager;
import com.talsafen.sfly.ui.viewsupport.CustomNetworkImageView;
import com.talsafen.sfly.ui.viewsupport.crop.CropCallback;
import com.talsafen.sfly.ui.viewsupport.crop.CropIntentFactory;
import com.talsafen.sfly.ui.viewsupport.crop.CropParams;
import com.talsafen.sfly.update.UpdateListener;
import com.talsafen.sfly.utils.FileLogger;
import com.hisign.http.okhttp.OkHttpUtils;
import com.hisign.http.okhttp.callback.Callback;

import java.io.File;

import org.json.JSONObject;

/**
 * 查看/修改用户个人信息
 */
public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<JSONObject> {

	static final String logTag = PersonInfoActivity.class.getSimpleName();

	private View exitButton;
	CustomNetworkImageView avatarView;
	TextView vipLabel;
	TextView genderView;
	TextView nicknameView;
	TextView userNameView;
	private TextView phoneNumberView;
	private TextView emailView;
	private TextView wechatView;
	private TextView qqView;
	private TextView weiboView;
	TextView userIdView; // 用户ID
	private View modifyPwdRow; // 修改密码布局
	private View copyIdRow; // 用户ID复制布局
	private RelativeLayout avatarRow; // 用户头像布局
	private RelativeLayout nicknameRow; // 用户昵称布局
	private RelativeLayout genderRow; // 用户性别布局
	private RelativeLayout vipRow; // vip状态布局
	/**
	 * Display labels for the two gender choices, filled from resources in initData, so they are
	 * null until initData has run.
	 */
	private String[] choiceLabels = null;// 选择性别的数据
	/**
	 * Receives message 0 after a successful profile fetch and message 1 after a null result or a
	 * failure.
	 */
	private Handler handler = new PersonInfoHandler(this);
	UpdateListener userInfoListener = new DownloadUpdateListener(this);
	LoginStatusListener infoCallback = new LoginStatusListener(this);
	/**
	 * Created at the end of initViews, so cropUserHeadDialog must not be called before initViews
	 * has run.
	 */
	CropParams photoUriProvider;// 提供图片
	private CropCallback photoResultCallback = new PersonInfoCropCallback(this);

	/**
	 * Nickname waiting to be applied; onReceive reads it instead of the broadcast extras when the
	 * nickname-changed action arrives.
	 */
	String pendingNickname;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_personinfo;
	}

	// 初始化View
	@Override
	protected void initViews() {
		// Each clickable row is bound to this activity, so onClick must have a case for every id
		// wired here.
		exitButton = findViewById(R.id.btn_sign_out);
		exitButton.setOnClickListener(this);
		avatarView = (CustomNetworkImageView) findViewById(R.id.iv_userImg);
		vipLabel = (TextView) findViewById(R.id.tv_LevelName);
		genderView = (TextView) findViewById(R.id.tv_gender);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		userNameView = (TextView) findViewById(R.id.tv_username);
		phoneNumberView = (TextView) findViewById(R.id.tv_phoneNumber);
		emailView = (TextView) findViewById(R.id.tv_email);
		bindTypeView = (TextView) findViewById(R.id.tv_user_bind_type);
		phoneNumberView.setOnClickListener(this);
		emailView.setOnClickListener(this);
		bindTypeView.setOnClickListener(this);
		wechatView = (TextView) findViewById(R.id.textView_bind_wechat);
		qqView = (TextView) findViewById(R.id.textView_bind_qq);
		weiboView = (TextView) findViewById(R.id.textView_bind_weibo);
		wechatView.setOnClickListener(this);
		qqView.setOnClickListener(this);
		weiboView.setOnClickListener(this);
		userIdView = (TextView) findViewById(R.id.tv_userutm);
		modifyPwdRow = findViewById(R.id.rl_modifypwd);
		modifyPwdRow.setOnClickListener(this);
		// Third-party logins hide the password row with INVISIBLE rather than GONE, so the row
		// keeps its space in the layout.
		if (UserManager.getInstance().isLoginThird()) {
			modifyPwdRow.setVisibility(View.INVISIBLE);
		}
		copyIdRow = findViewById(R.id.id_copy);
		copyIdRow.setOnClickListener(this);
		avatarRow = (RelativeLayout) findViewById(R.id.rl_userImg);
		avatarRow.setOnClickListener(this);
		nicknameRow = (RelativeLayout) findViewById(R.id.rl_ni_yi_me);
		nicknameRow.setOnClickListener(this);
		genderRow = (RelativeLayout) findViewById(R.id.rl_sex);
		genderRow.setOnClickListener(this);
		vipRow = (RelativeLayout) findViewById(R.id.rl_LevelName);
		vipRow.setOnClickListener(this);
		photoUriProvider = new CropParams(this);
	}

	@Override
	public String showTitleName() {
		return getResources().getString(R.string.personal_info);
	}

	TextView bindTypeView;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Index 0 is male and index 1 is female.
		choiceLabels = new String[] {
				getResources().getString(R.string.lable_male),
				getResources().getString(R.string.lable_female) };
		// The generic placeholder is set first so that a logged-out user with no icon URL still
		// gets an image; a logged-in user without an icon gets the VIP or registered placeholder
		// instead, and a non-empty icon URL skips both and loads the image.
		avatarView.setDefaultImageResId(R.drawable.more_user_default_holder);
		if (!TextUtils.isEmpty(UserManager.getInstance().getUserIcon())) {
			loadUserIcon();
		} else if (UserManager.getInstance().isLoginStatus()) {
			if (UserManager.getInstance().isVip()) {
				avatarView.setDefaultImageResId(R.drawable.more_user_vip_default_holder);
			} else {
				avatarView.setDefaultImageResId(R.drawable.more_user_registered_default_holder);
			}
		}

		if (UserManager.getInstance().isVip()) {
			vipLabel.setText(R.string.currently_vip);
		} else {
			vipLabel.setText(R.string.purchase_vip);
		}
		// Fills the views from cached values first; the request at the end may later replace them
		// through onSuccess.
		nicknameView.setText(UserManager.getInstance().getNickName());
		userNameView.setText(UserManager.getInstance().getUserName());
		genderView.setText(UserManager.getInstance().getUserGender());
		bindTypeView.setText(R.string.not_bind_phone);
		userIdView.setText(UserManager.getInstance().getUserID());
		// infoCallback wraps this activity, which implements ResponseCallback and is given the
		// server result in onSuccess or onFail.
		ApiService.getPersonalInfo(infoCallback);
	}

	final void loadUserIcon() {
		// Fetches the cached icon URL through the shared Volley image loader, and the result goes
		// to a listener that holds this activity.
		RequestManager.getInstance().getImageLoader()
				.get(UserManager.getInstance().getUserIcon(), new PersonInfoImageLoadListener(this));
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return true;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {
		// Only these two actions are registered, so onReceive sees only nickname and gender
		// changes.
		filter.addAction("ACTION_USER_NIKENAME_CHANGED");
		filter.addAction("ACTION_USER_SEX_CHANGED");

	}

	// 对广播接收到的信息做出操作，更改昵称，更换性别信息
	@Override
	public void onReceive(String action, int type, Bundle extras) {
		// The nickname branch uses pendingNickname rather than extras, and a null or empty value
		// leaves both the view and the stored nickname unchanged; the gender branch re-reads the
		// value already stored in UserManager.
		Log.d(logTag, "action = " + action + ", type = " + type);
		if ("ACTION_USER_NIKENAME_CHANGED".equals(action)) {
			String nickName = pendingNickname;
			if (nickName != null && !"".equals(nickName)) {
				nicknameView.setText(nickName);
				UserManager.getInstance().setNickName(nickName);
			}
		} else if ("ACTION_USER_SEX_CHANGED".equals(action)) {
			genderView.setText(UserManager.getInstance().getUserGender());
		} else if ("ACTION_USER_HEAD_CHANGED".equals(action)) {
		}
	}

	// 实现onClick接口，点击不用的View方法不同
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Sign-out clears the stored login, returns -1 (Activity.RESULT_OK) to the caller and
		// closes the screen.
		case R.id.btn_sign_out:
			UserManager.getInstance().clearLoginStatus();
			FileLogger.logV("user click, clear login status");
			setResult(-1);
			finish();
			break;
		case R.id.id_copy:
			// Copies the user ID from UserManager, not from the on-screen text, so the copy is the
			// stored value even if the view is stale.
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(UserManager.getInstance().getUserID());
			Toast.makeText(this, R.string.copy_user_id, Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.rl_modifypwd:
			startActivity(new Intent(this, ModifyPwdActivity.class));
			break;
		case R.id.rl_userImg:
			cropUserHeadDialog().show();
			break;
		case R.id.rl_LevelName:
			intent = new Intent(this, BuyVipActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_ni_yi_me:
			Dialog dialog = updateNikeNameDialog();
			dialog.show();
			break;
		case R.id.rl_sex:
			updateSexDialog().show();
			break;
		}
	}

	@Override
	public void onSuccess(JSONObject result, int code) {
		if (result != null) {
			// optString returns an empty string for a missing key, so a response without, for
			// example, "headimgurl" overwrites the stored icon with "" instead of keeping the old
			// one.
			String userId = result.optString("id");
			UserManager.getInstance().setUserID(userId);
			String userIcon = result.optString("headimgurl");
			UserManager.getInstance().setUserIcon(userIcon);
			String nickname = result.optString("nickname");
			UserManager.getInstance().setNickName(nickname);
			String gender = result.optString("sex");
			UserManager.getInstance().setUserGender(gender);
			// UserManager is updated before the message is posted, so the handler reads the new
			// values.
			handler.sendEmptyMessage(0);
		} else {
			handler.sendEmptyMessage(1);
		}

	}

	@Override
	public void onFail(VolleyError error, String msg, int status) {
		handler.sendEmptyMessage(1);
	}

	// 更换头像Dialog
	public Dialog cropUserHeadDialog() {
		// The Uri is refreshed each time the dialog is built, before the camera and gallery
		// listeners can use it.
		photoUriProvider.refreshUri();
		Dialog dialog = new Dialog(this,
				R.style.update_form_error_warm_dialog_style);
		Window window = dialog.getWindow();
		// An empty BitmapDrawable replaces the window's default background so that only the
		// inflated layout is drawn; the nickname and gender dialogs do the same.
		window.setBackgroundDrawable(new BitmapDrawable());
		// 设置Dialog的基本样式
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_crop_user_head, null);
		dialog.setContentView(layout);
		// 监听Dialog中的TextView
		TextView from_camera = (TextView) layout
				.findViewById(R.id.tv_from_camera);
		from_camera.setOnClickListener(new CameraPickClickListener(this, dialog));
		TextView from_album = (TextView) layout
				.findViewById(R.id.tv_from_album);
		from_album.setOnClickListener(new GalleryPickClickListener(this, dialog));
		// 返回Dialog
		return dialog;
	}

	// 更换昵称Dialog

	public Dialog updateNikeNameDialog() {
		Dialog dialog = new Dialog(this,
				R.style.update_form_error_warm_dialog_style);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new BitmapDrawable());
		// 设置Dialog的基本样式
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_updae_nikename, null);
		dialog.setContentView(layout);
		// 监听Dialog中的TextView
		final EditText nicname = (EditText) layout
				.findViewById(R.id.edit_nickname);
		ImageButton bt_cancel = (ImageButton) layout
				.findViewById(R.id.button_cancel);
		// The small button clears the nickname field; the negative button only closes the dialog,
		// and the positive button gets both the field and the dialog so it can save and close.
		bt_cancel.setOnClickListener(new ClearTextClickListener(this, nicname));
		// 取消更新昵称
		TextView negativeButton = (TextView) layout
				.findViewById(R.id.btn_negative);
		negativeButton.setOnClickListener(new DialogCancelClickListener(this, dialog));
		// 昵称确定修改
		TextView positiveButton = (TextView) layout
				.findViewById(R.id.btn_positive);
		positiveButton.setOnClickListener(new NicknameSaveClickListener(this, nicname, dialog));
		// 返回Dialog，Activit里面调用必须要show
		return dialog;
	}

	/**
	 * Returns true as soon as one char fails isSafeChar. The source must be non-null, since
	 * length() is called on it. A character above 0xFFFF is stored as two surrogate chars in
	 * 0xD800 to 0xDFFF, which no range accepts, so any such character makes this return true;
	 * "abc" returns false.
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isSafeChar(codePoint)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isSafeChar(char codePoint) {
		// Accepts NUL, tab, line feed and carriage return, 0x20 to 0xD7FF except 0x263A, and
		// 0xE000 to 0xFFFD; anything else counts as unsafe.
		return (codePoint == 0x0) ||
		(codePoint == 0x9) ||
		(codePoint == 0xA) ||
		(codePoint == 0xD) ||
		((codePoint >= 0x20) && (codePoint <= 0xD7FF) && (codePoint != 0x263A)) ||
		((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
		((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}

	// 性别选择Dialog
	public Dialog updateSexDialog() {
		Dialog dialog = new Dialog(this,
				R.style.update_form_error_warm_dialog_style);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new BitmapDrawable());
		// 设置Dialog的基本样式
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_update_user_sex, null);
		dialog.setContentView(layout);
		RadioGroup groupSex = (RadioGroup) layout
				.findViewById(R.id.radiogroup_sex);
		// getUserGender must be non-null here, because equals is called on it.
		String sex = UserManager.getInstance().getUserGender();
		// The stored gender is compared with the sex_male and sex_female resources; any other
		// value, including an empty string, pre-checks the secret button.
		if (sex.equals(getResources().getString(R.string.sex_male))) {
			((RadioButton) layout.findViewById(R.id.radioButton_man))
					.setChecked(true);
		} else if (sex.equals(getResources().getString(R.string.sex_female))) {
			((RadioButton) layout.findViewById(R.id.radioButton_woman))
					.setChecked(true);
		} else {
			((RadioButton) layout.findViewById(R.id.radioButton_secret))
					.setChecked(true);
		}
		// 添加判断用户性别信息
		groupSex.setOnCheckedChangeListener(new SexCheckedChangeListener(this, dialog));
		// 返回Dialog
		return dialog;
	}

	//获取剪切后的图片
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request code, is passed to the crop helper, which reports to
		// photoResultCallback.
		CropIntentFactory.handleResult(photoResultCallback, requestCode,
				resultCode, data);
	}
	
	final void uploadFile(String url,String filePath,Callback callback){
		Log.d(logTag, "fileUpload(),filePath = " + filePath);
		// Sends the file as a multipart POST under the form field "photo", using the file's own
		// name; the response goes to the given callback, and the path is not checked before the
		// upload.
		File file = new File(filePath);
		OkHttpUtils.post().addFile("photo", file.getName(), file)
		.url(url).build().execute(callback);
	}
}
