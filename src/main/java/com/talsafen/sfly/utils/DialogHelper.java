/*
 * Builds and shows the app's dialogs. A lazily created singleton tracks one currentDialog:
 * showDialog builds a loading or progress dialog, shows it and posts dismissTask to the
 * application handler for 15 s later, while the genDialog methods only build and record one for
 * the caller to show. dismissDialog acts on whichever dialog is current when it runs, not on the
 * one that scheduled the timer. The static methods build independent dialogs in the buyVip style
 * from a layout, fill in texts and attach click listeners.
 */
package com.talsafen.sfly.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.manager.AppDownloadManager;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.widget.ThemedDialog;

public class DialogHelper {
	private static DialogHelper instance;
	/**
	 * Built once in the constructor and posted again on every showDialog; running it calls
	 * dismissDialog.
	 */
	private Runnable dismissTask;
	/**
	 * Last dialog built by showDialog or a genDialog method, and the only one dismissDialog
	 * closes.
	 */
	private Dialog currentDialog;

	public static DialogHelper getInstance() {
		if(instance == null) {
			synchronized(DialogHelper.class) {
				instance = new DialogHelper();
			}
		}
		return instance;
	}

	private DialogHelper() {
		dismissTask = new DismissDialogTask(this);
	}

	/**
	 * Uses progress_drawable as its spinner; neither the back key nor an outside touch closes it,
	 * so it stays until dismissDialog or the caller closes it.
	 */
	private ProgressDialog createProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		Resources res = context.getResources();

