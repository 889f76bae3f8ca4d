/*
 * Shows, once at creation, the shared LocationManager.STATUS code and the latest fix held by
 * WandaLocationManager. The fix appears as latitude, longitude and a time to the second. The
 * screen neither starts location nor refreshes.
 */
package com.mirero.component.location;

import android.os.Bundle;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.component.location.model.WandaLocation;
import com.mirero.component.location.model.manager.LocationManager;
import com.mirero.component.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 定位调试：显示定位状态和最近一次定位
 */
public class LocationDebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_debug);
        setTitle("定位调试");
        TextView info = (TextView) findViewById(R.id.location_debug_info);
        StringBuilder builder = new StringBuilder();
        // STATUS is printed as the raw int, e.g. 1 after a fix has arrived and -1 before start or
        // after stop.
        builder.append("状态: ").append(LocationManager.STATUS).append('\n');
        WandaLocation location = WandaLocationManager.getInstance().getLocation();
        if (location == null) {
            builder.append("暂无定位");
        } else {
            builder.append("纬度: ").append(location.getLatitude()).append('\n')
                    .append("经度: ").append(location.getLongitude()).append('\n')
                    .append("时间: ").append(new SimpleDateFormat(DateUtil.DATE_TIME_FORMAT_SECOND, Locale.CHINA)
                    .format(new Date(location.getTime())));
        }
        info.setText(builder.toString());
    }
}
