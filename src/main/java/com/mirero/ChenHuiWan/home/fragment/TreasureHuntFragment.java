/*
 * Shows the player's surroundings on a Baidu map with treasure markers, and wires the chat, dig,
 * bury-secret and scan buttons. Location fixes from LocationHelper recenter the camera and feed a
 * throttled position upload; each upload, scan or self-login response returns a MapUpdate, and
 * setData applies it to the marker controller. The map gesture listener and the location callback
 * share touched and lastMove, so the camera stops following the player while the user pans and for
 * 1.5 seconds afterwards. initView must run before initLocation, because removeMapUnUse and the
 * location callback use the map view and marker controller that initLocal creates.
 */
package com.mirero.ChenHuiWan.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ZoomControls;

import com.alibaba.fastjson.TypeReference;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.mirero.ChenHuiWan.App;
import com.mirero.ChenHuiWan.BaseFragment;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.activity.FriendsActivity;
import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.ChenHuiWan.common.service.PushManagerService;
import com.mirero.ChenHuiWan.home.dialog.BurySecretDialog;
import com.mirero.ChenHuiWan.home.dialog.DigDialog;
import com.mirero.ChenHuiWan.home.dialog.FoundBarrageDialog;
import com.mirero.ChenHuiWan.home.model.DigTime;
import com.mirero.ChenHuiWan.home.model.FixMark;
import com.mirero.ChenHuiWan.home.model.PushItem;
import com.mirero.ChenHuiWan.home.model.manager.HomeManager;
import com.mirero.ChenHuiWan.home.util.IMarkControl;
import com.mirero.ChenHuiWan.home.util.WandaMarker;
import com.mirero.ChenHuiWan.treasure.model.MapItem;
import com.mirero.ChenHuiWan.treasure.model.MapUpdate;
import com.mirero.ChenHuiWan.treasure.util.MarkType;
import com.mirero.ChenHuiWan.user.activity.OtherUserDetailActivity;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.listener.ReceiveLocationListener;
import com.mirero.component.location.CheckPermissionUtils;
import com.mirero.component.location.LocationHelper;
import com.mirero.component.location.MyOrientationListener;
import com.mirero.component.location.model.WandaLocation;
import com.mirero.component.util.CheckUpdateUtil;

import java.util.List;

public class TreasureHuntFragment extends BaseFragment implements MarkType {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Latest heading reported by the orientation listener; handlerPosition passes it as the
     * direction of the own-position dot, and it stays 0 until the first sensor report.
     */
    private float mLastX;
    /**
     * Created in initLocal; resolves clicked markers to their MapItem and receives every location
     * fix that is not blocked by a gesture.
     */
    private IMarkControl wandaMarker;
    /**
     * Stays null until location permission is granted, which is why every lifecycle method checks
     * it before use.
     */
    private LocationHelper helper;
    private ImageButton btnDig;

    private MyOrientationListener myOrientationListener;

