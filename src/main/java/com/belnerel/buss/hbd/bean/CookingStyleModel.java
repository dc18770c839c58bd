/*
 * Dish-style record whose check_state uses the three constants: 0 default, 1 checked, 2 unchecked.
 */
package com.belnerel.buss.hbd.bean;

/**
 * @description: 菜式
 */
public class CookingStyleModel {

    public static final int COOKING_STYLE_MODEL_DEFAULT = 0;
    public static final int COOKING_STYLE_MODEL_CHECKED = 1;
    public static final int COOKING_STYLE_MODEL_UNCHECKED = 2;

    public String id;
    public String name;
    public String parent_id;
    public String create_time;
    public String update_time;
    public String create_name;
    public String status;
    public String selected;
    /**
     * Starts at 2, the value of COOKING_STYLE_MODEL_UNCHECKED, so a new entry reads as unchecked.
     */
    public int check_state = 2;
    public Boolean clickable = false;


    /**
     * Prints only name, check_state and clickable.
     */
    @Override
    public String toString() {
        return "CookingStyleModel{" +
                "name='" + name + '\'' +
                ", check_state=" + check_state +
                ", clickable=" + clickable +
                '}';
    }
}
