/*
 * Holds one mutable dish row. Every field except id has both a getter and a setter, so a row can
 * be changed in place, while id stays read-only from outside. All values, including price, stock
 * and daily sales, are strings.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * 菜品库存信息。
 * state: "1" 上架, "0" 下架（也是列表的 view type，只能是 "0" 或 "1"）。
 */
public class FoodInventoryInfo implements Serializable {
    private String id;
    private String food_name;
    /**
     * Price is text, so the caller must parse it before any arithmetic.
     */
    private String price;
    private String state;
    private String inventory;
    private String day_sell_number;
    private String tag_name;
    private String food_img;

    public String getId() {
        return id;
    }

    public String getFood_name() {
        return food_name;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getState() {
        return state;
    }

    /**
     * Nothing here checks the value, so callers must keep it within the two allowed states; for
     * example, setState("2") would be stored unchanged.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getDay_sell_number() {
        return day_sell_number;
    }

    public void setDay_sell_number(String day_sell_number) {
        this.day_sell_number = day_sell_number;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getFood_img() {
        return food_img;
    }

    public void setFood_img(String food_img) {
        this.food_img = food_img;
    }
}
