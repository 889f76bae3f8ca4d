/*
 * Shows an SMS text with its phone number and code colored orange, sends a text message, and
 * reports the send result to a listener. The constructor registers one SMSReceiver for the send
 * action and one for the delivery action, and sendSms attaches PendingIntents that broadcast those
 * same actions. When the send broadcast arrives, SMSReceiver maps its result code to SUCCESS or
 * FAILURE on the listener and then unregisters both receivers. The listener must be set before a
 * send result arrives, because onReceive calls it without a null check.
 */
package com.mirero.component.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.constants.Logs;

public class OutSendSMSUtil {
	
	private Context context;
	private OutSendSmsListener outSendSmsListener;
	/**
	 * These action strings tie each PendingIntent built in sendSms to the IntentFilter registered
	 * in the constructor, so they must stay identical in both places.
	 */
	private static final String ACTION_SMS_SEND = "lab.sodino.sms.send";
	private static final String ACTION_SMS_DELIVERY = "lab.sodino.sms.delivery";
	private SMSReceiver sendReceiver;
	private SMSReceiver deliveryReceiver;
	private SMSData mSMSData;
	
	public interface OutSendSmsListener{
		int SUCCESS = 1;//发送成功
		int FAILURE = 2;//发送失败
		int CANCEL = 3;//取消
		void sendSmsCodeResult(int type);
	}
	
	public interface SMSData {
		String getSendContent();
		String getPhone();
		String getCode();
	}
	
	/**
	 * Both receivers are registered here on every construction and are released only by
	 * releaseReceiver, which runs after a send result is received.
	 */
	public OutSendSMSUtil(Context context, SMSData smsData) {
		this.context = context;
		mSMSData = smsData;
		sendReceiver = new SMSReceiver();
		IntentFilter sendFilter = new IntentFilter(ACTION_SMS_SEND);
		context.registerReceiver(sendReceiver, sendFilter);
		deliveryReceiver = new SMSReceiver();
		IntentFilter deliveryFilter = new IntentFilter(ACTION_SMS_DELIVERY);
		context.registerReceiver(deliveryReceiver, deliveryFilter);
	}
	
	public void show() {
		if (mSMSData != null) {
			String smsBody =mSMSData.getSendContent();
			// indexOf gives -1 when the text is absent, and the span is then skipped. Example: for
			// content "Send 1234 to 10086" with phone "10086", startIndex is 13 and the span
			// covers 13 to 18.
			int startIndex = mSMSData.getSendContent().indexOf(mSMSData.getPhone());//获取我们要标记的字符串出现的位置：startIndex
			int startIndexCode = mSMSData.getSendContent().indexOf(mSMSData.getCode());
			SpannableStringBuilder builder = new SpannableStringBuilder(smsBody);
			//ForegroundColorSpan是字体颜色，第二个参数就是你要标记成什么颜色
			ForegroundColorSpan orangeSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.orange));
			if(startIndexCode!=-1){
				builder.setSpan(orangeSpan, startIndexCode , startIndexCode + mSMSData.getCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if(startIndex!=-1){
				// A new span object is created because attaching the same span instance again
				// would move it rather than add a second highlight.
				builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), startIndex , startIndex + mSMSData.getPhone().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
	
	//=========================发送短信==========================

	private void sendSms(String number , String message){
		Logs.base.d("sendSms %s", "number:"+number+"message:"+message);
		//获取短信管理器  
		SmsManager smsManager = SmsManager.getDefault();
		Intent sendIntent = new Intent(ACTION_SMS_SEND);
		//创建发送意图
		PendingIntent sendPI = PendingIntent.getBroadcast(context, 0, sendIntent, 0);
		Intent deliveryIntent = new Intent(ACTION_SMS_DELIVERY);
		//创建送达意图
		PendingIntent deliveryPI = PendingIntent.getBroadcast(context, 0, deliveryIntent, 0);
		smsManager.sendTextMessage(number, null, message, sendPI, deliveryPI);
	}
	
	public void setOutSendSmsListener(OutSendSmsListener outSendSmsListener){
		this.outSendSmsListener = outSendSmsListener;
	}
	
	private void releaseReceiver() {
		try {
			// The delivery receiver is unregistered first, so a "Receiver not registered" error
			// there skips the send receiver's unregister.
			context.unregisterReceiver(deliveryReceiver);
			context.unregisterReceiver(sendReceiver);
		} catch (IllegalArgumentException e) {
			if (e.getMessage().contains("Receiver not registered")) {
				e.printStackTrace();
			} else {
				throw e;
			}
		}
	}

	public class SMSReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context _context, Intent _intent) {
			String intentAction = _intent.getAction();
			// This is the result code set by the system when it fires the send or delivery
			// PendingIntent.
			int rc = getResultCode();
			if(intentAction.equals(ACTION_SMS_SEND)){
				switch (rc) {
				case Activity.RESULT_OK:
					outSendSmsListener.sendSmsCodeResult(OutSendSmsListener.SUCCESS);
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE :
				case SmsManager.RESULT_ERROR_RADIO_OFF :
				case SmsManager.RESULT_ERROR_NULL_PDU :
				case SmsManager.RESULT_ERROR_NO_SERVICE :
					outSendSmsListener.sendSmsCodeResult(OutSendSmsListener.FAILURE);
					break;
				// Any other code notifies nothing, but it still releases the receivers below.
				default:
					break;
				}
				// Releasing here drops the delivery receiver too, so a later delivery broadcast
				// finds nothing registered.
				releaseReceiver();
			}else if(intentAction.equals(ACTION_SMS_DELIVERY)){
				switch (rc) {
				case Activity.RESULT_OK:
					break;
				case Activity.RESULT_CANCELED:
					break;
				
				}
			}
			
		}
	}
	
}
