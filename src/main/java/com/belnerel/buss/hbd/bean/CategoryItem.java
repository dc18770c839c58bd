/*
 * Serializable category record with string fields and a clickable flag that starts false. It
 * declares the same three state constants as CookingStyleModel but has no state field of its own.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;

/**
 * @description: 品类
 */
public class CategoryItem implements Serializable{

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
    public Boolean clickable = false;



}
