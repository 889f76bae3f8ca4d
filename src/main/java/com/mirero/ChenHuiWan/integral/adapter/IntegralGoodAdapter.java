/*
 * Binds each IntegralGood to a row of the item_interfral_good layout, filling name, image and
 * price directly and building the two point figures as styled spans. renderView runs once per row,
 * looks up the views through the holder factory and passes the raw point strings to the two span
 * helpers, and each helper sets its TextView's final text.
 */
package com.mirero.ChenHuiWan.integral.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.integral.model.IntegralGood;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.helper.ImageHelper;

public class IntegralGoodAdapter extends BaseAdapter<IntegralGood>{

    public IntegralGoodAdapter(Context context) {
        // The layout id given to BaseAdapter is the row layout whose view ids renderView looks up.
        super(context, R.layout.item_interfral_good);
    }

    @Override
    public void renderView(ViewHolderFactory holderFactory, int position) {
        TextView integralGoodName = holderFactory.findViewById(R.id.integral_good_name);
        TextView needIntegral = holderFactory.findViewById(R.id.integral_good_need_integral);
        TextView originalIntegral = holderFactory.findViewById(R.id.integral_good_original_integral);
        ImageView integralGoodPic = holderFactory.findViewById(R.id.integral_good_pic);
        TextView integralGoodPrice = holderFactory.findViewById(R.id.integral_good_price);

        IntegralGood good = getItem(position);

        integralGoodName.setText(good.getGoodName());
        needIntegral.setText(good.getNeedIntegral());
        setOriginalIntegral(originalIntegral, good.getOriginalIntegral());
        // Runs after the plain setText above, so the styled text is what the row shows.
        setNeedIntegral(needIntegral, good.getNeedIntegral());
        ImageHelper.display(integralGoodPic, good.getGoodIcon());
        integralGoodPrice.setText(good.getGoodPrice());

    }

    /**
     * Styles only the number: "120" becomes "120积分" with the integral_need appearance on indices 0
     * to 3, and the suffix keeps the default style. needIntegral must be non-null because its
     * length sets the span end.
     */
    private void setNeedIntegral(TextView integralTv, String needIntegral) {
        TextAppearanceSpan needSpan;
        needSpan = new TextAppearanceSpan(getContext(), R.style.integral_need);
        SpannableString spanText = new SpannableString(needIntegral + "积分");
        spanText.setSpan(needSpan, 0, needIntegral.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        integralTv.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    private void setOriginalIntegral(TextView originalTv, String originalIntegral) {
        StrikethroughSpan originalSpan;
        originalSpan = new StrikethroughSpan();
        // For "150" the text is "原价格:150积分". The four-character prefix puts the strikethrough on
        // indices 4 to 7, so only the number is crossed out.
        SpannableString spanText = new SpannableString("原价格:" + originalIntegral + "积分");
        spanText.setSpan(originalSpan, "原价格:".length(), "原价格:".length() + originalIntegral.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        originalTv.setText(spanText, TextView.BufferType.SPANNABLE);
    }

}
