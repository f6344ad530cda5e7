/*
 * Order confirmation and payment screen for one goods item passed in the intent. initData fills in
 * the order details from the GoodsBean extra. The pay button maps the selected radio to a channel
 * name and calls ApiService: Alipay and WeChat go with orderCallback, which wraps this activity,
 * and their results reach CreateOrderHandler as messages. PayPal is driven by broadcasts.
 * ACTION_PAYPAL_GET_ORDER supplies the order id and amount and launches the PayPal payment screen
 * with request code 1. onActivityResult then sends the confirmation id with the stored orderId,
 * and ACTION_PAYPAL_CHECK_RESULT reports the outcome.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.BuyVipListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.data.bean.BuyVipBean;
import com.talsafen.sfly.data.bean.GoodsBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.model.EventBusManager;
import com.talsafen.sfly.model.PortPackagePair;
import com.talsafen.sfly.utils.PayPalHelper;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyVipCreateOrderActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<BuyVipBean> {

    private TextView orderIdText, userNameText, descText, amountText, currencyText;
    private Button payButton;
    private RadioGroup payChannelGroup;    // 支付渠道组
    private LinearLayout goodsLayout;
    private TextView goodsNameText;
    /**
     * Set from the ACTION_PAYPAL_GET_ORDER broadcast and read in onActivityResult, so it is null
     * unless that broadcast arrived first.
     */
    private String orderId;
    LinearLayout alipayLayout = null;
    LinearLayout wechatLayout = null;

    /**
     * Starts at the same id that initViews checks in the radio group; onClick and onReceive both
     * branch on it.
     */
    int selectedChannelId = R.id.channel_aplipay;
    private GoodsBean goods;

    @Override
    protected int getLayoutId() { return R.layout.activity_buy_vip_create_order; }

    @Override
    protected void registerFilters(IntentFilter filter) {
        filter.addAction("ACTION_PAYPAL_GET_ORDER");
        filter.addAction("ACTION_PAYPAL_CHECK_RESULT");
    }

    @Override
    public String showTitleName() { return getResources().getString(R.string.buy_activity_title); }

    private Handler handler = new CreateOrderHandler(this);

    BuyVipListener orderCallback = new BuyVipListener(this);

    @Override
    protected void initViews() {
        orderIdText = (TextView) findViewById(R.id.order_number);
        userNameText = (TextView) findViewById(R.id.user_name);
        descText = (TextView) findViewById(R.id.desc);
        amountText = (TextView) findViewById(R.id.amount);
        currencyText = (TextView) findViewById(R.id.currency);
        goodsLayout = (LinearLayout) findViewById(R.id.goods_layout);

        // The goods card is shown but does not respond to input.
        goodsLayout.setEnabled(false);

        goodsNameText = (TextView) findViewById(R.id.goods_name);
        payButton = (Button) findViewById(R.id.pay_button);
        payButton.setOnClickListener(this);

        payChannelGroup = (RadioGroup) findViewById(R.id.payment_channel_group);
        payChannelGroup.check(R.id.channel_aplipay);
        payChannelGroup.setOnCheckedChangeListener(new PayTypeCheckedListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the extra is missing, goods stays null, the views keep their layout text, and onClick
        // sends a null goods id.
        goods = (GoodsBean) getIntent().getSerializableExtra("key_goods_info");
        if (goods != null) {
            orderIdText.setText(goods.id);
            userNameText.setText(UserManager.getInstance().getUserName());
            currencyText.setText(goods.curCurrency);
            amountText.setText(goods.curAmount);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // non-empty color must be a valid color string such as "#FF8800".
            if (goods.color != null && !"".equals(goods.color)) {
                goodsNameText.setText(goods.goods + getResources().getString(R.string.vip_time));
                goodsLayout.setBackgroundColor(Color.parseColor(goods.color));
            } else {
                TextView goodsTypeText = (TextView) findViewById(R.id.goods_type);
                goodsTypeText.setText(null);
                goodsNameText.setText(null);
                goodsLayout.setBackgroundResource(R.drawable.vip_bg_normal);
            }
            descText.setText(String.format(getResources().getString(R.string.order_desc), goods.goods + getResources().getString(R.string.vip_time)));
            // prepare_pay is a format string filled with the current amount.
            payButton.setText(getResources().getString(R.string.prepare_pay, goods.curAmount));
        }
    }

    @Override
    public void onReceive(String tag, int what, Bundle data) {
        // orderId is stored whatever channel is selected, but only the PayPal channel launches a
        // payment from this broadcast.
        if ("ACTION_PAYPAL_GET_ORDER".equals(tag)) {
            if (data != null) {
                orderId = data.getString("order_id");
                int amount = data.getInt("amount");
                String currency = data.getString("currency");
                if (selectedChannelId == R.id.channel_paypal) {
                    PayPalHelper.startService(this);
                    // The int amount is divided by 100 and formatted to two decimals before
                    // building the BigDecimal, so 1999 becomes 19.99 and 500 becomes 5.00.
                    BigDecimal amountDec = new BigDecimal( new DecimalFormat("0.00").format(amount / 100f) );
                    Intent pay = PayPalHelper.getPayPalPaymentIntent(BuyVipCreateOrderActivity.this, amountDec, currency, orderId);
                    if (pay != null) {
                        // Request code 1 is the one onActivityResult checks; a null intent from
                        // PayPalHelper means no payment screen is started.
                        startActivityForResult(pay, 1);
                    }
                }
            }
        } else if ("ACTION_PAYPAL_CHECK_RESULT".equals(tag)) {
            // A present "data" string is an error message to toast; its absence means the check
            // passed.
            String error = data.getString("data");
            Toast toast = null;
            if (error != null) {
                toast = Toast.makeText(this, error, Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(this, getResources().getString(R.string.buy_success), Toast.LENGTH_SHORT);
                // The activity finishes before the order list opens, so pressing back there does
                // not return here; the toast is still shown after finish.
                finish();
                startActivity(new Intent(this, MyOrderActivity.class));
            }
            if (toast != null) {
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the pay button sets payChannel, mapping the three radio ids to "alipay", "wx" and
        // "paypal".
        String payChannel = "";
        String payCurrency = "";
        switch (view.getId()) {
            case R.id.pay_button: {
                switch (selectedChannelId) {
                    case R.id.channel_aplipay:
                        payChannel = "alipay";
                        break;
                    case R.id.channel_wechat:
                        payChannel = "wx";
                        break;
                    case R.id.channel_paypal: {
                        payChannel = "paypal";
                    } break;
                }
            }
            break;
        }
        String UUID = UserManager.getInstance().getUUID();
        String goodId = null;
        if (goods != null) {
            goodId = goods.id;
        }
        // No callback is passed on the PayPal route. This activity only reacts to the PayPal
        // actions registered in registerFilters.
        if (payChannel.equals("paypal")) {
            ApiService.buyVipPaypal(goodId, payChannel, payCurrency, UUID);
        } else {
            ApiService.buyVip(goodId, payChannel, payCurrency, UUID, orderCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the PayPal launch in onReceive are handled, and only when the user
        // completed it with RESULT_OK.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                PaymentConfirmation confirm = data.getParcelableExtra("com.paypal.android.sdk.paymentConfirmation");
                // The PayPal service is stopped as soon as a result returns, before the
                // confirmation is examined.
                PayPalHelper.stopService(this);
                if (confirm != null) {

                    String confirmID = null;
                    try {
                        // The id is nested: the confirmation JSON has a "response" field holding
                        // JSON text whose "id" is used. If parsing fails, confirmID stays null and
                        // is still sent with orderId.
                        JSONObject confirmObj = confirm.toJSONObject();
                        String response = confirmObj.optString("response");
                        JSONObject responseObj = new JSONObject(response);
                        confirmID = responseObj.optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ApiService.buyVipPaypalCheckResult(confirmID, orderId);

                } else {
                    Bundle extra = data.getExtras();
                    String payResult = extra.getString("pay_result");  // success or fail
                    // Without a PayPal confirmation the result is read from "pay_result"; any
                    // value other than "success" or "fail" shows nothing.
                    if ("success".equals(payResult)) {
                        Toast.makeText(this, R.string.buy_success, Toast.LENGTH_LONG).show();
                        finish();
                        // Posts PortPackagePair(1, "") on the shared event bus for its subscribers
                        // before opening the order list.
                        EventBusManager.getInstance().getEventBus().post(new PortPackagePair(1, ""));
                        startActivity(new Intent(this, MyOrderActivity.class));
                    } else if ("fail".equals(payResult)) {
                        Toast.makeText(this, R.string.buy_vip_fail, Toast.LENGTH_LONG).show();
                    }
                    extra.getString("error_msg"); // error_msg可通过此方式获取
                    extra.getString("extra_msg");
                }
            }
        }

    }

    @Override
    protected boolean shouldRegisterReceiver() { return true; }

    @Override
    public void onSuccess(BuyVipBean result, int code) {
        // Message 0 carries the BuyVipBean; a null result becomes message 2 with no payload.
        if (result != null) {

            Message msg = handler.obtainMessage(0);
            msg.obj = result;
            handler.sendMessage(msg);

        } else {

            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onFail(VolleyError error, String ret, int code) {
        // A non-empty server message is forwarded as message 1 carrying the string; otherwise
        // message 2 is sent with no payload.
        if (!TextUtils.isEmpty(ret)) {

            Message msg = handler.obtainMessage(1);
            msg.obj = ret;
            handler.sendMessage(msg);

        } else {

            handler.sendEmptyMessage(2);
        }
    }
}
