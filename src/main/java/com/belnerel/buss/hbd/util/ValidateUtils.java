/*
 * Parses one rule set and answers two questions from it: which InputFilters a field gets and
 * whether a page's entered values break their patterns. Both go through rule(), so a page or
 * widget missing from the JSON means no filter and no check.
 */
package com.belnerel.buss.hbd.util;

import android.content.Context;
import android.text.InputFilter;

import com.belnerel.buss.hbd.bean.ValidateBean;
import com.landatia.library.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages' input rules, as stored by AppInfo.setValidateRule:
 * {"page":{"widget":{"max":n,"regex":"...","msg":"..."}}}.
 */
public class ValidateUtils {

    private final Context context;
    private final JSONObject rules;

    public ValidateUtils(Context context, String rules) throws JSONException {
        this.context = context;
        // Malformed JSON fails here with JSONException, not later during the checks.
        this.rules = new JSONObject(rules);
    }

    /**
     * null when either the page key or the widget key is absent or is not an object.
     */
    private JSONObject rule(String page, String widget) {
        JSONObject pageRules = rules.optJSONObject(page);
        return pageRules == null ? null : pageRules.optJSONObject(widget);
    }

    /** The input filters of one field: its length cap. */
    public List<InputFilter> validateWidgetRules(String page, String widget) {
        List<InputFilter> filters = new ArrayList<InputFilter>();
        JSONObject rule = rule(page, widget);
        // A missing, zero or negative max adds nothing, so the list can be empty; max 20 gives a
        // LengthFilter of 20 characters.
        if (rule != null && rule.optInt("max") > 0)
            filters.add(new InputFilter.LengthFilter(rule.optInt("max")));
        return filters;
    }

    /** true when a field breaks its rule; the rule's message is then shown. */
    public boolean validatePageRules(List<ValidateBean> list, String page) {
        for (ValidateBean bean : list) {
            JSONObject rule = rule(page, bean.getWidget());
            // A null content is checked as the text "null". matches needs the whole text to fit,
            // so the pattern \d{6} accepts 123456 but rejects 1234567. Only the first failing
            // field's message is shown.
            if (rule != null && !String.valueOf(bean.getContent()).matches(rule.optString("regex", ".*"))) {
                ToastUtil.show(context, rule.optString("msg"));
                return true;
            }
        }
        return false;
    }
}
