/*
 * Forwards a click on GoodsView's right card to the view's itemClickListener, read at click time
 * so a later listener applies; null means ignored.
 */
package com.talsafen.sfly.widget;

import android.view.View;

import com.talsafen.sfly.data.bean.GoodsBean;

class SecondGoodsClickListener implements View.OnClickListener{
		final GoodsView goodsView;
		final GoodsBean goodsBean;
		
		SecondGoodsClickListener(GoodsView goodsView, GoodsBean goodsBean) {
			this.goodsView = goodsView;
			this.goodsBean = goodsBean;
		}

		@Override
		public void onClick(View v) {
			if(goodsView.itemClickListener != null){
				goodsView.itemClickListener.onItemClick(goodsBean);
			}
		}
    	
    }
