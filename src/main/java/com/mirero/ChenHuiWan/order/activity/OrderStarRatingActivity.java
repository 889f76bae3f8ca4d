/*
 * Lets the user rate an order with stars and a written comment, then submits both. The star view's
 * listener keeps rating up to date. The submit button runs canSubmitComment, which validates the
 * input and stores the rating text in rate, and only then calls submitComment to send it through
 * OrderManager. On success the screen returns RESULT_OK with the position it was opened with.
 */
package com.mirero.ChenHuiWan.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.order.model.manager.OrderManager;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.widget.StarRatingView;

public class OrderStarRatingActivity extends BaseActivity {

    /**
     * Order number taken from the order_num extra and sent with the comment to identify the order.
     */
    private String order_num;
    private int position;
    EditText commentText;
    /**
     * Half of the star view's value; it stays 0 until the user first changes the stars.
     */
    private int rating;

    private String rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_star_rating );
        setTitle( "评价" );

        order_num = getIntent().getExtras().getString( "order_num" );
        position = getIntent().getIntExtra( "position", -1 );
        initView();
    }

    private void initView() {

        StarRatingView star_rating_view = (StarRatingView) findViewById( R.id.star_rating_view );
        star_rating_view.setOnRateChangeListener( new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int value) {
                // Integer division halves the raw value, so 7 becomes 3 and 1 becomes 0, which
                // canSubmitComment then rejects as no rating.
                rating = value / 2;
            }
        } );
        commentText = (EditText) findViewById( R.id.comment_text );

        Button btnComment = (Button) findViewById( R.id.submit_comment );
        btnComment.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( canSubmitComment() ){
                    submitComment();
                }
            }
        } );
    }

    /**
     * Checks the rating first and the comment second, showing one error toast for the first
     * failure. Only when both pass does it set rate, so submitComment must run only after a true
     * result.
     */
    private boolean canSubmitComment() {
        boolean can = false;
        if( rating <= 0 ){
            ToastHelper.makeErrToast( "您还没有打分哦!" );
        }else {
            if( commentText.getText() == null || commentText.getText().toString().length() == 0 ){
                ToastHelper.makeErrToast( "您还没有填写评论哦!" );
            }else {
                rate = String.valueOf( rating );
                can = true;
            }
        }
        return can;
    }

    private void submitComment() {

        OrderManager.commentOrder( order_num, commentText.getText().toString(), rate, new HttpCallBack<String>( new TypeReference<String>() {
        } ) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse( result );
                ToastHelper.makeToast( "评论成功!" );

                // The position extra is echoed back in the result, or -1 if none was given.
                Intent intent = new Intent();
                intent.putExtra( "position", position );
                setResult( RESULT_OK, intent );
                finish();
            }
        } );

    }

}
