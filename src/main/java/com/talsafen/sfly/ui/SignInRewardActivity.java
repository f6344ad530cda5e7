/*
 * Shows the daily sign-in screen: it sets up the calendar with a date callback, binds the month
 * title and the sign-in button, then shows a waiting dialog and requests the daily task log with
 * the stored login token. Results come back through callback objects built around this activity.
 * If the network drops while the screen is open, the dialog is dismissed and a notice is shown.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.ui.viewsupport.datepicker.core.calendar.CalendarInitializer;
import com.talsafen.sfly.ui.viewsupport.datepicker.views.CalendarView;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.HttpCallback;
import com.talsafen.sfly.utils.NetworkUtils2;

import java.util.ArrayList;
import java.util.List;

public class SignInRewardActivity extends BaseActivity {
    LinearLayout calendarContainer;
    CalendarView calendarView;
    Button signInButton;
    List<String> signedDates = new ArrayList<String>();
    HttpCallback signInCallback = new SignInResultCallback(this);
    private HttpCallback dailyTaskCallback = new SignInDataCallback(this);
    TextView monthText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in_reward;
    }

    @Override
    protected void initViews() {
        CalendarInitializer.getInstance().initCalendar(new CalendarDateCallback(this));
        monthText = (TextView) findViewById(R.id.monthText);
        calendarContainer = (LinearLayout) findViewById(R.id.canlendar);
        calendarView = new CalendarView(this);
        signInButton = (Button) findViewById(R.id.signInButton);
        signInButton.setOnClickListener(new TranSignClickListener(this));
    }

    @Override
    public String showTitleName() {
        return getResources().getString(R.string.sign_in_title_name);
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        // Opts in to broadcasts; registerFilters adds the only action this screen listens for.
        return true;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {
        filter.addAction("ACTION_NETWORK_CHANGED");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The dialog is shown before the request is sent, so it covers the wait; onReceive
        // dismisses it if the network drops.
        DialogHelper.getInstance().showDialog(this);
        ErrorMessages.getLogsDailyTask(UserManager.getInstance().getToken(), dailyTaskCallback);
    }

    @Override
    public void onReceive(String action, int state, Bundle extras) {
        super.onReceive(action, state, extras);
        // Checks live connectivity rather than the action or state arguments, so a broadcast sent
        // on reconnection leaves the dialog up.
        if (!new NetworkUtils2(this).isConnected()) {
            DialogHelper.getInstance().dismissDialog();
            Toast.makeText(this, R.string.network_disconnected_notice, Toast.LENGTH_LONG).show();
        }
    }

}
