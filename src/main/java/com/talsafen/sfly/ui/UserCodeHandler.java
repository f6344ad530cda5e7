package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.UserCodeBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;

import java.util.List;

/**
 * what 0 carries the card list, 1 the card the user chose to use (from CodeAdapter), 2 is the
 * confirmation from the use dialog, and 3 carries the VIP life the used card gave.
 */
class UserCodeHandler extends Handler {

    final UserCodeActivity activity;
    /**
     * Set on message 1 and read when the dialog confirms with message 2.
     */
    private UserCodeBean chosenCard;

    UserCodeHandler(UserCodeActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.codeList.clear();
                activity.codeList.addAll((List<UserCodeBean>) msg.obj);
                activity.codeAdapter.notifyDataSetChanged();
                // The list is hidden when empty, which uncovers the empty notice behind it.
                activity.contentView.setVisibility(activity.codeList.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            case 1:
                chosenCard = (UserCodeBean) msg.obj;
                DialogHelper.showUseCodeDialog(activity, String.valueOf(chosenCard.giftTime), this);
                break;
            case 2:
                if (chosenCard != null) {
                    ApiService.useUserCode(UserManager.getInstance().getUUID(), chosenCard.id, activity.cardCallback);
                }
                break;
            case 3:
                String life = AppUtils.getDayMountByMills((Integer) msg.obj, activity);
                Toast.makeText(activity, activity.getString(R.string.vip_life, life), Toast.LENGTH_LONG).show();
                // The used card is now listed as used, so the list is fetched again.
                ApiService.getUserCode(UserManager.getInstance().getUUID(), activity.isGiftMode,
                        activity.userCodeCallback);
                break;
        }
    }
}
