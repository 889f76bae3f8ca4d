/*
 * Abstract list adapter that draws each Friend with avatar, nickname, signature and a sex icon. It
 * hands the tapped row's Friend to onSelected, which each concrete subclass defines to decide what
 * a selection does.
 */
package com.mirero.ChenHuiWan.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.model.Friend;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.helper.ImageHelper;

public abstract class FriendsAdapter extends BaseAdapter<Friend> {
    public FriendsAdapter(Context context) {
        super(context, R.layout.item_chat_person);
    }

    @Override
    public void renderView(ViewHolderFactory viewHolderFactory, int i) {
        ImageView chat_person_icon = viewHolderFactory.findViewById(R.id.chat_person_icon);
        TextView chat_person_name = viewHolderFactory.findViewById(R.id.chat_person_name);
        TextView chat_person_signature = viewHolderFactory.findViewById(R.id.chat_person_signature);
        ImageView chat_person_sex = viewHolderFactory.findViewById(R.id.chat_person_sex);
        final Friend person = getItem(i);
        ImageHelper.display(chat_person_icon, person.getIcon());
        chat_person_name.setText(person.getNickName());
        chat_person_signature.setText(person.getSignature());
        // Only the exact string "0" gives the male icon; any other value, null included, shows the
        // female icon.
        chat_person_sex.setImageResource("0".equals(person.getSex()) ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);

        // Set again on each render so a reused row reports the Friend it currently shows.
        viewHolderFactory.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelected(person);
            }
        });
    }

    public abstract void onSelected(Friend friend);
}
