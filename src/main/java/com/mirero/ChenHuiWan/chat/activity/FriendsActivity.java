/*
 * Shows the user's friend list, filters it locally by nickname, and opens a friend's detail screen
 * when one is selected. loadData fetches the list once, from onCreate, and keeps it in persons.
 * search filters that full copy without making another request. The toolbar's add icon opens an
 * AddFriendPopup anchored to the icon itself.
 */
package com.mirero.ChenHuiWan.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.adapter.FriendsAdapter;
import com.mirero.ChenHuiWan.chat.model.Friend;
import com.mirero.ChenHuiWan.chat.model.manager.ChatManager;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.widget.AddFriendPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * @description : 我的好友
 */
public class FriendsActivity extends BaseActivity {
    private View right;
    private AddFriendPopup popup;
    private ListView friends;
    private FriendsAdapter adapter;
    /**
     * Holds the full list from the last load and is null until the first response; search builds a
     * filtered copy, so this field always keeps the whole list.
     */
    private List<Friend> persons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        setTitle("好友列表");
        initRight();
        initView();
        loadData();
    }

    private void initRight() {
        right = addImage(R.drawable.ic_chat_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap and anchored to the icon view stored in right.
                popup = new AddFriendPopup(getActivity());
                popup.show(right);
            }
        });
    }

    private void initView() {
        final EditText search = (EditText) findViewById(R.id.search_name);
        friends = (ListView) findViewById(R.id.chat_friends);

        findViewById(R.id.friend_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(search.getText().toString());
            }
        });

        adapter = new FriendsAdapter(this) {
            @Override
            public void onSelected(Friend friend) {
                Intent intent = new Intent(getContext(), FriendDetailActivity.class);
                intent.putExtra("person", friend);
                getContext().startActivity(intent);
            }
        };

        friends.setAdapter(adapter);
    }

    private void loadData() {
        showLoading();
        ChatManager.getChatPersons(new HttpCallBack(new TypeReference<List<Friend>>() {
        }) {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                // Keeping the unfiltered list here lets search rebuild its results from it any
                // number of times.
                persons = (List<Friend>) result.getData();
                adapter.setData(persons);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Shows the loaded friends whose nickname contains the text; an empty text shows them all.
     */
    private void search(String value) {
        // Until the first load completes there is nothing to filter, so a search tap does nothing.
        if (persons == null) {
            return;
        }
        List<Friend> found = new ArrayList<>();
        for (Friend friend : persons) {
            // Friends with a null nickname never match, and contains is case sensitive, so
            // searching "Am" misses "amy".
            if (friend.getNickName() != null && friend.getNickName().contains(value)) {
                found.add(friend);
            }
        }
        adapter.setData(found);
    }
}
