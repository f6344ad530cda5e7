/*
 * Posted by MainMessageHandler for message 4: it first gives the avatar view an empty URL with the
 * shared image loader, then asks MainActivity to load the user icon.
 */
package com.talsafen.sfly.ui;

import com.android.volley.toolbox.ImageLoader;
import com.talsafen.sfly.network.RequestManager;

class LoadUserIconRunnable implements Runnable {

    final MainMessageHandler handler;

    LoadUserIconRunnable(MainMessageHandler handler) {
        this.handler = handler;
    }

    public void run() {
        ImageLoader localImageLoader = RequestManager.getInstance().getImageLoader();
        handler.activity.avatarView.setImageUrl("", localImageLoader);
        handler.activity.loadUserIcon();
    }
}
