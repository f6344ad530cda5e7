/*
 * Opens the tapped article in WebLoadActivity, passing its title and link as extras under the keys
 * that activity is given here.
 */
package com.talsafen.sfly.data.adapter;

import android.content.Intent;
import android.view.View;

import com.talsafen.sfly.data.bean.FindInfoBean;
import com.talsafen.sfly.ui.WebLoadActivity;

class FindInfoClickListener implements View.OnClickListener {
    /**
     * Its context is used to build and start the intent, so it must be able to start activities.
     */
    final ArticleListAdapter owner;
    /**
     * Captured when getView runs, so a tap opens the article the row showed at its last bind.
     */
    final FindInfoBean bean;

    FindInfoClickListener(ArticleListAdapter owner, FindInfoBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, WebLoadActivity.class);
        intent.putExtra("key_web_load_title",
                bean.getTitle());
        intent.putExtra("key_web_load_url",
                bean.getLink());
        owner.context.startActivity(intent);
    }
}
