/*
 * Digging screen that cannot be cancelled. bindView starts a looping shovel animation and a worker
 * thread that raises a progress value once a second and posts it to a Handler, which updates the
 * bar and text. Taps speed the progress up. When progress passes 100 the thread posts STOP_FLAG,
 * the Handler requests the dig result, and handleDigResult closes this dialog and opens the
 * follow-up dialog picked by the result type.
 */
package com.mirero.ChenHuiWan.home.dialog;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.model.DigResult;
import com.mirero.ChenHuiWan.home.model.DigTime;
import com.mirero.ChenHuiWan.home.model.manager.HomeManager;
import com.mirero.component.base.BaseDialogFragment;
import com.mirero.component.helper.ActivityHelper;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

public class DigDialog extends BaseDialogFragment {
    private ProgressBar progressBar;
    private TextView textProgress;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(false);
    }

    /**
     * Written by the worker thread and read by the tap listener, hence volatile; it starts at 0
     * and ends above 100.
     */
    private volatile float position = 0;
    private float speed = 1;
    /**
     * Message code posted once after the loop; it differs from the progress codes so the Handler
     * can tell the end from a tick.
     */
    private final int STOP_FLAG = 65535;

    @Override
    public int getRootLayoutId() {
        return R.layout.dig_dialog;
    }

    @Override
    public void bindView() {
        ImageView dig = findViewById(R.id.dig_image);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps after progress passes 100 are ignored; otherwise a tap only sets a flag
                // that the worker reads on its next tick.
                if (position > 100) {
                    return;
                }
                hasDigFast = true;
            }
        };
        dig.setOnClickListener(clickListener);
        findViewById(R.id.text_click).setOnClickListener(clickListener);
        findViewById(R.id.father).setOnClickListener(clickListener);
        textProgress = findViewById(R.id.progress_text);
        progressBar = findViewById(R.id.progress);
        // The image moves between Y 0 and 40 and back every 500 ms, repeating without end.
        ObjectAnimator diging = ObjectAnimator.ofFloat(dig, "Y", 0, 40);
        diging.setDuration(500);
        diging.setInterpolator(new AccelerateDecelerateInterpolator());
        diging.setRepeatCount(ObjectAnimator.INFINITE);
        diging.setRepeatMode(ObjectAnimator.REVERSE);
        diging.start();
        int time = getTime();
        post(time);
    }

    private float totalTime = 7;
    private float remainTime = 0;
    private volatile boolean hasDigFast = false;

    private int getTime() {
        int time = getArguments().getInt("time");
        // Durations under one second, including a missing "time" argument read as 0, fall back to
        // 5000 ms.
        if (time < 1000) {
            time = 5000;
        }
        return time;
    }

    private void post(int time) {
        // Both divisions are integer: time 5000 gives 5000/1000 = 5 and speed 100/5 = 20, time
        // 3000 gives 3 and 33, and time 1999 gives 1 and 100.
        speed = 100 / (time / 1000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With speed 20 the worker posts 20, 40, ..., 100 and then 120, since 100 still
                // passes the <= 100 test; the loop ends once the value exceeds 100.
                while (position <= 100) {
                    position += speed;
                    handler.sendEmptyMessage((int) position);
                    try {
                        Thread.sleep(1000);
                        remainTime = totalTime - 1;
                        // a tap since the last tick speeds up the remaining progress
                        if (hasDigFast) {
                            hasDigFast = false;
                            // remainTime is always totalTime - 1 = 6, so a tap at position 20 adds
                            // (100 - 20) / 6 * 0.3 = 4, raising speed from 20 to 24.
                            speed += (100 - position) / remainTime * 0.3;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendEmptyMessage(STOP_FLAG);
            }
        }).start();
    }

    /**
     * Built with the fragment, so it runs on that thread's looper; the worker thread never touches
     * views itself.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean finish = false;
            if (msg.what == STOP_FLAG) {
                getDigResult();
                finish = true;
            } else {
                progressBar.setProgress(msg.what);
                // Values above 100 show as 100%, so the last tick of 120 reads 100%.
                textProgress.setText((msg.what <= 100 ? msg.what : 100) + "%");
            }
            return finish;
        }
    });

    /**
     * With no activity, toasts and closes. With a null result, closes and shows an empty dialog
     * without arguments. Otherwise closes, then shows the dialog for the type with the result
     * under "result"; unknown types only toast, after this dialog has already closed.
     */
    private void handleDigResult() {
        BaseActivity activity = ActivityHelper.last();
        if (activity == null) {
            ToastHelper.makeToast("出了点问题！！！");
            dismiss();
        } else {
            if (digResult == null) {
                dismiss();
                FoundEmptyDialog dialog = new FoundEmptyDialog();
                dialog.show(activity.getSupportFragmentManager());
                return;
            }
            dismiss();
            Bundle arguments = new Bundle();
            arguments.putSerializable("result", digResult);
            switch (digResult.getType()) {
                case EMPTY:
                    FoundEmptyDialog emptyDialog = new FoundEmptyDialog();
                    emptyDialog.setArguments(arguments);
                    emptyDialog.show(activity.getSupportFragmentManager());
                    break;
                case BOX:
                    FoundTreasureDialog foundBox = new FoundTreasureDialog();
                    foundBox.setArguments(arguments);
                    foundBox.show(activity.getSupportFragmentManager());
                    break;
                case PART:
                    FoundPartDialog part = new FoundPartDialog();
                    part.setArguments(arguments);
                    part.show(activity.getSupportFragmentManager());
                    break;
                case SECRET:
                    FoundSecretDialog foundSecret = new FoundSecretDialog();
                    foundSecret.setArguments(arguments);
                    foundSecret.show(activity.getSupportFragmentManager());
                    break;
                default:
                    ToastHelper.makeImgToast("航向是个不明物体！");
                    break;
            }
        }
    }

    /**
     * Type codes of DigResult.getType, matched in handleDigResult.
     */
    private static final int EMPTY = 0;
    private static final int BOX = 1;
    private static final int PART = 2;
    private static final int SECRET = 3;
    private DigResult digResult;

    private void getFastTime() {
        HomeManager.fastDigTime(new HttpCallBack<DigTime>(new TypeReference<DigTime>() {}) {
            @Override
            public void onResponse(ResultContainer<DigTime> result) {
                super.onResponse(result);
                DigTime digTime = result.getData();
                int newSpeed;
                if (digTime.getTime() == 0) {
                    newSpeed = 100;
                } else {
                    newSpeed = getTime() / digTime.getTime();
                }
                speed = newSpeed >= 1 ? newSpeed : speed;
            }
        });
    }

    private void getDigResult() {
        HomeManager.getDigResult(new HttpCallBack<DigResult>(new TypeReference<DigResult>() {
        }) {
            @Override
            public void onResponse(ResultContainer<DigResult> result) {
                super.onResponse(result);
                digResult = result.getData();
                handleDigResult();
            }

            @Override
            public void onFailure(ResultContainer<DigResult> result) {
                BaseActivity activity = ActivityHelper.last();
                if (activity != null) {
                    FoundEmptyDialog emptyDialog = new FoundEmptyDialog();
                    emptyDialog.show(activity.getSupportFragmentManager());
                    dismiss();
                }
            }
        });
    }
}
