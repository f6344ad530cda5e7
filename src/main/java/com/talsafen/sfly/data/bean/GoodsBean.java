/*
 * Serializable record of one purchasable goods item, with price, currency and display fields all
 * kept as strings; toString lists most of the fields in a bracketed form.
 */
package com.talsafen.sfly.data.bean;

import java.io.Serializable;

public class GoodsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String amount;
    public String curAmount;
    public String curCurrency;
    public String color;
    public String first_pay_gift;
    public String amount_rmb;
    public String currency_rmb;

    public String goods;

    public String currency_dollar;
    public String currency;
    public String amount_dollar;

    @Override
    public String toString() {
        // curAmount and curCurrency are not included in this string.
        return "GoodsBean [id=" + id + ", name=" + name + ", amount=" + amount + ", color=" + color + ", first_pay_gift=" + first_pay_gift + ", amount_rmb=" + amount_rmb + ", currency_rmb=" + currency_rmb + ", goods=" + goods + ", currency_dollar=" + currency_dollar + ", currency=" + currency + ", amount_dollar=" + amount_dollar + "]";
    }
}
