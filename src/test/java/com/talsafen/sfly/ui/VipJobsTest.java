/*
 * UI tests of the VIP flows, each launching the app with Device and driving it with clicks, back
 * presses and looper pumps. They check toasts, dialogs, the activity on top and, through
 * SflyServer, the orders the server recorded. The helpers text, tap and back all read the device
 * field, which each test sets before using them. tap and back pump the looper after acting so the
 * follow-up work has run before the next assert. The payment, transfer and unlock tests end by
 * checking that the user is still not VIP, or that no unlock screen was started.
 */
package com.talsafen.sfly.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.talsafen.sfly.Device;
import com.talsafen.sfly.R;
import com.talsafen.sfly.Replies;
import com.talsafen.sfly.callback.BuyVipListener;
import com.talsafen.sfly.data.bean.BuyVipBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.server.SflyServer;
import com.talsafen.sfly.widget.GoodsView;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The VIP jobs from the app's start: the goods, an order and its payment (which never completes),
 * my orders, the VIP transfer by code, the VIP status page with its unlock and speed chart.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    /**
     * Set by Device.launch at the start of each test. The three helpers below dereference it, so
     * they must not run before it is set.
     */
    private Device device;

    private String text(int id) {
        return device.app.getString(id);
    }

    /**
     * Clicks the view with this id on whichever activity is on top at call time, then pumps ms
     * milliseconds so the click's follow-up can happen before the next check.
     */
    private void tap(int id, long ms) {
        device.top.findViewById(id).performClick();
        device.pump(ms);
    }

    /**
     * Presses back on the current top activity and allows 300 ms for the transition.
     */
    private void back() {
        device.top.onBackPressed();
        device.pump(300);
    }

    @Test
    public void vipGoodsFromTheCatalogue() {
        device = Device.launch();
        device.openRow(R.id.tab_user, R.string.vip_title_description);
        device.waitFor(VipPriorityActivityNEW.class, 0);
        device.pump(1500);
        // Three goods, two cards a row, prices from hundredths in the user's region (CN: RMB).
        ViewGroup rows = (ViewGroup) device.top.findViewById(R.id.ll_freevip_container);
        // Three goods laid out two to a row need two rows: a full one and one holding a single
        // card.
        assertEquals(2, rows.getChildCount());
        List<String> texts = Device.texts(rows);
        // The failure message is the whole list of texts, so a missing price shows what was
        // actually found.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("CNY", "18.00", "48.00", "168.00")));

        // Buying needs an account: a logged-out tap on a card leads to the login.
        ((GoodsView) rows.getChildAt(0)).getChildAt(0).performClick();
        device.waitFor(LoginActivity.class, 500);
        // Two back presses: one leaves the login screen, the other the goods screen, returning to
        // the tabs that the next openRow clicks.
        back();
        back();

        device.openRow(R.id.tab_welfare, R.string.title_activity_my_vip);
        BuyVipActivity buy = device.waitFor(BuyVipActivity.class, 0);
        device.pump(1500);
        // The first goods is the featured one; the others are the cards below it.
        assertTrue(buy.priceText.getText().toString().contains("18.00"));
        // The duration reads 30 directly followed by the days string, with no space between them.
        assertEquals("30" + text(R.string.days), buy.durationText.getText().toString());
        assertTrue(Device.texts(buy.goodsContainer).containsAll(java.util.Arrays.asList("48.00", "168.00")));
    }

    @Test
    public void orderAndPayComesBackUnpaid() throws Exception {
        device = Device.launch();
        device.loginByEmail("buyer10@example.com", "secret1");
        device.openRow(R.id.tab_user, R.string.vip_title_description);
        device.pump(1500);
        ViewGroup rows = (ViewGroup) device.top.findViewById(R.id.ll_freevip_container);
        ((GoodsView) rows.getChildAt(0)).getChildAt(0).performClick();
        BuyVipCreateOrderActivity order = device.waitFor(BuyVipCreateOrderActivity.class, 500);
        // prepare_pay's %1$s placeholder is filled in by hand with the first goods' price, 18.00,
        // to build the text expected on screen.
        assertTrue(device.describe().contains(text(R.string.prepare_pay).replace("%1$s", "18.00")));

        // Alipay, then WeChat: the order is made on the server, Ping++ answers that nothing was paid.
        tap(R.id.pay_button, 2000);
        // A failed payment leaves the order screen on top and shows only the buy_vip_fail toast.
        assertEquals(order, device.top);
        assertEquals(text(R.string.buy_vip_fail), ShadowToast.getTextOfLatestToast());
        ((RadioGroup) order.findViewById(R.id.payment_channel_group)).check(R.id.channel_wechat);
        // Cleared so the next assert sees the toast from the WeChat attempt, not the one left over
        // from Alipay.
        ShadowToast.reset();
        tap(R.id.pay_button, 2000);
        assertEquals(text(R.string.buy_vip_fail), ShadowToast.getTextOfLatestToast());

        // PayPal: the order is made; a confirmation is checked by the server, which received nothing.
        ((RadioGroup) order.findViewById(R.id.payment_channel_group)).check(R.id.channel_paypal);
        // The confirmation's JSON holds its response as an escaped string whose id is PAY-10; the
        // resulting toast must quote that id.
        Intent confirmed = new Intent().putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                new PaymentConfirmation("{\"response\":\"{\\\"id\\\":\\\"PAY-10\\\"}\"}"));
        // Queued before the tap so the PayPal activity opened by the pay button returns RESULT_OK
        // with this confirmation.
        com.paypal.android.sdk.payments.PaymentActivity.setNextResult(Activity.RESULT_OK, confirmed);
        tap(R.id.pay_button, 2000);
        assertEquals(order, device.top);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("PAY-10"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("not received"));

        List<JSONObject> orders = SflyServer.start().orders();
        int user = SflyServer.start().findUser("buyer10@example.com").id;
        StringBuilder channels = new StringBuilder();
        // Only this user's orders are gathered, each channel followed by a space, in the server's
        // list order. The three attempts give "alipay wx paypal ", all for goods 1 and all unpaid.
        for (JSONObject o : orders) {
            if (o.getInt("user_id") == user) {
                channels.append(o.getString("channel")).append(' ');
                assertEquals("1", o.getString("goods"));
                assertFalse(o.getBoolean("paid"));
            }
        }
        assertEquals("alipay wx paypal ", channels.toString());
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void myOrdersNewestFirstAndBuyAgain() throws Exception {
        device = Device.launch();
        // Orders belong to an account.
        device.openRow(R.id.tab_user, R.string.my_orders);
        // Logged out, the row does not open: the main screen stays on top and shows the LoginFirst
        // toast.
        assertTrue(device.top instanceof MainActivityNEW);
        assertEquals(text(R.string.LoginFirst), ShadowToast.getTextOfLatestToast());

        device.loginByEmail("orders10@example.com", "secret1");
        // Two orders are placed straight through ApiService, goods 1 then goods 3. The later one,
        // goods 3 at 168.00, must come first in the list.
        for (String goods : new String[] { "1", "3" }) {
            Replies<BuyVipBean> made = new Replies<BuyVipBean>();
            ApiService.buyVip(goods, "alipay", "", UserManager.getInstance().getUUID(), new BuyVipListener(made));
            // await blocks until the listener has the reply; the raw reply text must show the
            // order unpaid.
            assertTrue(made.await().result.originStr.contains("\"paid\":false"));
        }
        device.openRow(R.id.tab_user, R.string.my_orders);
        MyOrderActivity myOrders = device.waitFor(MyOrderActivity.class, 0);
        device.pump(1500);
        assertEquals(2, myOrders.orderList.getAdapter().getCount());
        assertEquals("12 months", myOrders.orders.get(0).getOrderType());
        // Currency and price are joined together: cny plus 168.00, the price of the third goods.
        assertEquals("cny168.00", myOrders.orders.get(0).currency + myOrders.orders.get(0).getPaidMoney());

        ListView list = myOrders.orderList;
        // getView builds a row for position 0 so that performItemClick has a view to hand to the
        // list's item listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        OrderDetailsActivity details = device.waitFor(OrderDetailsActivity.class, 500);
        assertTrue(device.describe().contains(myOrders.orders.get(0).getOrderId()));
        tap(R.id.buy_vip_btn, 500);
        device.waitFor(BuyVipCreateOrderActivity.class, 0);
        // Buying again from the details screen closes that screen behind the new order screen.
        assertTrue(details.isFinishing());
        tap(R.id.pay_button, 2000);
        List<JSONObject> orders = SflyServer.start().orders();
        // The server's last order is the one this pay tap just made: it must repeat goods 3 for
        // the same user, unpaid.
        JSONObject again = orders.get(orders.size() - 1);
        assertEquals("3", again.getString("goods"));
        assertEquals(SflyServer.start().findUser("orders10@example.com").id, again.getInt("user_id"));
        assertFalse(again.getBoolean("paid"));
    }

    /**
     * A transfer that went through would be VIP time, which the server never grants: it answers
     * 505 (not enough credits), 506 (being transferred) or 507 (already transferred).
     */
    @Test
    public void transferVipByCode() {
        device = Device.launch();
        device.loginByEmail("trans10@example.com", "secret1");
        device.openRow(R.id.tab_welfare, R.string.title_activity_my_vip);
        device.waitFor(BuyVipActivity.class, 0);
        // The dialog's button: the first commit keeps it invisible, its listener is set.
        tap(R.id.buy, 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText code = (EditText) dialog.findViewById(R.id.vip_id_input);

        // Tapped while the code field is still empty, the dialog answers locally with
        // err_vipcard_code.
        dialog.findViewById(R.id.buy).performClick();
        device.pump(300);
        assertEquals(text(R.string.err_vipcard_code), ShadowToast.getTextOfLatestToast());

        // T506 and T507 are registered to answer 506 and 507. Any other code, such as ANY, must
        // bring the trial_credits_not_enough toast.
        SflyServer.start().setTransCode("T506", 506);
        SflyServer.start().setTransCode("T507", 507);
        String[][] answers = { { "ANY", text(R.string.trial_credits_not_enough) },
                { "T506", text(R.string.trial_transing) }, { "T507", text(R.string.trial_credits_transed) } };
        for (String[] answer : answers) {
            code.setText(answer[0]);
            dialog.findViewById(R.id.buy).performClick();
            // Each code gets 1.5 s for the server's answer before its toast is checked; the loop
            // reuses the same dialog throughout.
            device.pump(1500);
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(device.top instanceof BuyVipActivity);
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void vipStatusUnlockAndSpeedChart() {
        device = Device.launch();
        device.openRow(R.id.tab_user, R.string.vip_priority);
        device.waitFor(VipPriorityActivity.class, 0);
        // Logged out, the unlock tap stops at a toast asking the user to log in.
        tap(R.id.tv_unlock, 300);
        assertEquals(text(R.string.toast_unlock_after_login), ShadowToast.getTextOfLatestToast());

        // The speed statistics from the server's speed_stats, rounded as the chart's handler does.
        tap(R.id.tv_bar, 0);
        // The tap pumps for no time at all; waitFor gives the chart screen up to 2000 ms to
        // appear.
        BarActivity bar = device.waitFor(BarActivity.class, 2000);
        device.pump(1500);
        assertEquals("216k/s", bar.labelOne.getText().toString());
        assertEquals("33%", bar.labelTwo.getText().toString());
        assertEquals("68%", bar.labelFour.getText().toString());
        assertEquals("70k/s", bar.labelFive.getText().toString());
        assertEquals(5, bar.chartData.getXVals().size());
        assertEquals(3, bar.chartData.getDataSets().size());
        back();
        // Two back presses leave the chart screen and the status screen, so the login below starts
        // from the tabs.
        back();

        // Logged in but not VIP: the unlock stops at the VIP check and offers to buy VIP.
        device.loginByEmail("unlock10@example.com", "secret1");
        device.openRow(R.id.tab_user, R.string.vip_priority);
        VipPriorityActivity status = device.waitFor(VipPriorityActivity.class, 0);
        // The nickname shown equals the part of the login email before the @.
        assertEquals("unlock10", status.nickNameView.getText().toString());
        tap(R.id.tv_unlock, 300);
        assertTrue(Device.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(text(R.string.dialog_msg_unlock)));
        // The unlock ends in a dialog over the status screen. The loop checks every activity
        // started during the test, confirming no unlock screen was ever opened.
        assertEquals(status, device.top);
        for (Activity a : device.started)
            assertFalse(a instanceof UnlockInternationlActivity);
    }
}