    /**
     * Icon for the own-position dot; it is installed only on the first fix that reaches
     * handlerPosition.
     */
    private BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.ic_mine_position);

    private boolean isFirstLoad = true;

    /**
     * True from the start of a map gesture until it finishes; while it is set, the location
     * callback returns at once, so recentering, marker notification and upload are all skipped.
     */
    private boolean touched = false;
    /**
     * Time in milliseconds of the last map status change; fixes recenter the camera only when more
     * than 1500 ms have passed since this time.
     */
    private long lastMove = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_treasure_hunt, container, false);
        initView(view);
        initLocation();
        // For a self-login user the server is asked to reset the markers, and the returned
        // MapUpdate is drawn through setData.
        if (UserHelper.getUser().isSelfLogin()) {
            selfLogin();
        }
        // The update-check callback ignores its result.
        checkUpdate();
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.home_treasure_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getBaseActivity(), FriendsActivity.class));
            }
        });
        btnDig = (ImageButton) view.findViewById(R.id.home_treasure_dig);
        btnDig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dig();
            }
        });

        view.findViewById(R.id.home_treasure_secret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BurySecretDialog dialog = new BurySecretDialog();
                dialog.show(getChildFragmentManager());
            }
        });

        view.findViewById(R.id.home_treasure_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scan();
            }
        });
        initLocal(view);
    }

    private void checkUpdate() {
        new CheckUpdateUtil(getActivity(), true) {
            @Override
            public void isUpdate(boolean isUpdate) {

            }
        };
    }

    private void startPushService() {
        Intent intent = new Intent(App.getContext(), PushManagerService.class);
        App.getContext().startService(intent);
    }

    private void getPushList() {
        CommonManager.getPushMessageList(new HttpCallBack<List<PushItem>>(new TypeReference<List<PushItem>>() {
        }) {
            @Override
            public void onResponse(ResultContainer<List<PushItem>> result) {
                super.onResponse(result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Creates the helper only after permission is granted; no start call is made here, and the
     * start calls in this class are in onResume and onHiddenChanged.
     */
    private void initLocation() {
        CheckPermissionUtils.checkLocPermission(getBaseActivity(), new CheckPermissionUtils.PermissionRequestCallback() {
            @Override
            public void hasPermission() {
                helper = new LocationHelper();
                helper.setReceiverLocationListener(new ReceiveLocationListener() {
                    @Override
                    public void onReceiveSuccess(WandaLocation location) {
                        if (touched) {//如果地图被滑动，则地图不再移动。
                            return;
                        }
                        // Example: with lastMove at 10,000 ms and a fix at 11,000 ms the
                        // difference is 1000, so the camera is not recentered, but the marker
                        // notification and move still run.
                        long now = System.currentTimeMillis();
                        if (now - lastMove > 1500) {
                            handlerPosition(location);
                        }
                        wandaMarker.noticeLocationChanged(location);

                        // move decides on its own whether enough time has passed to upload this
                        // fix.
                        move(location);
                    }

                    @Override
                    public void onReceiveFail(int code) {

                    }
                });
            }

            @Override
            public void noPermission() {
                ToastHelper.makeToast("请打开定位权限！");
            }
        });
        // Runs whatever the permission outcome, and needs mMapView, which initView has already
        // set.
        removeMapUnUse();

    }

    private static final int TRUE = 1;
    private static final int FALSE = 0;

    private void initLocal(View view) {
        mMapView = (MapView) view.findViewById(R.id.baidu_map_view);
        mBaiduMap = mMapView.getMap();
        // Setting both the minimum and maximum zoom level to 18 locks the zoom, so gestures can
        // pan the map but cannot zoom it.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setMaxAndMinZoomLevel(18, 18);
        mBaiduMap.setMyLocationEnabled(true);
        initOverlay();
        // The listener returns true whether or not the marker resolved to an item.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Null when the marker is not one the controller tracks; such clicks are ignored.
                MapItem item = wandaMarker.getMapItem(marker);
                if (item != null) {
                    switch (item.getType()) {
                        // A player opens the user detail screen and a barrage point the barrage
                        // dialog. Both pass the item id as "id". All other types do nothing.
                        case PLAYER:
                            Intent intent = new Intent(getContext(), OtherUserDetailActivity.class);
                            intent.putExtra("id", item.getId());
                            startActivity(intent);
                            break;
                        case BARRAGE:
                            FoundBarrageDialog dialog = new FoundBarrageDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", item.getId());
                            dialog.setArguments(bundle);
                            dialog.show(getChildFragmentManager());
                            break;
                        default:
                            break;

                    }
                }
                return true;
            }
        });

        // Every phase of a map gesture refreshes lastMove, so the 1500 ms pause counts from the
        // end of the gesture, not its start.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                touched = true;
                lastMove = System.currentTimeMillis();
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                lastMove = System.currentTimeMillis();
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                touched = false;
                lastMove = System.currentTimeMillis();

            }
        });

        // The controller is built after the listeners are registered but before any fix can use
        // it; its can-dig callback ignores the flag.
        wandaMarker = new WandaMarker(mBaiduMap, getContext());
        wandaMarker.setCanDigListener(new IMarkControl.CanDigListener() {
            @Override
            public void canDig(boolean isCanDig) {
            }
        });
    }

    private void updateMark(MapItem item) {
        wandaMarker.update(item);
    }

    private void deleteMark(MapItem item) {
        wandaMarker.remove(item);
    }

    /**
     * Server items are wrapped in a FixMark before the controller receives them.
     */
    private void addMark(FixMark fixMark) {
        wandaMarker.add(fixMark);
    }

    public void initOverlay() {
    }

    private long lastUploadLocation = 0;

    /**
     * Creates and starts the orientation listener lazily on the first call; after that, onPause,
     * onResume and onDetach stop and start it.
     */
    private void handlerPosition(WandaLocation location) {
        if (myOrientationListener == null) {
            myOrientationListener = new MyOrientationListener(getActivity());
            myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                @Override
                public void onOrientationChanged(float x) {
                    mLastX = x;
                }
            });
            myOrientationListener.start();
        }

        // The location configuration with the custom icon is applied only once, even though the
        // camera is recentered on every call.
        if (isFirstLoad) {
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, bitmapDescriptor);
            mBaiduMap.setMyLocationConfigeration(configuration);
        }

        // LatLng takes latitude first, then longitude, matching the order of the MyLocationData
        // builder below.
        LatLng minePosition = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(minePosition);
        mBaiduMap.setMapStatus(status);
        isFirstLoad = false;

        MyLocationData data = new MyLocationData.Builder().direction(mLastX).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
        mBaiduMap.setMyLocationData(data);
    }

    /**
     * Stops location updates, turns off the location layer and destroys the map view; mBaiduMap
     * and mMapView are assumed set by onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (helper != null) {
            helper.onDestroy();
        }
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Looks for a ZoomControls child of the map view and hides it, then repeats the same search.
     */
    private void removeMapUnUse() {
        int childCount = mMapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        if (zoom != null) {
            zoom.setVisibility(View.GONE);
        }

        int count = mMapView.getChildCount();
        View scale = null;
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                scale = child;
                break;
            }
        }
        if (scale != null) {
            scale.setVisibility(View.GONE);
        }
        // The compass is turned on while the other default map controls are removed or hidden.
        UiSettings mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(true);
        // Removes whichever child sits at index 1, and relies on the map view having at least two
        // children at this point.
        mMapView.removeViewAt(1);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
    }

    /**
     * Uploads the position at most once every 15 seconds. Example: with the last upload at 0 ms, a
     * fix at 14,000 ms is skipped and a fix at 15,000 ms is sent.
     */
    private void move(WandaLocation location) {
        final long now = System.currentTimeMillis();
        if (now - lastUploadLocation >= 1000 * 15) {
            double longitude = location.getLongitude();
            double latitude = location.getLatitude();
            // Coordinates are sent as strings built by concatenation.
            HomeManager.playerMover(latitude + "", longitude + "", new HttpCallBack<MapUpdate>(new TypeReference<MapUpdate>() {
            }) {
                @Override
                public void onResponse(ResultContainer<MapUpdate> result) {
                    super.onResponse(result);
                    // The time stored is the one captured before the request, and it is stored
                    // only when a response arrives. A request with no response leaves the old
                    // time, so the next fix sends again, and fixes that arrive while a request is
                    // pending also send.
                    lastUploadLocation = now;
                    MapUpdate mapUpdate = result.getData();
                    // The server's reply to the upload is a map diff, applied to the markers right
                    // away.
                    setData(mapUpdate);
                }
            });
        }
    }

    private void dig() {
        getDigTime();
    }

    /**
     * Shows the loading indicator before the request; onFinish hides it, and the dialog is opened
     * only on a response.
     */
    private void getDigTime() {
        showLoading();
        HomeManager.getDigTime(new HttpCallBack<DigTime>(new TypeReference<DigTime>() {
        }) {
            @Override
            public void onResponse(ResultContainer<DigTime> result) {
                super.onResponse(result);
                DigTime digTime = result.getData();
                DigDialog digDialog = new DigDialog();
                Bundle bundle = new Bundle();
                // The dialog reads the server's dig time from the "time" int argument.
                bundle.putInt("time", digTime.getTime());
                digDialog.setArguments(bundle);
                digDialog.show(getChildFragmentManager());
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    /**
     * Location updates stop while the fragment is hidden and restart when it is shown; the
     * orientation listener is left running here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (helper != null) {
            if (hidden) {
                helper.onDestroy();
            } else {
                helper.start();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The orientation listener is stopped here and on detach, and started again in onResume.
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        // The helper's onDestroy serves as its stop call; onResume calls start again.
        if (helper != null) {
            helper.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (myOrientationListener != null) {
            myOrientationListener.start();
        }
        if (helper != null) {
            helper.start();
        }
    }

    /**
     * Repeats the onPause shutdown so that both listeners are stopped when the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (myOrientationListener != null) {
            myOrientationListener.stop();
        }
        if (helper != null) {
            helper.onDestroy();
        }
    }

    /**
     * Requests a fresh map diff around the player and draws it; the loading indicator is cleared
     * in onFinish.
     */
    private void scan() {
        showLoading();
        HomeManager.scan(new HttpCallBack<MapUpdate>(new TypeReference<MapUpdate>() {
        }) {
            @Override
            public void onResponse(ResultContainer<MapUpdate> result) {
                MapUpdate mapUpdate = result.getData();
                setData(mapUpdate);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }

    private void selfLogin() {
        showLoading();
        HomeManager.selfResetMarker(new HttpCallBack<MapUpdate>(new TypeReference<MapUpdate>() {
        }) {
            @Override
            public void onResponse(ResultContainer<MapUpdate> result) {
                MapUpdate mapUpdate = result.getData();
                setData(mapUpdate);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }


    /**
     * Applies a server map diff in a fixed order: updates first, then deletions, then additions.
     * Any list that is null is skipped.
     */
    private void setData(MapUpdate data) {
        List<MapItem> items = data.getAdd();
        List<MapItem> update = data.getUpdate();
        if (update != null) {
            for (MapItem mapItem : update) {
                updateMark(mapItem);
            }
        }
        List<MapItem> delete = data.getDel();
        if (delete != null) {
            for (MapItem mapItem : delete) {
                deleteMark(mapItem);
            }
        }
        if (items != null) {
            for (MapItem item : items) {
                addMark(getFixMark(item));
            }
        }
    }

    private FixMark getFixMark(MapItem item) {
        return new FixMark(item);
    }

}
