/*
 * Renders each order as a list row showing shop name, state text and colour, title, price, and
 * size and colour. Tapping the row opens the order detail screen. A bottom bar with one button
 * appears only for orders waiting to be received or rated, and the button's label decides what it
 * does. "确认收货" asks for confirmation, calls OrderManager.confirmOrder, and removes the row on
 * success. "评价" opens the rating screen for a result that OrderList2Fragment handles. Activities
 * are launched through the owning fragment, so their results reach that fragment's
 * onActivityResult.
 */
package com.mirero.ChenHuiWan.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.constant.Constants;
import com.mirero.ChenHuiWan.order.activity.OrderDetailActivity;
import com.mirero.ChenHuiWan.order.activity.OrderStarRatingActivity;
import com.mirero.ChenHuiWan.order.model.Order;
import com.mirero.ChenHuiWan.order.model.manager.OrderManager;
import com.mirero.ChenHuiWan.web.util.UnitUtils;
import com.mirero.component.base.BaseAdapter;
import com.mirero.component.base.BaseFragment;
import com.mirero.component.base.CommonListFragment;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.widget.dialog.Dialogs;

/**
 * 订单列表Adapter
 */
public class OrderListAdapter extends BaseAdapter<Order> {
	/**
	 * Kept so activities are started for result from the fragment rather than the activity, and so
	 * checkEmpty can be called after a row is removed.
	 */
	private CommonListFragment fragment;
	public OrderListAdapter(Context context,BaseFragment fragment) {
		super(context, R.layout.list_item_order);
		// The cast throws ClassCastException if the BaseFragment passed in is not a
		// CommonListFragment.
		this.fragment = (CommonListFragment)fragment;
	}

	@Override
	public void renderView(ViewHolderFactory viewHolderFactory, final int position) {
		// The item and position are final because the click listeners below capture them; position
		// is the one current when this row was rendered.
		final Order item = getItem(position);
		TextView shopName = viewHolderFactory.findViewById(R.id.shop_name);
		TextView goodStatus = viewHolderFactory.findViewById(R.id.good_status);
		TextView goodTitle = viewHolderFactory.findViewById(R.id.good_title);
		TextView goodPrice = viewHolderFactory.findViewById(R.id.good_price);
		TextView sizeColor = viewHolderFactory.findViewById(R.id.good_sizecolor);
		Button btComment = viewHolderFactory.findViewById(R.id.bt_comment);
		shopName.setText(item.getStore_name());
		goodStatus.setText(item.getStateString());
		goodStatus.setTextColor(item.getStateColor(getContext()));
		goodTitle.setText(item.getName());
		// For example, a price of 99 is shown as "¥99".
		goodPrice.setText("¥"+item.getPrice());
		// For example, size M and colour red give "尺码:M;颜色red".
		sizeColor.setText("尺码:"+item.getSize()+";颜色"+item.getColor());
		LinearLayout mainView = viewHolderFactory.findViewById(R.id.main_view);
		//点击后跳到订单详情
		mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),OrderDetailActivity.class);
				// Passing the order as an extra needs Order to be Serializable or Parcelable for
				// this putExtra overload to compile.
				intent.putExtra("position",position);
				intent.putExtra("order", item);
				// Starting from the fragment routes the result to the fragment's onActivityResult
				// under REQUEST_ORDER_DETAIL.
				fragment.startActivityForResult(intent,Constants.REQUEST_ORDER_DETAIL);
			}
		});
		// 订单状态为1或4时才显示确认收货或评价按钮
		final LinearLayout bottomView = viewHolderFactory.findViewById(R.id.bottom_view);
		// The existing layout params are changed in place and set back below.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
		// Rows are recycled, so every branch must set the height; otherwise a reused row would
		// keep the previous order's bar. The bar is hidden by a zero height, not by visibility.
		if(item.getState()==Order.STATE_TO_RECEIVE||item.getState()==Order.STATE_TO_RATE){
			if(item.getState()==Order.STATE_TO_RECEIVE){
				btComment.setText("确认收货");
				// Converts 35dp to pixels for the screen density.
				params.height = UnitUtils.dip2px(getContext(), 35);
			}else if(item.getState()==Order.STATE_TO_RATE){
				btComment.setText("评价");
				params.height = UnitUtils.dip2px(getContext(), 35);
			}
		}else{
			params.height = 0;
		}
		// Setting the params again makes the view re-measure with the new height.
		bottomView.setLayoutParams(params);

		btComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Button btn = (Button)v;
				// The action is chosen by the button's text, so these labels must match the ones
				// set above exactly.
				if(btn.getText().equals("确认收货")){
					Dialogs.Btn btnOk = new Dialogs.Btn(R.string.ok,new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The request is sent only after the user taps OK in the dialog.
							OrderManager.confirmOrder(item.getOrder_num(),new HttpCallBack(new TypeReference<String>() {}) {
								@Override
								public void onResponse(ResultContainer result) {
									super.onResponse(result);
									ToastHelper.makeToast("确认收货成功!");
									// The list may have changed while the request was running, so
									// the confirmed order is looked up again before its row is removed.
									int index = getData().indexOf(item);
									// indexOf returns -1 when the order is no longer in the list,
									// and then nothing is removed.
									if (index >= 0) {
										removeAtPosition(index);
										notifyDataSetChanged();
										// Lets the fragment show its empty state when the last row
										// is removed.
										fragment.checkEmpty();
									}
								}

								@Override
								public void onFinish() {
									super.onFinish();
								}
							});
						}
					});
					Dialogs.Btn btnCancel = new Dialogs.Btn(R.string.cancel,null);
					// The cancel button has no listener, so it only closes the dialog.
					Dialogs.showDialog(getContext(),"提示","亲，收到货后再确认收货哦!",Gravity.CENTER,btnOk,btnCancel);
				}else if(btn.getText().equals("评价")){
					Intent intent = new Intent(getContext(),OrderStarRatingActivity.class);
					intent.putExtra("position",position);
					intent.putExtra("order_num",item.getOrder_num());
					// OrderList2Fragment.onActivityResult handles ORDER_COMMENT, using the
					// returned position to update or remove the row.
					fragment.startActivityForResult(intent,Constants.ORDER_COMMENT);
				}
			}
		});
	}
}
