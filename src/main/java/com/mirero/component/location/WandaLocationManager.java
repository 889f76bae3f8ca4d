/*
 * Lazily created singleton that requests updates from the GPS and network providers on the main
 * looper. It turns each Location into a WandaLocation, keeps it as the latest fix and sends it to
 * every registered listener. Listeners drive its life: each add restarts the requests, and
 * removing the last one stops them. Progress is published in the static LocationManager.STATUS
 * field, which other screens read.
 */
package com.mirero.component.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Looper;

import com.mirero.ChenHuiWan.App;
import com.mirero.component.listener.ReceiveLocationListener;
import com.mirero.component.location.model.WandaLocation;
import com.mirero.component.location.model.manager.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务：向系统 GPS 和网络定位请求位置，保存最近一次结果，并分发给各监听者。
 */
public class WandaLocationManager implements LocationListener {

    private static final String[] PROVIDERS = {
            android.location.LocationManager.GPS_PROVIDER,
            android.location.LocationManager.NETWORK_PROVIDER};
    /**
     * At least 2000 ms between updates per provider; the 0 passed as distance sets no minimum
     * movement.
     */
    private static final long MIN_TIME = 2000;

    private static WandaLocationManager instance;

    /**
     * Iterated through a copy on dispatch, so a listener may add or remove listeners inside its
     * own callback.
     */
    private final List<ReceiveLocationListener> listeners = new ArrayList<>();
    private WandaLocation location;

    public static WandaLocationManager getInstance() {
        if (instance == null) {
            instance = new WandaLocationManager();
        }
        return instance;
    }

    private android.location.LocationManager getSystemManager() {
        return (android.location.LocationManager) App.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 最近一次定位，没有时为 null
     */
    public WandaLocation getLocation() {
        return location;
    }

    public void addListener(ReceiveLocationListener listener) {
        // Duplicates are ignored, but startService still runs on every add. This re-requests
        // updates and resends the last known fix to all listeners.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        startService();
    }

    /**
     * 最后一个监听者移除后停止定位
     */
    public void removeListener(ReceiveLocationListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stopService();
        }
    }

    /**
     * (重新)开始定位；有上次已知位置时立即分发
     */
    public void startService() {
        android.location.LocationManager manager = getSystemManager();
        // Starts from no registered requests, so a restart never leaves earlier requests behind.
        manager.removeUpdates(this);
        try {
            Location last = null;
            // Providers the device lacks are skipped. With neither present, STATUS still becomes
            // locating but no update will come.
            List<String> all = manager.getAllProviders();
            for (String provider : PROVIDERS) {
                if (all.contains(provider)) {
                    Location known = manager.getLastKnownLocation(provider);
                    // Keeps the newer cached fix, e.g. a GPS fix at time 1000 loses to a network
                    // fix at time 2000.
                    if (known != null && (last == null || known.getTime() > last.getTime())) {
                        last = known;
                    }
                    manager.requestLocationUpdates(provider, MIN_TIME, 0, this, Looper.getMainLooper());
                }
            }
            LocationManager.STATUS = LocationManager.STATUS_LOCATING;
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException e) {
            // A missing location permission shows up as SecurityException, and every listener is
            // told through onReceiveFail.
            LocationManager.STATUS = LocationManager.STATUS_NO_PERMISSION;
            for (ReceiveLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveFail(LocationManager.STATUS);
            }
        }
    }

    public void stopService() {
        getSystemManager().removeUpdates(this);
        // Listeners stay registered, so the next add or startService resumes delivery to them.
        LocationManager.STATUS = LocationManager.STATUS_STOPPED;
    }

    @Override
    public void onLocationChanged(Location fix) {
        WandaLocation wandaLocation = new WandaLocation();
        wandaLocation.setLatitude(fix.getLatitude());
        wandaLocation.setLongitude(fix.getLongitude());
        wandaLocation.setTime(fix.getTime());
        // Stored before dispatch, so a listener calling getLocation sees this fix.
        location = wandaLocation;
        LocationManager.STATUS = LocationManager.STATUS_SUCCESS;
        for (ReceiveLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveSuccess(wandaLocation);
        }
    }
}
