/*
 * Receives the GoodsBean of whichever GoodsView card was clicked.
 */
package com.talsafen.sfly.widget;

import com.talsafen.sfly.data.bean.GoodsBean;

public interface GoodsItemListener {
	public void onItemClick(GoodsBean goodsBean);
}
