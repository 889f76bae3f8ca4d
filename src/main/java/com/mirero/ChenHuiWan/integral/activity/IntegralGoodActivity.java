/*
 * Sets up a screen with an underlined rule text and a list backed by IntegralGoodAdapter. onCreate
 * builds both through initView, and setData can then fill the adapter.
 */
package com.mirero.ChenHuiWan.integral.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.integral.adapter.IntegralGoodAdapter;
import com.mirero.ChenHuiWan.integral.model.IntegralGood;

import java.util.ArrayList;
import java.util.List;

public class IntegralGoodActivity extends BaseActivity {
    private IntegralGoodAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_good);
        initView();
    }

    private void initView(){
        TextView integralRule = (TextView) findViewById(R.id.integral_rule);
        assert integralRule != null;
        // setFlags replaces all paint flags, which also clears anti-aliasing, so the next line
        // turns it back on.
        integralRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        integralRule.getPaint().setAntiAlias(true);

        ListView integralList = (ListView) findViewById(R.id.integral_good_list);
        // The adapter is created here, so setData only works after initView has run.
        adapter = new IntegralGoodAdapter(this);
        assert integralList != null;
        integralList.setAdapter(adapter);
    }

    private void setData(){
        // Passes a new, empty list to the adapter.
        List<IntegralGood> list = new ArrayList<>();
        adapter.setData(list);
    }
}
