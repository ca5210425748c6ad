/*
 * Searches a list of people passed in by the caller by name or phone number and shows the matches
 * with the query highlighted. It can return an addable person or open that person's edit screen.
 * manageList is the one list the adapter holds, so each search clears and refills it in place and
 * then notifies the adapter; textInfo carries the query into convert for highlighting. Tapping the
 * status view of a status-0 row returns that person with RESULT_OK. Tapping a row opens
 * UserChangeActivity only when the caller passed "Int" 123, and a successful edit there closes
 * this screen with RESULT_OK too.
 */
package com.lanlevio.activity.myinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import apl.compact.app.CommonActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanlevio.xrcl.entity.PersonManage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户管理搜索页面
 */
public class SearchUserActivity extends CommonActivity {

    private EditText ed_search;
    private RecyclerView recyclerView;

    /**
     * Full list from the caller; searches only read it.
     */
    private ArrayList<PersonManage> manages = new ArrayList<PersonManage>();
    /**
     * Backing list of the adapter. It must stay the same instance, because the adapter keeps this
     * reference and only notifyDataSetChanged is called after the list changes.
     */
    private ArrayList<PersonManage> manageList = new ArrayList<PersonManage>();

    private SearchUserAdapter adapter;

    /**
     * Last submitted query, read by convert for highlighting; an empty value means no highlight.
     */
    private String textInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        manages = (ArrayList<PersonManage>) getIntent().getSerializableExtra("Object");

        findView();
        bindListener();
    }

    private void bindListener() {

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts IME_NULL or IME_ACTION_SEARCH, whether or not a key event comes with it.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {

                    String info = ed_search.getText().toString();
                    // The query is stored before the refresh so the rebind highlights the new term
                    // rather than the previous one.
                    textInfo = info;
                    manageList.clear();

                    for (int i = 0; i < manages.size(); i++) {
                        // A person matches when the query is a case-sensitive substring of the
                        // name or of the phone number; an empty query matches everyone.
                        if (manages.get(i).getName().contains(info) || manages.get(i).getTelephone().contains(info)) {
                            manageList.add(manages.get(i));
                        }
                    }

                    // notifyDataSetChanged rebinds every row, so highlights are redrawn for the
                    // new textInfo.
                    adapter.notifyDataSetChanged();

                }

                return false;
            }
        });


    }

    private void findView() {
        ed_search = (EditText) findViewById(R.id.ed_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchUserAdapter(manageList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The edit screen opens only when the caller passed 123 under "Int"; otherwise row
                // taps do nothing.
                if (getIntent().getExtras().getInt("Int") == 123) {
                    PersonManage personManage = (PersonManage) adapter.getItem(position);
                    Intent intent = new Intent(aty, UserChangeActivity.class);
                    intent.putExtra("Object", personManage);
                    // Request code 100 is the one onActivityResult checks.
                    startActivityForResult(intent, 100);
                }

            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // Child clicks are registered on the status view of every row, so only a status-0
                // person, who can be added, is returned.
                PersonManage personManage = (PersonManage) adapter.getItem(position);
                if (personManage.getiStatus() != 0) return;

                Intent intent = new Intent();
                intent.putExtra("Object", personManage);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    public void cancel_click(View view) {
        finish();
    }

    public void close_click(View view) {
        ed_search.setText("");
    }

    private class SearchUserAdapter extends BaseQuickAdapter<PersonManage, BaseViewHolder> {

        public SearchUserAdapter(List<PersonManage> data) {
            super(R.layout.activity_user_group_item, data);
            // Makes tv_status the only child view whose clicks reach onItemChildClick.
            addChildClickViewIds(R.id.tv_status);
        }

        @Override
        protected void convert(BaseViewHolder helper, PersonManage item) {
            helper.setText(R.id.tv_name, highlight(item.getName(), textInfo));
            helper.setText(R.id.tv_phone, highlight(item.getTelephone(), textInfo));
            // Hides the catalog header of the shared item layout and shows the divider, since
            // search results form one flat list.
            helper.setVisible(R.id.catalog, false);
            helper.setVisible(R.id.line, true);

            // Statuses 2 and 1 show the server's status text on the white background, in blue and
            // in gray; status 0 shows the add label on the pressed blue background.
            if (item.getiStatus() == 2) {
                helper.setText(R.id.tv_status, item.getStatus());
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.blue_norma3));
                helper.setBackgroundResource(R.id.tv_status, R.drawable.white_order_state_bg);
            } else if (item.getiStatus() == 1) {
                helper.setText(R.id.tv_status, item.getStatus());
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.gray_deep));
                helper.setBackgroundResource(R.id.tv_status, R.drawable.white_order_state_bg);
            } else if (item.getiStatus() == 0) { // 可添加
                helper.setText(R.id.tv_status, "添加");
                helper.setTextColor(R.id.tv_status, getResources().getColor(R.color.blue_norma3));
                helper.setBackgroundResource(R.id.tv_status, R.drawable.blue_order_state_bg_pressed);
            }
        }

        /**
         * Wraps text in a spannable and colors every literal occurrence of target. Pattern.quote
         * makes characters such as '+' or '.' match themselves. A new span object is made for each
         * match, because setting the same span again only moves it. For example, text "13812381"
         * with target "81" gets spans over 2–4 and 6–8.
         */
        public SpannableStringBuilder highlight(String text, String target) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
            // An empty query adds no spans and returns the text uncolored.
            if (target.isEmpty()) return spannable;
            Pattern p = Pattern.compile(Pattern.quote(target));
            Matcher m = p.matcher(text);
            while (m.find()) {
                CharacterStyle span = new ForegroundColorSpan(getResources().getColor(R.color.blue_norma3));// 需要重复！
                spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // Passes the successful edit on to this screen's caller with RESULT_OK and
                    // closes the search, so the caller can refresh.
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;

                default:
                    break;
            }
        }
    }
}
