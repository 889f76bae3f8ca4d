/*
 * List adapter that fills the name and address views of the item_shop row from the Shop at each
 * position.
 */
package com.mirero.ChenHuiWan.shop.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.shop.model.Shop;
import com.mirero.component.base.BaseAdapter;

/**
 * 优惠券可用门店列表
 */
public class CouponStoreAdapter extends BaseAdapter<Shop> {

    public CouponStoreAdapter(Context context) {
        // Every row uses the item_shop layout; SubShopAdapter reuses this constructor and so gets
        // the same row.
        super(context, R.layout.item_shop);
    }

    @Override
    public void renderView(ViewHolderFactory holderFactory, int position) {
        TextView name = holderFactory.findViewById(R.id.item_shop_name);
        TextView address = holderFactory.findViewById(R.id.item_shop_address);
        // The Shop at this position supplies both texts; setText on a null name or address leaves
        // that view empty.
        Shop shop = getItem(position);
        name.setText(shop.getName());
        address.setText(shop.getAddress());
    }
}
