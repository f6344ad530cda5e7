package com.talsafen.sfly.ui;

import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.network.RequestManager;

/**
 * Runs on the avatar view after a delay and loads the stored icon URL through the shared image
 * loader; the view keeps its default image until the load delivers.
 */
class AvatarRunnable implements Runnable {

    final VipPriorityActivity activity;

    AvatarRunnable(VipPriorityActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.avatarView.setImageUrl(UserManager.getInstance().getUserIcon(),
                RequestManager.getInstance().getImageLoader());
    }
}
