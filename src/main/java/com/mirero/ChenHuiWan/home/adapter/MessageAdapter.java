/*
 * Binds one message to each item_message row: the title, a formatted time, an unread marker and
 * the title color come from the Message, and tapping anywhere on the row opens
 * MessageDetailActivity with the message id.
 */
package com.mirero.ChenHuiWan.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.activity.MessageDetailActivity;
import com.mirero.ChenHuiWan.home.model.Message;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.util.DateUtil;

import java.util.Date;

public class MessageAdapter extends BaseAdapter<Message> {
    public MessageAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    public void renderView(ViewHolderFactory holderFactory, int position) {
        TextView messageView = holderFactory.findViewById(R.id.message_content);
        TextView timeView = holderFactory.findViewById(R.id.message_time);
        View tagView = holderFactory.findViewById(R.id.message_tag);

        final Message message = getItem(position);
        messageView.setText(message.getTitle());
        // getDate holds epoch milliseconds as a string; Long.valueOf throws NumberFormatException
        // if it is not a number, including null.
        timeView.setText(DateUtil.format(new Date(Long.valueOf(message.getDate()))));
        // Unread shows the tag and a black title, while read hides the tag with INVISIBLE, keeping
        // its space, and grays the title; both values are set on every call, whatever the state.
        tagView.setVisibility(message.isRead() ? View.INVISIBLE : View.VISIBLE);
        messageView.setTextColor(getContext().getResources().getColor(message.isRead() ? R.color.text_gray : R.color.black));
        holderFactory.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detailIntent = new Intent(getContext(), MessageDetailActivity.class);
                detailIntent.putExtra("id", message.getId());
                getContext().startActivity(detailIntent);
            }
        });
    }
}
