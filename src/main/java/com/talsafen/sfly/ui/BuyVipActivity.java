/*
 * VIP package screen: on start it shows a progress dialog and requests the goods list for region
 * "CN" with goodsCallback, which wraps this activity. onSuccess and onFail pass the outcome to
 * BuyVipHandler as message 1 carrying the list, or message 2. Views are wired in initViews to
 * listener objects that receive this activity. A transfer dialog built by createTransDialog
 * collects a VIP id, and the outcome arrives as an ACTION_TRANS_VIP broadcast: onReceive either
 * toasts a message or opens the success screen and closes the dialog.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.GoodsListListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.data.bean.GoodsBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.widget.GoodsItemListener;

import java.util.List;

public class BuyVipActivity extends BaseActivity implements ResponseCallback<List<GoodsBean>>{

    private FrameLayout buyPanel;

    TextView buyButton, durationText, priceText;
    /** 套餐列表 */
    LinearLayout goodsContainer;
    /** 选中套餐 */
    GoodsBean mainGoods;
    /** 套餐面板 */
    FrameLayout goodsPanel;
    GoodsItemListener goodsListener;

    /**
     * Built in a field initializer, so it exists before onCreate reaches initData and before any
     * callback fires.
     */
    private Handler handler = new BuyVipHandler(this);

    @Override
    protected int getLayoutId() { return R.layout.activity_buy_vip; }

    @Override
    public String showTitleName() { return getResources().getString(R.string.title_activity_my_vip); }

    GoodsListListener goodsCallback = new GoodsListListener(this);

    @Override
    public String showRightTitleName(){ return getResources().getString(R.string.contact_us);}

    @Override
    public void OnRightTitleClick(){ startActivity(new Intent(this, AboutActivity.class));}

    @Override
    protected boolean shouldRegisterReceiver() { return true; }

    @Override
    protected void initViews() {
        priceText = (TextView) findViewById(R.id.buy_vip_lang);
        durationText = (TextView) findViewById(R.id.buy_vip_time);
        goodsContainer = (LinearLayout) findViewById(R.id.main_view);
        goodsPanel = (FrameLayout) findViewById(R.id.buy_vip);
        buyButton = (TextView) findViewById(R.id.buy);
        // The buy button starts hidden, and nothing in initViews shows it.
        buyButton.setVisibility(View.INVISIBLE);
        buyButton.setOnClickListener(new BuyVipDialogClickListener(this));
        // This uses the same view id as goodsPanel, so both fields hold the same FrameLayout.
        buyPanel = (FrameLayout) findViewById(R.id.buy_vip);

        RelativeLayout buyPanelBottomContainer = (RelativeLayout) findViewById(R.id.bottom_container);
        buyPanelBottomContainer.setBackgroundColor(getResources().getColor(R.color.colorOrangeListBack));
        buyPanel.setOnClickListener(new BuyVipPayClickListener(this));
        goodsListener = new GoodsItemClickListener(this);
    }

    Dialog transDialog;

    /**
     * This builds the dialog but neither shows nor stores it; onReceive dismisses transDialog, so
     * the caller must assign the result to that field before an ACTION_TRANS_VIP broadcast
     * arrives.
     */
    final Dialog createTransDialog() {
        Dialog dialog = new Dialog(this, R.style.transfer_vip_alert_dialog_theme);
        // An empty BitmapDrawable draws nothing, giving the dialog window a transparent background
        // instead of the theme's default.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_trans_vip, null);
        dialog.setContentView(contentView);

        ImageView closeBtn = (ImageView) contentView.findViewById(R.id.dialog_help_vip_close_image);
        closeBtn.setOnClickListener(new DismissDialogClickListener(this, dialog));

        final EditText transVipIdText = (EditText) contentView.findViewById(R.id.vip_id_input);
        TextView ok = (TextView) contentView.findViewById(R.id.buy);
        ok.setOnClickListener(new TransVipClickListener(this, transVipIdText));

        return dialog;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        DialogHelper.getInstance().showDialog(BuyVipActivity.this);
        ApiService.getGoods("CN", goodsCallback);
        FileLogger.logV("Call DataManager.getGoods(\"CN\", callback);");
    }

    @Override
    public void onReceive(String tag, int what, Bundle data) {
        if(("ACTION_TRANS_VIP").equals(tag)) {
            // Code 1048581 carries a message string under "data", which is shown as a centered
            // toast; any other code opens the success screen.
            if (what == 1048581) {
                Toast toast;
                String msg = data.getString("data");
                toast = Toast.makeText(BuyVipActivity.this, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Intent successIntent = new Intent(this, TransVipSuccessActivity.class);
                startActivity(successIntent);
                transDialog.dismiss();
            }
        }
    }

    @Override
    protected void registerFilters(IntentFilter filter) {
        filter.addAction("ACTION_TRANS_VIP");
    }

    @Override
    public void onSuccess(List<GoodsBean> result, int code) {

        // A null list is reported the same way as a failure, as message 2 with no payload.
        if (result != null) {
            Message msg = handler.obtainMessage(1);
            msg.obj = result;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFail(VolleyError error, String ret, int code) {
        handler.sendEmptyMessage(2);
    }
}
