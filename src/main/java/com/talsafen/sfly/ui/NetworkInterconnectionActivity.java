/*
 * Shows a list of speed games through `GameAdapter`, which is bound to `displayedGames`.
 * `initData` attaches the adapter, builds the static loading dialog, and calls `fetchData`, which
 * runs `SpeedGamesRefreshTask` on a new thread. `updateGameList` rebuilds `allGames` from fetched
 * data, dropping games whose package is already in the given list.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.ScrollView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.GameAdapter;
import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;

import java.util.ArrayList;
import java.util.List;

public class NetworkInterconnectionActivity extends BaseActivity {

    private Activity activity;

    /**
     * 视图
     */
    private ListView listView;
    private ScrollView scrollView;
    static Dialog loadingDialog;

    GameAdapter gameAdapter;

    /**
     * `allGames` is rebuilt by `updateGameList`; the adapter reads `displayedGames`.
     */
    List<SpeedGameBean> allGames = new ArrayList<>();
    List<SpeedGameBean> displayedGames = new ArrayList<>();

    Handler handler = new RefreshListHandler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before `super.onCreate`, so code that runs during the base class's creation can
        // already use it as a `Context`.
        activity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_network;
    }

    @Override
    public String showTitleName() {
        return getString(R.string.networked_management_title);
    }

    @Override
    protected void initViews() {

        listView = (ListView) findViewById(R.id.appListView);
        scrollView = (ScrollView) findViewById(R.id.ken_scrollView);
        scrollView.smoothScrollTo(0, 0);
        // Keeps the list from taking focus away from the scroll view, which was just scrolled to
        // the top.
        listView.setFocusable(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        gameAdapter = new GameAdapter(displayedGames);
        listView.setAdapter(gameAdapter);

        loadingDialog = DialogHelper.getInstance().genDialog(activity,
                getString(R.string.app_list_loading));
        fetchData();
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void fetchData() {
        new Thread(new SpeedGamesRefreshTask(this)).start();
        FileLogger.logD("errormessagedown");
    }

    /**
     * Returns when either input is null. Otherwise it keeps games whose package is not in
     * `packageNameList` and skips ones `allGames` already contains by `equals`. For example,
     * packages [a] and data [a, b, b] leave [b] when the two b entries are equal.
     */
    final void updateGameList(List<String> packageNameList, List<SpeedGameBean> data) {
        if (data == null || packageNameList == null) {
            return;
        }

        if (allGames != null) {
            allGames.clear();
        } else {
            allGames = new ArrayList<>();
        }

        int dataSize = data.size();
        for (int i = 0; i < dataSize; i++) {
            SpeedGameBean game = data.get(i);
            if (!packageNameList.contains(game.getPackageName())
                    && !allGames.contains(game))
                allGames.add(game);
        }
    }
}
