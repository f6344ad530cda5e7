/*
 * Shows selectedGames in a ListView inside a ScrollView. On first view creation it creates a
 * loading dialog and starts a LoadGamesTask2 on a new thread. filterGames rebuilds allGames from a
 * games list, keeping only games whose package is not in a given app list and skipping duplicates.
 * The view is inflated once per instance and reused on later onCreateView calls.
 */
package com.talsafen.sfly.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.GameAdapter;
import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;

import java.util.ArrayList;
import java.util.List;

public class NetworkInterconnectionFragment extends Fragment {

    GameAdapter gameAdapter;
    private Activity activity;
    private ListView listView;
    List<SpeedGameBean> allGames = new ArrayList<>();
    List<SpeedGameBean> selectedGames = new ArrayList<>();
    private ScrollView scrollView;
    /**
     * Created at construction, before any view exists.
     */
    Handler handler = new GameListHandler(this);
    static Dialog loadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // The view is inflated and initialized only once, so loadData starts a single load per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_network_interconnection, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.my_road_app_list);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        scrollView.smoothScrollTo(0, 0);
        listView.setFocusable(false);
        // The adapter shows selectedGames, not allGames, so filterGames does not change what this
        // list displays.
        gameAdapter = new GameAdapter(selectedGames);
        listView.setAdapter(gameAdapter);
        loadingDialog = DialogHelper.getInstance().genDialog(
                activity,
                getString(R.string.prompt_loading));
        loadData();
    }

    private void loadData() {
        new Thread(new LoadGamesTask2(this)).start();
        FileLogger.logD("errormessagedown");
    }

    /**
     * Does nothing if either list is null. Otherwise clears allGames and adds each game whose
     * package is not in apps, skipping games already present by SpeedGameBean.equals. For example,
     * apps [p1] and games p1, p2, p2 give [p2] when the two p2 beans are equal.
     */
    final void filterGames(List<String> apps, List<SpeedGameBean> games) {
        if (games != null && apps != null) {
            if (allGames != null) {
                allGames.clear();
            } else {
                allGames = new ArrayList<>();
            }
            for (int i = 0, size = games.size(); i < size; i++) {
                SpeedGameBean vpnGame = games.get(i);
                if (!apps.contains(vpnGame.getPackageName()) && !allGames.contains(vpnGame)) {
                    allGames.add(vpnGame);
                }
            }
        }
    }

}
