/*
 * A list dialog whose rows are the given strings, built entirely in the constructor. A tap passes
 * the row position, which is also the index into items, to the listener that was set last.
 */
package com.belnerel.buss.hbd.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;

import java.util.List;

/**
 * Dialog with a title over a list of choices; a tapped row goes to the listener by position. The
 * listener closes the dialog itself.
 */
public class CustomDialog extends Dialog {

    private MyItemOnClickListener itemOnClickListener;

    public CustomDialog(Context context, String title, List<String> items) {
        super(context, R.style.widget_dialog);
        setContentView(R.layout.custom_list_dialog);
        // A touch outside closes the dialog without any call to the item listener.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_custom_dialog_title)).setText(title);
        ListView listView = (ListView) findViewById(R.id.lv_custom_dialog);
        // simple_list_item_1 shows each string in one TextView, in list order.
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap does nothing and the dialog stays open.
                if (itemOnClickListener != null) {
                    itemOnClickListener.itemOnClick(position);
                }
            }
        });
    }

    /**
     * Can be called before or after show, because the click handler reads the field when the tap
     * happens.
     */
    public void setItemOnClickListener(MyItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    public interface MyItemOnClickListener {
        void itemOnClick(int position);
    }
}
