/*
 * Serializable pairing of a tag list and a food inventory list, both null until set.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @description: 类别列表
 */
public class CategoryListModel implements Serializable{

    private List<TagModel> tag_list;

    private List<FoodInventoryInfo> list;
}
