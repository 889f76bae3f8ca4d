/*
 * Lists nearby people as Friend rows with avatar, nickname, signature, sex icon and a styled
 * distance. Tapping a row opens ApplyAddActivity with that person attached under the "person"
 * extra.
 */
package com.mirero.ChenHuiWan.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.activity.ApplyAddActivity;
import com.mirero.ChenHuiWan.chat.model.Friend;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.helper.HtmlHelper;
import com.mirero.component.helper.ImageHelper;

public class NearbyPersonAdapter extends BaseAdapter<Friend> {

    public NearbyPersonAdapter(Context context) {
        super(context, R.layout.item_nearby_person);
    }

    @Override
    public void renderView(ViewHolderFactory viewHolderFactory, int i) {
        ImageView nearby_person_icon = viewHolderFactory.findViewById(R.id.nearby_person_icon);
        TextView nearby_person_name = viewHolderFactory.findViewById(R.id.nearby_person_name);
        TextView nearby_person_signature = viewHolderFactory.findViewById(R.id.nearby_person_signature);
        TextView nearby_person_distance = viewHolderFactory.findViewById(R.id.nearby_person_distance);
        ImageView nearby_person_sex = viewHolderFactory.findViewById(R.id.nearby_person_sex);

        final Friend person = getItem(i);
        ImageHelper.display(nearby_person_icon, person.getIcon());
        nearby_person_name.setText(person.getNickName());
        nearby_person_signature.setText(person.getSignature());
        // Same rule as the friends list: only "0" selects the male icon, and everything else,
        // including null, selects the female one.
        nearby_person_sex.setImageResource("0".equals(person.getSex())?R.drawable.ic_sex_man:R.drawable.ic_sex_woman);
        // getDistance returns HTML markup, or plain "0" when no distance was set. Passing it
        // through HtmlHelper.fromHtml renders the bold, enlarged number instead of showing the
        // tags.
        nearby_person_distance.setText(HtmlHelper.fromHtml(person.getDistance()));
        // Rebound on each render so a reused row opens the person it now displays.
        viewHolderFactory.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ApplyAddActivity.class);
                intent.putExtra("person",person);
                getContext().startActivity(intent);
            }
        });
    }
}
