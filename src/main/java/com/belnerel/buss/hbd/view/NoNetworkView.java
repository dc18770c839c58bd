/*
 * Wraps a no-network layout whose refresh button hides the view and then notifies the
 * OnRefurbishClick listener, if one is set. show() and hide() switch the view between VISIBLE and
 * GONE.
 */
package com.belnerel.buss.hbd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.belnerel.buss.hbd.R;

public class NoNetworkView implements View.OnClickListener {
    public View view;
    public Context context;
    private Button button;

    public NoNetworkView(Context context) {
        // Inflated without a parent, so the caller must add getView() to a layout; unlike the
        // other constructor, this one leaves the view visible.
        this.view = LayoutInflater.from(context).inflate(R.layout.no_network, null);
        this.context = context;
        find();
    }

    public NoNetworkView(Context context, View view) {
        this.view = view;
        this.context = context;
        find();
        // A view taken from an existing layout starts hidden until show() is called.
        hide();
    }

    private void find() {
        button = (Button) view.findViewById(R.id.refurbish_btn);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hiding before the callback lets the callback call show() again, for example when the
        // retry fails.
        hide();
        if (refurbish != null) {
            refurbish.onRefurbishClick();
        }
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }
    public void hide() {
        view.setVisibility(View.GONE);
    }

    OnRefurbishClick refurbish;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Button getButton() {
        return button;
    }

    public void setButton(Button button) {
        this.button = button;
    }

    public interface OnRefurbishClick{
        public void onRefurbishClick();
    }
    public OnRefurbishClick getRefurbish() {
        return refurbish;
    }

    public void setRefurbish(OnRefurbishClick refurbish) {
        this.refurbish = refurbish;
    }
}
