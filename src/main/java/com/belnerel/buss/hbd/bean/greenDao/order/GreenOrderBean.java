/*
 * Stores a list of orders as a single greenDAO row. The list passes through OrdersListConvert to
 * and from one String column, and a null id is filled in by the database on insert.
 */
package com.belnerel.buss.hbd.bean.greenDao.order;

import com.belnerel.buss.hbd.bean.OrderResponse;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Keep;

import java.util.List;

/**
 * 订单缓存：一行保存最近一次加载的订单列表，列表以 JSON 文本存在 DATA 列（见 OrdersListConvert）。
 */
@Entity
public class GreenOrderBean {

    @Id(autoincrement = true)
    private Long id;

    @Convert(converter = OrdersListConvert.class, columnType = String.class)
    private List<OrderResponse> data;

    @Keep
    public GreenOrderBean(Long id, List<OrderResponse> data) {
        this.id = id;
        this.data = data;
    }

    @Keep
    public GreenOrderBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<OrderResponse> getData() {
        return this.data;
    }

    public void setData(List<OrderResponse> data) {
        this.data = data;
    }
}
