package com.talsafen.sfly.ui.fragment;

import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.data.parser.SpeedGameParser;
import com.talsafen.sfly.manager.AppSettings;

import java.util.List;

/**
 * Background load of the stored speed-game list; the home tab then works out which of its road
 * apps are sped up. The next refreshUI shows the result.
 */
class LoadGamesTask implements Runnable {
    final MainFragmentNEW fragment;

    LoadGamesTask(MainFragmentNEW fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SpeedGameParser parser = new SpeedGameParser(AppSettings.getInstance().getSpeedGames());
        List<SpeedGameBean> gameList = parser.parseToList();
        fragment.updateRoadApps(gameList);
    }
}
