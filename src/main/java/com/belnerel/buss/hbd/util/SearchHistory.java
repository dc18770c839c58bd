/*
 * Keeps search keywords as one JSON array string under a single LocalStore key. set reads the
 * whole list, puts the keyword at index 0 and writes the list back, and getList parses the stored
 * string again on each call. The list has no size limit.
 */
package com.belnerel.buss.hbd.util;

import android.text.TextUtils;

import com.belnerel.buss.hbd.frame.util.LocalStore;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺搜索的历史关键字，保存在 LocalStore 中，最新的在前，不重复
 */
public class SearchHistory {

    private static final String KEY = "search_history";

    /**
     * 记录一个关键字；已有的同名关键字移到最前
     */
    public static void set(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> list = getList();
        // remove(Object) drops the first equal entry, and because set never adds a second copy, no
        // duplicates build up. Example: [b, a] followed by set("a") gives [a, b].
        list.remove(keyword);
        list.add(0, keyword);
        save(list);
    }

    /**
     * 历史关键字，没有时为空列表
     */
    public static List<String> getList() {
        List<String> list = new ArrayList<String>();
        String stored = LocalStore.getString(KEY);
        if (TextUtils.isEmpty(stored)) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 清空历史
     */
    public static void delete() {
        // LocalStore.putString with null removes the key, so getList then returns an empty list.
        LocalStore.putString(KEY, null);
    }

    private static void save(List<String> list) {
        JSONArray array = new JSONArray();
        for (String keyword : list) {
            array.put(keyword);
        }
        LocalStore.putString(KEY, array.toString());
    }
}
