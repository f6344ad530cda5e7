/*
 * Serializable wrapper that holds a list of GoodsBean items in the field goods.
 */
package com.talsafen.sfly.data.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsBeanResult implements Serializable {

    private static final long serialVersionUID = 1L;
    public List<GoodsBean> goods;

}
