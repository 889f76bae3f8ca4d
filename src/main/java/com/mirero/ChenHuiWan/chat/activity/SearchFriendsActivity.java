/*
 * Searches for people by a typed term through ChatManager and opens the add-friend screen for a
 * chosen result. The search runs from either the search button or the keyboard's search action.
 * Each search replaces the list with the server's results. Choosing a person hands that Friend to
 * ApplyAddActivity under the key "person".
 */
package com.mirero.ChenHuiWan.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.adapter.FriendsAdapter;
import com.mirero.ChenHuiWan.chat.model.Friend;
import com.mirero.ChenHuiWan.chat.model.manager.ChatManager;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.List;

public class SearchFriendsActivity extends BaseActivity {
    private ListView friends;
    private FriendsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friends);
        setTitle("添加好友");
        initView();
    }

    private void initView() {
        final EditText search = (EditText) findViewById(R.id.search_name);
        friends = (ListView) findViewById(R.id.search_friends);

        findViewById(R.id.friend_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text is sent as it is, including empty or whitespace-only input.
                search(search.getText().toString());
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(search.getText().toString());
                    // The keyboard is hidden only on this path; a tap on the search button leaves
                    // it open.
                    hideKeyboard(search);
                    return true;
                }
                return false;
            }
        });

        adapter = new FriendsAdapter(this) {
            @Override
            public void onSelected(Friend friend) {
                // ApplyAddActivity finishes at once without this extra, so it has to be set.
                Intent intent = new Intent(getActivity(), ApplyAddActivity.class);
                intent.putExtra("person", friend);
                startActivity(intent);
            }
        };

        friends.setAdapter(adapter);
    }

    private void search(String value) {
        showLoading();
        ChatManager.friendSearch(value, new HttpCallBack(new TypeReference<List<Friend>>() {
        }) {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                // Each response replaces the previous results instead of adding to them.
                adapter.setData((List<Friend>) result.getData());
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }
}
