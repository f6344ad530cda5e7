/*
 * A draggable floating overlay showing a network speed text with a network icon, plus a close
 * icon. In onTouchEvent a press left of the close icon's x marks the speed text pressed and
 * anything else the close icon; moves on the text reposition the window through the params from
 * SFlyApplication and save x and y to AppSettings. On release, movement under 20 px on both axes
 * counts as a click, which toggles the close icon for the text or fires CloseCallback for a
 * visible close icon. updateNetSpeedTextView refreshes text and icon and hides the close icon once
 * it has been shown over 3 s.
 */
package com.talsafen.sfly.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.utils.ScreenMetrics;

public class FloatSpeedView extends RelativeLayout {

	/** 各种布局元素 */
	private View mRoot;
	private LayoutInflater mInflater;
	private ImageView mCloseImageView;
	private TextView mSpeedTextView;

	/** 用于判断是否是点击 */
	private float mTouchStartX;
	private float mTouchStartY;
	private float mTouchCurrentX;
	private float mTouchCurrentY;

	private float mRawX;
	private float mRawY;
	private float downRawX;
	private float downRawY;
	private float upRawX;
	private float upRawY;
	/**
	 * Wall-clock ms when the close icon was last shown; updateNetSpeedTextView hides it after more
	 * than 3000 ms.
	 */
	private long mLastShowCloseImageTime;
	/**
	 * These press and click flags are static, so every FloatSpeedView instance shares them.
	 */
	private static boolean mIsClick;

	private static boolean mIsCloseImagePressed;
	private static boolean mIsSpeedTextViewPressed;
	private static int statusBarHeight = AppUtils.getStatusBarHeight();

	/**
	 * Click tolerance in raw pixels on the x axis; the y check uses a literal 20.
	 */
	final private static int DELTA = 20;

	/**
	 * Window params from SFlyApplication whose x and y moveFloatWindow rewrites before updating
	 * the layout.
	 */
	private WindowManager.LayoutParams mywmParams;
	private WindowManager windowManager = (WindowManager) getContext()
			.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	private Context mContext;
	private Drawable wifiDr;
	private Drawable mobileDr;
	private CloseCallback closeCallback;

	public FloatSpeedView(Context context) {
		super(context);

		initView(context, null);
	}

	public FloatSpeedView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		mContext = context;
		mywmParams = SFlyApplication.getInstance().getMywmParams();
		mInflater = LayoutInflater.from(context);
		mRoot = mInflater.inflate(R.layout.float_view, this, true);
		mSpeedTextView = (TextView) mRoot
				.findViewById(R.id.float_net_speed_view);
		mCloseImageView = (ImageView) mRoot.findViewById(R.id.float_cancel_img);

