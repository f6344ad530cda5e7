/*
 * Builds the sign-in calendar once the server's sign-in status arrives. On HTTP 200 it shows the
 * done_days count in monthText with that number highlighted. It also configures calendarView for
 * the current month with a check-mark decoration and adds it to calendarContainer. It then records
 * the signed dates in activity.signedDates, hands them to DatePickerManager, and enables the
 * sign-in button when task_done is true. A non-200 status or unparsable JSON closes the progress
 * dialog, and only the non-200 case shows a toast.
 */
package com.talsafen.sfly.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.ui.viewsupport.datepicker.core.manager.DatePickerManager;
import com.talsafen.sfly.ui.viewsupport.datepicker.cons.DPMode;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SignInDataCallback implements HttpCallback {
    final SignInRewardActivity activity;

    SignInDataCallback(SignInRewardActivity activity)
    {
        this.activity = activity;
    }

    public void callBack(int code, String response) {
        try {
            if (code == 200) {
                JSONObject json = new JSONObject(response);
                // optInt gives 0 when done_days is missing, which leaves the calendar with no
                // marked dates.
                int doneDays = json.optInt("done_days");
                String daysText = String.valueOf(doneDays);
                Resources resources = SFlyApplication.getInstance().getAppContext().getResources();
                String message = String.format(resources.getString(R.string.sign_date_num), new Object[]{daysText});
                // indexOf finds the first occurrence of the count in the formatted text, and the
                // span covers its digits; for example, "12" is coloured from index to index + 2.
                int index = message.indexOf(daysText);
                SpannableStringBuilder builder = new SpannableStringBuilder(message);
                builder.setSpan(new ForegroundColorSpan(-65536), index, index + daysText.length(), 33);
                activity.monthText.setText(builder);
                
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.sign_in_checked_mark);

                activity.calendarView.setDate(AppUtils.getCurYear(), AppUtils.getCurMonth());
                activity.calendarView.setFestivalDisplay(false);
                activity.calendarView.setTodayDisplay(false);
                activity.calendarView.setHolidayDisplay(false);
                activity.calendarView.setDeferredDisplay(false);
                activity.calendarView.setMode(DPMode.NONE);
                // Each cell in the decorated set is drawn with the check-mark bitmap, centred by
                // SignInBitmapDecorDrawer.
                activity.calendarView.setDPDecor(new SignInBitmapDecorDrawer(this, bitmap));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                layoutParams.setMargins(32, 32, 32, 32);
                activity.calendarContainer.addView(activity.calendarView, layoutParams);

                // mark the last doneDays days, today included, as signed
                for (int m = doneDays; m > 0; m--) {
                    // Offsets are whole days of 86400000 ms. With doneDays 3, the values m = 3, 2,
                    // 1 give now minus two days, now minus one day, and now. A zero or negative
                    // doneDays adds nothing.
                    long time = System.currentTimeMillis() - 86400000L * (m - 1);
                    String date = AppUtils.getDate(time);
                    activity.signedDates.add(date);
                }
                // SignInResultCallback passes this same list again after a successful sign-in.
                DatePickerManager.getInstance().setDecorBG(activity.signedDates);

                boolean taskDone = json.optBoolean("task_done");
                if (taskDone) {
                    activity.signInButton.setEnabled(true);
                }
                // The dialog is closed on every path, including the catch below, so a failed reply
                // never leaves it showing.
                DialogHelper.getInstance().dismissDialog();
            } else {
                DialogHelper.getInstance().dismissDialog();
                Toast.makeText(activity.getApplicationContext(), R.string.failContainSign, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            DialogHelper.getInstance().dismissDialog();
            Log.v("notJson", "data format error, is not json");
        }
    }
}
