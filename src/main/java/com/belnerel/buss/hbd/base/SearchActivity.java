/*
 * Reads a shop search keyword and hands it on according to the "from" extra. findView sets up the
 * field, buttons and saved history list, and initialize then fills the list and reads "from", so
 * findView must run first. A keyword can come from the keyboard's search action, the search
 * button, or a tap on a history entry. With "mus" the keyword opens SearchResultActivity. With
 * "result" or no "from" it is returned to the caller as an OK result. Each of these paths then
 * finishes the screen. Typed keywords are saved to SearchHistory before routing; the delete label
 * clears that history.
 */
package com.belnerel.buss.hbd.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnerel.buss.hbd.R;
import com.belnerel.buss.hbd.adapter.KeywordsSearchHistoryAdapter;
import com.belnerel.buss.hbd.util.IMGUtils;
import com.belnerel.buss.hbd.util.SearchHistory;
import com.landatia.library.activity.BaseActivity;
import com.landatia.library.utils.ToastUtil;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener
{
    private EditText mSearchEt;
    private Button key_search_btn;
    /**
     * From the "from" extra: "mus" opens the result screen, "result" or null returns the keyword
     * to the caller, and any other value finishes with no result set.
     */
    private String from;

    private TextView key_history_tx;
    private TextView key_delete_tx;

    // 搜索的关键字
    private String searchKey;
    private ListView keyword_search_lv;
    private KeywordsSearchHistoryAdapter searchHistoryAdapter;
    /**
     * Shows the saved keywords; a tap routes the chosen one through onItemClick.
     */
    private ListView serachLy;

    @Override
    protected void onCreate(Bundle savedInstanceState, String extraStrings)
    {
        // 软键盘弹出时平移窗口
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.search);
    }

    @Override
    protected void findView()
    {
        IMGUtils.rsBlur(findViewById(R.id.root_view), this, R.drawable.dark_base_background, 20);
        mSearchEt = (EditText) findViewById(R.id.search_bar_search_et);
        mSearchEt.addTextChangedListener(mSearchWatcher);

        key_search_btn = (Button) findViewById(R.id.key_search_btn);
        key_search_btn.setOnClickListener(this);

        key_delete_tx = (TextView) findViewById(R.id.key_delete_tx);
        key_delete_tx.setOnClickListener(this);
        // Both labels start hidden; initialize shows one of them depending on whether history is
        // empty.
        key_delete_tx.setVisibility(View.GONE);

        key_history_tx = (TextView) findViewById(R.id.key_history_tx);
        key_history_tx.setVisibility(View.GONE);

        serachLy = (ListView) findViewById(R.id.keyword_search_history_lv);

        serachLy.setOnItemClickListener(this);

        // The adapter is created empty here and filled in initialize.
        searchHistoryAdapter = new KeywordsSearchHistoryAdapter(this);
        serachLy.setAdapter(searchHistoryAdapter);
        serachLy.setVisibility(View.VISIBLE);

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // 3 is EditorInfo.IME_ACTION_SEARCH; any other action skips straight to the
                // return.
                if (actionId == 3)
                {
                    // Text made only of spaces counts as empty and gets the toast.
                    if (mSearchEt.getText().toString().trim().equals(""))
                    {
                        ToastUtil.show(SearchActivity.this, "请输入店铺名称");
                    }
                    else
                    {
                        searchKey = mSearchEt.getText().toString().trim();
                        // Saved before routing, so the keyword lands in history on every route.
                        SearchHistory.set(searchKey);
                        if (from != null)
                        {
                            if (from.equals("mus"))
                            {
                                Bundle sbd = new Bundle();
                                sbd.putString("searchKey", searchKey);
                                startIntent(SearchResultActivity.class, sbd);

                            }
                            else if (from.equals("result"))
                            {
                                Intent intent = new Intent();
                                intent.putExtra("searchKey", searchKey);
                                setResult(RESULT_OK, intent);
                            }
                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.putExtra("searchKey", searchKey);
                            setResult(RESULT_OK, intent);
                        }
                        // Reached for every non-empty keyword, including an unknown "from" value
                        // that set no result.
                        finish();
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initialize()
    {

        // Reads the history again for the label check below; the adapter gets its first data here.
        searchHistoryAdapter.update(SearchHistory.getList());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            from = bundle.getString("from");
        }
        // 获取搜索内容
        searchKey = mSearchEt.getText().toString().trim();

        // Empty history shows the history label and hides delete; otherwise the reverse.
        if (SearchHistory.getList().isEmpty())
        {
            key_history_tx.setVisibility(View.VISIBLE);
            key_delete_tx.setVisibility(View.GONE);
        }
        else
        {
            key_history_tx.setVisibility(View.GONE);
            key_delete_tx.setVisibility(View.VISIBLE);
        }

    }

    private TextWatcher mSearchWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            mSearchEt.getText().toString().equals("");
        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.key_search_btn:
                // Same checks and routing as the keyboard search action above.
                if (mSearchEt.getText().toString().trim().equals(""))
                {
                    ToastUtil.show(SearchActivity.this, "请输入店铺名称");
                }
                else
                {
                    searchKey = mSearchEt.getText().toString().trim();
                    SearchHistory.set(searchKey);
                    if (from != null)
                    {
                        if (from.equals("mus"))
                        {
                            Bundle sbd = new Bundle();
                            sbd.putString("searchKey", searchKey);
                            startIntent(SearchResultActivity.class, sbd);

                        }
                        else if (from.equals("result"))
                        {
                            Intent intent = new Intent();
                            intent.putExtra("searchKey", searchKey);
                            setResult(RESULT_OK, intent);
                        }
                    }
                    else
                    {
                        Intent intent = new Intent();
                        intent.putExtra("searchKey", searchKey);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
                break;

            case R.id.key_delete_tx:
                // Clears the stored history, refreshes the list with the now empty data, and swaps
                // the labels the way initialize does for empty history.
                SearchHistory.delete();
                searchHistoryAdapter.update(SearchHistory.getList());
                key_history_tx.setVisibility(View.VISIBLE);
                key_delete_tx.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // The entry is cast to String and, unlike typed keywords, is not saved to history again.
        searchKey = (String) searchHistoryAdapter.getmDataSource().get(position);
        if (from != null)
        {
            if (from.equals("mus"))
            {
                Bundle sbd = new Bundle();
                sbd.putString("searchKey", searchKey);
                startIntent(SearchResultActivity.class, sbd);

            }
            else if (from.equals("result"))
            {
                Intent intent = new Intent();
                intent.putExtra("searchKey", searchKey);
                setResult(RESULT_OK, intent);
            }
        }
        else
        {
            Intent intent = new Intent();
            intent.putExtra("searchKey", searchKey);
            setResult(RESULT_OK, intent);
        }
        // Finishes on every route, including an unknown "from" value.
        finish();

    }
}