		wifiDr = mContext.getResources().getDrawable(R.drawable.wifi_v0);
		mobileDr = mContext.getResources().getDrawable(R.drawable.mobile_v0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw screen coordinates of the latest event, set before the switch so moveFloatWindow
		// sees the current finger position.
		mRawX = event.getRawX();
		mRawY = event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			// Touch offset inside the view, kept so a drag moves the window without jumping to the
			// finger.
			mTouchStartX = event.getX();
			mTouchStartY = event.getY();
			FileLogger.logV("moveX ACTION_DOWN mTouchStartX=" + mTouchStartX
					+ ", mTouchStartY y=" + mTouchStartY);
			mIsClick = false;
			Log.i("startP", "startX" + mTouchStartX + "====startY"
					+ mTouchStartY);

			// 取关闭图标的位置
			int[] localArrayDown = new int[2];
			mCloseImageView.getLocationInWindow(localArrayDown);
			FileLogger.logV("event.getX() =" + event.getX()
					+ "mCloseImageView winx= " + localArrayDown[0] + ", winy= "
					+ localArrayDown[1]);

			FileLogger.logV("event.getX() before set: mSpeedTextViewPressed="
					+ mIsSpeedTextViewPressed);
			// Compares the touch x with the x getLocationInWindow gives for the close icon; a
			// press at or right of it counts as the close icon even while that icon is invisible.
			if (localArrayDown != null
					&& (event.getX() < localArrayDown[0])) {
				mIsSpeedTextViewPressed = true;
			} else {
				mIsCloseImagePressed = true;
			}

			// set the background so that it looks like the button was pressed
			if (mIsSpeedTextViewPressed) {
				mSpeedTextView.setBackgroundResource(R.drawable.float_touched);
				mSpeedTextView.setPadding(
						ScreenMetrics.getInstance().getSizeConstant(30), 0, 0,
						0);
			}
			FileLogger
					.logV("event.getX() after set: mSpeedTextViewPressed="
							+ mIsSpeedTextViewPressed);

			break;

		case MotionEvent.ACTION_MOVE:
			mTouchCurrentX = event.getX();
			mTouchCurrentY = event.getY();
			moveFloatWindow();
			break;

		case MotionEvent.ACTION_UP:
			mTouchCurrentX = event.getX();
			mTouchCurrentY = event.getY();
			upRawX = event.getRawX();
			upRawY = event.getRawY();

			// restore the unpressed background
			mSpeedTextView.setBackgroundResource(R.drawable.float_untouched);
			mSpeedTextView.setPadding(
					ScreenMetrics.getInstance().getSizeConstant(30), 0, 0, 0);

			// One last move on release so the saved position is where the finger lifted.
			moveFloatWindow();

			// no move < DELTA ,then click event
			int distanceX = (int) (upRawX - downRawX);
			int distanceY = (int) (upRawY - downRawY);
			FileLogger.logV("moveX ACTION_UP mTouchCurrentX="
					+ mTouchCurrentX + ", mTouchCurrentY y=" + mTouchCurrentY);
			FileLogger.logV("moveX x=" + distanceX + ", moveY y="
					+ distanceY);

			// E.g. 15 px right and 5 px down between down and up is a click; 25 px right is a
			// drag.
			if (Math.abs(distanceX) < DELTA && Math.abs(distanceY) < 20) {
				mIsClick = true;
			}
			mTouchStartX = mTouchStartY = 0;

			// a click on the speed text toggles the close icon
			if (mIsSpeedTextViewPressed && mIsClick) {
				// Showing the icon stamps the time used by the 3-second auto-hide.
				if (mCloseImageView.getVisibility() == View.VISIBLE) {
					mCloseImageView.setVisibility(View.INVISIBLE);
				} else {
					mCloseImageView.setVisibility(View.VISIBLE);
					mLastShowCloseImageTime = System.currentTimeMillis();
				}

				mRoot.invalidate();
			} else if (mIsCloseImagePressed) {
				// Fires only while the icon is visible, so a tap on the hidden icon's area is just
				// logged.
				if (closeCallback != null && mCloseImageView.getVisibility() == VISIBLE) {
					closeCallback.onCloseBtnClicked();
				}
				FileLogger.logV("event.getX() close view clicked");
			}

			// reset the presses
			mIsSpeedTextViewPressed = false;
			mIsCloseImagePressed = false;

			break;
		}

		// Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming here.
		return true;
	}

	private void moveFloatWindow() {
		if (mIsSpeedTextViewPressed) {
			mywmParams.x = (int) (mRawX - mTouchStartX);
			mywmParams.y = (int) (mRawY - mTouchStartY);
			windowManager.updateViewLayout(this, mywmParams);

			AppSettings.getInstance().setFloatX(mywmParams.x);
			AppSettings.getInstance().setFloatY(mywmParams.y);
		}
	}

	/**
	 * Shows a message resource with no icon, padded equally on both sides.
	 */
	public void updateNetSpeedTextView(int resId) {
		mSpeedTextView.setText(resId);
		int ducablePadding = ScreenMetrics.getInstance().getSizeConstant(30);
		mSpeedTextView.setCompoundDrawables(null, null, null, null);
		mSpeedTextView.setPadding(ducablePadding, 0, ducablePadding, 0);
	}

	/**
	 * The Wi-Fi icon is fetched again from NetworkUtils2 on each call, while the mobile icon is
	 * the one loaded in initView. Bounds are set because setCompoundDrawables draws nothing
	 * without them.
	 */
	public void updateNetSpeedTextView(String text, boolean isWifi) {
		mSpeedTextView.setText(text);
		int ducablePadding = ScreenMetrics.getInstance().getSizeConstant(30);
		if (isWifi) {
			wifiDr = NetworkUtils2.getWiFiDrawable();
			wifiDr.setBounds(0, 0, wifiDr.getMinimumWidth(),
					wifiDr.getMinimumHeight());
			mSpeedTextView.setCompoundDrawables(wifiDr, null, null, null);
		} else {
			mobileDr.setBounds(0, 0, mobileDr.getMinimumWidth(),
					mobileDr.getMinimumHeight());
			mSpeedTextView.setCompoundDrawables(mobileDr, null, null, null);
		}
		mSpeedTextView.setPadding(ducablePadding, 0, ducablePadding, 0);

		// Runs only when a speed update arrives, so the close icon hides on the first update more
		// than 3 s after it was shown.
		if (System.currentTimeMillis() - mLastShowCloseImageTime > 3000
				&& mCloseImageView.getVisibility() == VISIBLE) {
			mCloseImageView.setVisibility(INVISIBLE);
		}
	}
	
	public void initCloseCallback(CloseCallback closeCallback) {
		this.closeCallback = closeCallback;
	}
}
