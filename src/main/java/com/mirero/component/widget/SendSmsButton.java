/*
 * A button that requests an SMS code for the number in mPhone and then shows a countdown driven by
 * the timer from SendSmsTimer.getInstance(). A click calls CommonManager.sendSms with the phone
 * and mType. A response starts the timer and notifies the PinTokenListener. The timer reports the
 * time left through onUpdate, which posts update() to redraw the label and enabled state. The
 * button registers with the timer when it is constructed and when it is attached, and unregisters
 * when it is detached.
 */
package com.mirero.component.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.util.SendSmsTimer;

public class SendSmsButton extends Button implements View.OnClickListener, SendSmsTimer.UpdateListener {
    private String mPhone;
    private int mType;
    private int mLeft;

    /**
     * Shared with startTimer and the attach/detach hooks; it stays null in layout-editor mode,
     * which is why those paths null-check it.
     */
    SendSmsTimer mSendSmsTimer;
    public PinTokenListener listener;

    public SendSmsButton(Context context) {
        super(context);
        init();
    }

    public SendSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendSmsButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
        update();
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    private void init() {
        // Skipped in the layout editor, so the preview neither registers a click handler nor
        // touches the timer.
        if (!isInEditMode()) {
            setOnClickListener(this);
            mSendSmsTimer = SendSmsTimer.getInstance();
            mSendSmsTimer.addListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if(this.isEnabled() == false){
            return;
        }

        // Sends nothing unless the number has exactly 11 characters and a positive type has been
        // set through setType.
        if(mPhone.length() != 11 || mType <= 0){
            return;
        }
        // Disabled until onFinish runs, so repeated taps cannot fire a second request while one is
        // pending.
        this.setEnabled(false);
        HttpCallBack httpCallBack = new HttpCallBack(new TypeReference<Object>(){}){
            @Override
            public void onFinish() {
                SendSmsButton.this.setEnabled(true);
            }

            @Override
            public void onResponse(ResultContainer resultContainer) {
                super.onResponse(resultContainer);
                mSendSmsTimer.start();

                if(listener != null){
                    // The listener receives null here; nothing from the response is passed on.
                    listener.onPinToken(null);
                }
            }
        };

        CommonManager.sendSms(mPhone,mType,httpCallBack);
    }

    public void setPinTokenListener(PinTokenListener l){
        listener = l;
    }


    public interface PinTokenListener{
        void onPinToken(String pinToken);
    }

    public void startTimer() {
        if (mSendSmsTimer != null) {
            mSendSmsTimer.start();
        }
    }

    @Override
    public void onUpdate(int left) {
        mLeft = left;
        // post queues the redraw on the view's UI thread instead of changing the text and enabled
        // state inside the timer's call.
        post(new Runnable() {
            @Override
            public void run() {
                update();
            }
        });
    }

    private void update() {
        // With time left the button is locked and shows the count, e.g. mLeft 42 fills
        // sms_send_wait with "42". At zero it is enabled only for an 11-character phone and shows
        // sms_send.
        if (mLeft > 0) {
            setEnabled(false);
            setText(getContext().getString(R.string.sms_send_wait,mLeft + ""));
        } else {
            if (!TextUtils.isEmpty(mPhone) && mPhone.length() == 11) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
            setText(getContext().getString(R.string.sms_send));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listens again after a detach; removing first keeps it listed once.
        if (!isInEditMode() && mSendSmsTimer != null) {
            mSendSmsTimer.removeListener(this);
            mSendSmsTimer.addListener(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode() && mSendSmsTimer != null) {
            mSendSmsTimer.removeListener(this);
        }
    }

}
