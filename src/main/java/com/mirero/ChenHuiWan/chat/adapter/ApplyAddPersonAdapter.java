/*
 * Renders each Person as a row from item_apply_add with avatar, forme value and signature. A tap
 * on the row opens EnsureApplyActivity with that person attached under the "person" extra.
 */
package com.mirero.ChenHuiWan.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.activity.EnsureApplyActivity;
import com.mirero.ChenHuiWan.chat.model.Person;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.helper.ImageHelper;

public class ApplyAddPersonAdapter extends BaseAdapter<Person> {
    public ApplyAddPersonAdapter(Context context) {
        super(context, R.layout.item_apply_add);
    }

    @Override
    public void renderView(ViewHolderFactory viewHolderFactory, int i) {
        ImageView apply_add_person_icon = viewHolderFactory.findViewById(R.id.apply_add_person_icon);
        TextView apply_add_name = viewHolderFactory.findViewById(R.id.apply_add_name);
        TextView apply_add_signature = viewHolderFactory.findViewById(R.id.apply_add_signature);

        // Kept final so the click listener below can capture this row's item.
        final Person person = getItem(i);
        ImageHelper.display(apply_add_person_icon, person.getIcon());
        apply_add_name.setText(person.getForme());
        apply_add_signature.setText(person.getSignature());

        // The listener is set again on every render, so a reused row view always opens the person
        // now bound to it, not one it showed before.
        viewHolderFactory.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EnsureApplyActivity.class);
                // Person implements Serializable, so the whole object travels in the extra and is
                // read back under the same "person" key.
                intent.putExtra("person", person);
                getContext().startActivity(intent);
            }
        });
    }
}
