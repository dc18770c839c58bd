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

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public List<FoodInventoryInfo> getList() {
        return list;
    }

    public void setList(List<FoodInventoryInfo> list) {
        this.list = list;
    }
}
