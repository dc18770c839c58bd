/*
 * Serializable wrapper around a list of CookingStyleModel entries, null until assigned.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 品类 菜式 集合
 */
public class CategoryList implements Serializable {


    public List<CookingStyleModel> list;


}