		dialog.setIndeterminateDrawable(res.getDrawable(R.drawable.progress_drawable));
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		return dialog;
	}

	/**
	 * Shows the loading-text message dialog and schedules dismissTask after 15 * 1000 = 15000 ms,
	 * so it closes by itself if nothing dismisses it first.
	 */
	public void showDialog(Context context) {
		currentDialog = createMessageDialog(context,context.getString(R.string.loading));
		currentDialog.show();
		SFlyApplication.getInstance().handler.postDelayed(dismissTask, 15 * 1000);
	}

	/**
	 * Same timing as the other overload, but with a ProgressDialog showing the given message
	 * instead of the custom layout.
	 */
	public void showDialog(Context context, String message) {
		currentDialog = createProgressDialog(context, message);
		currentDialog.show();
		SFlyApplication.getInstance().handler.postDelayed(dismissTask, 15 * 1000);
	}
	/**
	 * Builds and records the message dialog without showing it or scheduling the timeout; the
	 * caller shows it, and dismissDialog can still close it.
	 */
	public Dialog genDialog(Context context, String message) {
		currentDialog = createMessageDialog(context, message);
		return currentDialog;
	}
	/**
	 * Builds a non-cancelable dialog from dialog_waite with the loading animation running and
	 * msg as its text.
	 */
	private Dialog createMessageDialog(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
        View v=(View)inflater.inflate(R.layout.dialog_waite, null); 
        View dialog_ll = (LinearLayout) v.findViewById(R.id.dialog_ll);  
        ImageView dialog_ll_iv = (ImageView) v.findViewById(R.id.dialog_ll_iv);  
        TextView tipTextView = (TextView) v.findViewById(R.id.dialog_ll_tv);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        dialog_ll_iv.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);
        ThemedDialog loadingDialog = new ThemedDialog(context,R.style.MyDialog);  
        loadingDialog.setCancelable(false);
        // The inner dialog_ll view, not the inflated root, becomes the content, sized to fill the
        // dialog window.
        loadingDialog.setContentView(dialog_ll, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

        
		return loadingDialog;
	}
	public Dialog genDialog1(Context context, String message) {
		currentDialog = createMessageDialogNotCenter(context, message);
		return currentDialog;
	}
	/**
	 * Same steps as createMessageDialog but with the progress_dialog_notcenter layout; genDialog1
	 * records the result as currentDialog.
	 */
	private Dialog createMessageDialogNotCenter(Context context, String msg) {
		LayoutInflater inflater = LayoutInflater.from(context);
        View v=(View)inflater.inflate(R.layout.progress_dialog_notcenter, null); 
        View dialog_ll = (LinearLayout) v.findViewById(R.id.dialog_ll);  
        ImageView dialog_ll_iv = (ImageView) v.findViewById(R.id.dialog_ll_iv);  
        TextView tipTextView = (TextView) v.findViewById(R.id.dialog_ll_tv);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        dialog_ll_iv.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);
        ThemedDialog loadingDialog = new ThemedDialog(context,R.style.MyDialog);  
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(dialog_ll, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));

        
		return loadingDialog;
	}
	
	/**
	 * Static and independent of currentDialog: it only replaces the text of an existing dialog's
	 * dialog_ll_tv, so it suits dialogs built from these loading layouts; a null dialog comes back
	 * as null.
	 */
	public static Dialog createDialogNew1(Context context,Dialog mDialog,String msg){
		if(mDialog!=null){
			LinearLayout dialogLl=(LinearLayout) mDialog.findViewById(R.id.dialog_ll);  
			ImageView dialogIv=(ImageView) mDialog.findViewById(R.id.dialog_ll_iv);  
			TextView tipTextView=(TextView) mDialog.findViewById(R.id.dialog_ll_tv);  
	        tipTextView.setText(msg);
		}
		return mDialog;
	}

	/**
	 * Same as genDialog: builds and records a message dialog without showing it.
	 */
	public Dialog genDialogMain(Context context, String message) {
		currentDialog = createMessageDialog(context, message);
		return currentDialog;
	}

	/**
	 * Both checks let the 15 s task run without effect when no dialog was built or it is already
	 * closed.
	 */
	public void dismissDialog() {
		if (currentDialog != null && currentDialog.isShowing())
			currentDialog.dismiss();
	}
	/*
	 * 购买对话框
	 */
	public static void showBuyVipDialog(final Activity ctx,int mustCodeTipsTextId){
		// The text comes from the given resource id; cancel gets CancelDialogClickListener with
		// the dialog, and continue gets DialogCancelActivityListener with the dialog and the
		// activity.
		final Dialog dlg = new Dialog(ctx, R.style.buyVip);
		// An empty BitmapDrawable replaces the window's default background so only the layout's
		// own drawing shows; every static dialog builder here does the same.
		dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_go_vip, null);
		dlg.setContentView(view);
		TextView textTv= (TextView) view.findViewById(R.id.buy_vip_dialog_text);
		textTv.setText(mustCodeTipsTextId);
		TextView cancelTv = (TextView) view.findViewById(R.id.buy_vip_dialog_cancel_tv);
		cancelTv.setOnClickListener(new CancelDialogClickListener(dlg));
		TextView continueTv = (TextView) view.findViewById(R.id.buy_vip_dialog_ok_tv);
		continueTv.setOnClickListener(new DialogCancelActivityListener(dlg, ctx));
		dlg.show();
	}
	/*
	 * 评论对话框
	 */
	public static void showCommentDialog(final Activity ctx){
	}
	
	/**
	 * 使用邀请码
	 * @param ctx
	 */
	public static void showUseCodeDialog(Activity ctx,String licenseStr,final Handler activityHandler){
		final Dialog dlg = new Dialog(ctx, R.style.buyVip);
		dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_usecode, null);
		dlg.setContentView(view);
		TextView licenseTv=(TextView) view.findViewById(R.id.licenseStrTv);
		// licenseStr fills the use_license_tip format string.
		licenseTv.setText(ctx.getResources().getString(R.string.use_license_tip, licenseStr));
		TextView cancelTv = (TextView) view.findViewById(R.id.ok_btn);
		// The only button, ok_btn, gets DialogCancelHandlerListener holding both the dialog and
		// activityHandler.
		cancelTv.setOnClickListener(new DialogCancelHandlerListener(dlg,activityHandler));
		dlg.show();
	}
	
	/**
	 * 获取升级码
	 * @param ctx
	 */
	public static void showGetCodeDialog(final Activity ctx){
		final Dialog dlg = new Dialog(ctx, R.style.buyVip);
		dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_getcode, null);
		dlg.setContentView(view);
		TextView okTv = (TextView) view.findViewById(R.id.ok_btn);
		// The single ok button gets DialogCancelListener with the dialog; no text is filled in.
		okTv.setOnClickListener(new DialogCancelListener(dlg));
		
		dlg.show();
	}
	
	
	
	public static void showHUAWEIDialog(final Activity ctx){
		final Dialog dlg = new Dialog(ctx, R.style.buyVip);
		dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_huawei, null);
		dlg.setContentView(view);
		TextView okTv = (TextView) view.findViewById(R.id.ok_btn);
		// This listener receives only the activity; the dialog itself is not passed to it.
		okTv.setOnClickListener(new HuaweiClickListener(ctx));
		
		dlg.show();
	}
	/*
	 * 下载游戏对话框
	 */
	public static void showGAMEDialog(final Activity ctx,final String name,final String url,final AppDownloadManager mgr){
		final Dialog dlg = new Dialog(ctx, R.style.buyVip);
		dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_download_game, null);
		dlg.setContentView(view);
		TextView textTv= (TextView) view.findViewById(R.id.buy_vip_dialog_text);
		// name fills the final_upgrade format string.
		textTv.setText(ctx.getString(R.string.final_upgrade, name));
		TextView cancelTv = (TextView) view.findViewById(R.id.buy_vip_dialog_cancel_tv);
		// CancelClickListener cancels this dialog when the cancel text is tapped.
		cancelTv.setOnClickListener(new CancelClickListener(dlg));
		TextView continueTv = (TextView) view.findViewById(R.id.buy_vip_dialog_ok_tv);
		// The ok button gets the dialog, mgr, url, name and activity through
		// DownloadClickListener.
		continueTv.setOnClickListener(new DownloadClickListener(dlg,mgr,url,name,ctx));
		dlg.show();
	}
	
	/*
	 * 由于没有会员不能使用相应功能的dialog
	 */
	public static void showNotHaveVipDialog(final Activity ctx,final String appName){
		final Dialog dlg = new Dialog(ctx, R.style.buyVip);
		dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_nothave_vip, null);
		dlg.setContentView(view);
		TextView textTv= (TextView) view.findViewById(R.id.buy_vip_dialog_text);
		// Unlike showNotHaveVipDialog1, no text is set here, so the layout's own text shows.
		TextView cancelTv = (TextView) view.findViewById(R.id.buy_vip_dialog_cancel_tv);
		// Cancel gets OpenOtherAppClickListener with appName and the dialog, and ok gets
		// BuyVipClickListener.
		cancelTv.setOnClickListener(new OpenOtherAppClickListener(appName,dlg));
		TextView continueTv = (TextView) view.findViewById(R.id.buy_vip_dialog_ok_tv);
		continueTv.setOnClickListener(new BuyVipClickListener(dlg,ctx));
		dlg.show();
	}
	/*
	 * 由于没有会员不能使用相应功能的dialog
	 */
	public static void showNotHaveVipDialog1(final Activity ctx,final String appName){
		final Dialog dlg = new Dialog(ctx, R.style.buyVip);
		dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_nothave_vip, null);
		dlg.setContentView(view);
		TextView textTv= (TextView) view.findViewById(R.id.buy_vip_dialog_text);
		// Same layout as showNotHaveVipDialog, but with open_appname_service as its text and
		// different listeners on both buttons.
		textTv.setText(ctx.getText(R.string.open_appname_service));
		TextView cancelTv = (TextView) view.findViewById(R.id.buy_vip_dialog_cancel_tv);
		cancelTv.setOnClickListener(new OpenPkgClickListener(appName,dlg));
		TextView continueTv = (TextView) view.findViewById(R.id.buy_vip_dialog_ok_tv);
		continueTv.setOnClickListener(new BuyVipDialogClickListener(dlg,ctx));
		dlg.show();
	}
	/*
	 * 注册可获得vip的dialog
	 */
	public static void showRegistBenefitDialog(final Activity ctx){
		final Dialog dlg = new Dialog(ctx, R.style.buyVip);
		dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_benefit, null);
		dlg.setContentView(view);
		Button cancelBtn = (Button) view.findViewById(R.id.regist_dialog_cancel_btn);
		cancelBtn.setOnClickListener(new DismissClickListener(dlg));
		TextView bTv=(TextView) view.findViewById(R.id.regist_dialog_date_tv);
		// String.format puts AppSettings' benefit day count into the reg_adj string.
		bTv.setText(String.format(ctx.getString(R.string.reg_adj),AppSettings.getInstance().getBenefitDays()));
		ImageButton registBtn=(ImageButton) view.findViewById(R.id.regist_dialog_regist_btn);
		// The register button gets RegisterClickListener holding both the activity and the dialog.
		registBtn.setOnClickListener(new RegisterClickListener(ctx,dlg));
		dlg.show();
	}
	
	/*
	 * 显示邀请码
	 */
	public static void showInvitationCodeDialog(final Activity ctx,final String authCode){
		final Dialog dlg = new Dialog(ctx, R.style.buyVip);
		dlg.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_invitation_code, null);
		dlg.setContentView(view);
		TextView invitationCodeTv =(TextView) view.findViewById(R.id.invitation_code_tv);
		// authCode fills the invitation_code_tip2 format string.
		invitationCodeTv.setText(ctx.getString(R.string.invitation_code_tip2, authCode));
		Button surebtn=(Button) view.findViewById(R.id.invitation_code_ok_btn);
		// The ok button gets MainActivityClickListener with only the activity, not the dialog.
		surebtn.setOnClickListener(new MainActivityClickListener(ctx));
		dlg.show();
	}
	/*
	 * 登录提示dialog
	 */
	public static Dialog createLoginDialog(final Activity ctx){
		// The local cancelBtn is the dialog itself; it is returned unshown for the caller to show.
		final Dialog cancelBtn = new Dialog(ctx, R.style.buyVip);
		cancelBtn.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(ctx).inflate(
				R.layout.dialog_go_vip, null);
		cancelBtn.setContentView(view);
		// Reuses the dialog_go_vip layout but swaps the head image, sets login text, hides the
		// header and relabels the ok button with to_login.
		ImageView tipIv=(ImageView) view.findViewById(R.id.dialog_vip_head_tip_iv);
		tipIv.setBackgroundResource(R.drawable.vip_dialog_login);
		TextView contentTv= (TextView) view.findViewById(R.id.buy_vip_dialog_text);
		contentTv.setText(R.string.login_dialog_content);
		TextView tabTv = (TextView) view.findViewById(R.id.buy_vip_dialog_header_tv);
		tabTv.setVisibility(View.GONE);
		TextView cTv = (TextView) view.findViewById(R.id.buy_vip_dialog_cancel_tv);
		cTv.setOnClickListener(new CancelClickListener2(cancelBtn));
		TextView toLoginTv=(TextView) view.findViewById(R.id.buy_vip_dialog_ok_tv);
		toLoginTv.setText(R.string.to_login);
		toLoginTv.setOnClickListener(new LoginClickListener(cancelBtn,ctx));
		return cancelBtn;
	}
	
	/**
	 * Takes any Context and returns the dialog unshown; cancel gets CloseDialogClickListener and
	 * ok gets DismissDialogClickListener, both with the dialog.
	 */
	public static Dialog createRootTipDialog(Context context, int messageResId) {
		Dialog dialog = new Dialog(context, R.style.buyVip);
		dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_root_tip, null);
		dialog.setContentView(view);
		TextView content = (TextView) view.findViewById(R.id.root_tip_dialog_text);
		content.setText(messageResId);
		TextView cancelTv = (TextView) view.findViewById(R.id.buy_vip_dialog_cancel_tv);
		cancelTv.setOnClickListener(new CloseDialogClickListener(dialog));
		TextView okTv = (TextView) view.findViewById(R.id.root_tip_dialog_ok_tv);
		okTv.setOnClickListener(new DismissDialogClickListener(dialog));
		
		return dialog;
	}
}
