/*
 * Pairs one category with its dishes; both getters are read-only, and per the stated rule callers
 * can iterate getList() without a null check.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个分类及其菜品；list 不能为 null。
 */
public class FoodList implements Serializable {
    private String tag_id;
    private String tag_name;
    private List<FoodInventoryInfo> list;

    public String getTag_name() {
        return tag_name;
    }

    public List<FoodInventoryInfo> getList() {
        return list;
    }
}
