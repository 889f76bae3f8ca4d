/*
 * Fills one coupon row of a list: BaseAdapter inflates item_discount_coupon and calls renderView
 * for each position, which looks up six views, binds the coupon at that position and wires the
 * detail area to open CouponDetailActivity with the whole coupon as an extra.
 */
package com.mirero.ChenHuiWan.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.shop.activity.CouponDetailActivity;
import com.mirero.ChenHuiWan.shop.model.DiscountCoupon;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.helper.HtmlHelper;
import com.mirero.component.helper.ImageHelper;

public class DiscountCouponAdapter extends BaseAdapter<DiscountCoupon> {

    public DiscountCouponAdapter(Context context) {
        super(context, R.layout.item_discount_coupon);
    }

    @Override
    public void renderView(ViewHolderFactory holderFactory, int position) {
        ImageView iconView = holderFactory.findViewById(R.id.discount_coupon_icon);
        TextView titleView = holderFactory.findViewById(R.id.discount_coupon_title);
        TextView moneyView = holderFactory.findViewById(R.id.discount_coupon_money);
        TextView limitView = holderFactory.findViewById(R.id.discount_coupon_limit);
        TextView rangeView = holderFactory.findViewById(R.id.discount_coupon_range);
        TextView useView = holderFactory.findViewById(R.id.discount_coupon_use);

        final DiscountCoupon coupon = getItem(position);
        // A null item returns before any listener or text is set, so the row's views are not
        // updated for this position.
        if (coupon == null) {
            return;
        }
        View detail = holderFactory.findViewById(R.id.discount_coupon_detail);
        detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CouponDetailActivity.class);
                // The click handler captures this row's final coupon, so each row opens the detail
                // screen for its own item, passed under the key coupon_detail.
                intent.putExtra("coupon_detail", coupon);
                getContext().startActivity(intent);
            }
        });

        titleView.setText(coupon.getName());
        // Money and use-person strings are parsed as HTML, so markup in them renders as styling;
        // the name and limit date are shown as plain text.
        moneyView.setText(HtmlHelper.fromHtml(coupon.getMoney()));
        // The range line is fixed text, not taken from the coupon.
        rangeView.setText("•杭州指定门店");
        limitView.setText("•" + coupon.getLimitDate());
        useView.setText(HtmlHelper.fromHtml(coupon.getUsePerson()));
        ImageHelper.display(iconView, coupon.getIcon());
    }
}
