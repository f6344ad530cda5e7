/*
 * Shows the About screen: the app description, the version name and an internal version from
 * manifest meta-data. It also offers three rows that check for an update, open a product page in
 * WebLoadActivity, or open the app's store listing. Layout and views come from the BaseActivity
 * hooks getLayoutId, initViews and initData. The update check goes through a static UpdateManager
 * that onCreate rebuilds with this screen's AboutUpdateListener.
 */
package com.talsafen.sfly.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.update.UpdateListener;
import com.talsafen.sfly.update.UpdateManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.ErrorMessages;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView appDescriptionText;
	/**
     * 用于显示版本号
     */
    private TextView versionText;
    private TextView internalVersionText;
	private LinearLayout checkUpdateLayout = null;
	private LinearLayout aboutPageLayout = null;
    private LinearLayout marketLayout = null;
	/**
	 * These are static, so they outlive the activity. Each AboutActivity creates updateChecker
	 * anew with its own listener, so update results come to the screen that shows.
	 */
	static UpdateManager updateChecker = null;
    static ProgressDialog progressDialog = null;
    static boolean updateInProgress = false;

    /**
     * Created with the field, before onCreate, so it exists when onCreate hands it to the
     * UpdateManager.
     */
    UpdateListener updateListener = new AboutUpdateListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up UpdateChecker
        updateChecker = new UpdateManager(this, updateListener);
    }

    @Override
    public String showTitleName() {
        return getResources().getString(R.string.about_title);
    }

    @Override
    protected void initViews() {
        checkUpdateLayout = (LinearLayout) findViewById(R.id.ll_check_update);
        checkUpdateLayout.setOnClickListener(this);

		aboutPageLayout = (LinearLayout) findViewById(R.id.ll_about_page);
		aboutPageLayout.setOnClickListener(this);

        marketLayout = (LinearLayout) findViewById(R.id.ll_market);
        marketLayout.setOnClickListener(this);

		appDescriptionText = (TextView) findViewById(R.id.tv_app_description);
		versionText = (TextView) findViewById(R.id.tv_version);
        internalVersionText = (TextView) findViewById(R.id.tv_internal_version);
        
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        appDescriptionText.setText(getResources().getString(R.string.app_description));

        String version = SFlyApplication.getInstance().getAppVersion();
        // An empty or null version leaves the text view with whatever the layout set.
        if (!TextUtils.isEmpty(version)) {
            versionText.setText(version);
        }
        // The meta-data value SFLY_INTERNAL_VN is filled into the internal_version format string.
        internalVersionText.setText(getString(R.string.internal_version, AppUtils.getMetaData("SFLY_INTERNAL_VN")));
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        // Returns false and registerFilters adds nothing, so this screen listens for no broadcasts
        // through these hooks.
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check_update:
                updateChecker.checkUpdate(true);
				break;
			case R.id.ll_about_page:{
				Intent intent = new Intent(this, WebLoadActivity.class);
				intent.putExtra("key_web_load_title", getResources().getString(R.string.product_indroduce));
                // The page is chosen by language: Chinese locales get about.html and all others
                // get about-en.html, both under ErrorMessages.SERVER.
                boolean isZh = AppUtils.isZh(this);
                if (isZh) {
                    intent.putExtra("key_web_load_url", ErrorMessages.SERVER + "static/about.html");
                }else {
                    intent.putExtra("key_web_load_url", ErrorMessages.SERVER + "static/about-en.html");
                }
				startActivity(intent);
			} break;
			case R.id.ll_market:
                gotoMarket();
                break;
		default:
			break;
		}
	}

	private void gotoMarket() {
        // The market: scheme is handled by an installed app store, if there is one; the listing
        // asked for is this app's own package name.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException when nothing handles the intent, so
        // availability is checked first and a toast is shown instead.
        if (AppUtils.isIntentAvailable(this, goToMarket))
            startActivity(goToMarket);
        else
            Toast.makeText(this, R.string.address_failed, Toast.LENGTH_SHORT)
                    .show();
    }

}
