/*
 * Keeps Baidu map markers in step with MapItem objects. add draws a marker and a circle of radius
 * CAN_DIG_DISTANCE around it, then wraps marker, circle and item in one MarkInfo that is stored in
 * two maps: one keyed by item (type plus id) and one keyed by marker. The item map lets update
 * move a shown marker and its circle and lets remove take it off the map. The marker map lets
 * getMapItem turn a Marker back into its item. The icon is chosen from the item's type, and
 * players are drawn only after their head image has loaded.
 */
package com.mirero.ChenHuiWan.home.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.model.FixMark;
import com.mirero.ChenHuiWan.home.model.MarkInfo;
import com.mirero.ChenHuiWan.treasure.model.MapItem;
import com.mirero.ChenHuiWan.treasure.util.MarkShopType;
import com.mirero.ChenHuiWan.treasure.util.MarkType;
import com.mirero.common.image.ImageLoadListener;
import com.mirero.component.constants.Logs;
import com.mirero.component.helper.ImageHelper;
import com.mirero.component.location.model.WandaLocation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * MarkType and MarkShopType are implemented so that their constants, such as BOX, PLAYER or
 * CosmoLady, can be used unqualified in the switches below.
 */
public class WandaMarker implements Serializable, IMarkControl, MarkType, MarkShopType {

    /**
     * Descriptors are built once per instance and shared by every marker of that kind; secret and
     * dig load the same drawable.
     */
    private BitmapDescriptor man = BitmapDescriptorFactory.fromResource(R.drawable
            .ic_map_man);
    private BitmapDescriptor woman = BitmapDescriptorFactory.fromResource(R.drawable
            .ic_map_woman);
    private BitmapDescriptor secret = BitmapDescriptorFactory.fromResource(R.drawable
            .ic_dig_point);
    private BitmapDescriptor box = BitmapDescriptorFactory.fromResource(R.drawable
            .ic_map_box);

    /**
     * Fallback icon returned by getShopIcon when the item's sub type matches no case.
     */
    private BitmapDescriptor shop = BitmapDescriptorFactory.fromResource(R.drawable
            .ic_box_point);
    private BitmapDescriptor dig = BitmapDescriptorFactory.fromResource(R.drawable
            .ic_dig_point);

    private BitmapDescriptor danmaku = BitmapDescriptorFactory.fromResource(R.drawable
            .ic_map_danmaku);

    /**
     * Icon for a fixed BOX item, which add places at the FixMark's coordinates.
     */
    private BitmapDescriptor offset = BitmapDescriptorFactory.fromResource(R.drawable
            .out_box);
    private IMarkControl.CanDigListener listener;
    /**
     * itemMap and markMap hold the same MarkInfo objects under different keys; the private add and
     * remove methods change both together.
     */
    private Map<String, MarkInfo> itemMap;
    private Map<String, MarkInfo> markMap;

    private BaiduMap mBaiduMap;
    private Context context;

    public WandaMarker(BaiduMap mBaiduMap, Context context) {
        itemMap = new HashMap<>();
        markMap = new HashMap<>();

        this.mBaiduMap = mBaiduMap;
        this.context = context;
    }

    /**
     * Returns null for an item that was never added or was removed, and for a player whose head
     * image has not yet loaded.
     */
    private Marker getMarker(MapItem item) {
        MarkInfo info = itemMap.get(getItemKey(item));
        if (info == null) return null;
        else return info.getMarker();
    }

    /**
     * Precondition: the item's key is in itemMap; update only calls this after getMarker found a
     * marker for the same key.
     */
    private Overlay getOverlay(MapItem item) {
        return itemMap.get(getItemKey(item)).getOverlay();
    }

    /**
     * The key is the type's string form followed by the id. Adding the same item again yields the
     * same key, so the new MarkInfo replaces the old one in itemMap.
     */
    private String getItemKey(MapItem item) {
        return item.getType() + item.getId();
    }
    /**
     * A lookup only finds an entry when the Marker passed in has the same hashCode as the one
     * stored by add.
     */
    private String getMarkKey(Marker marker) {
        return marker.hashCode() + "";
    }

    @Override
    public MapItem getMapItem(Marker marker) {
        return markMap.get(getMarkKey(marker)).getItem();
    }

    private MarkInfo getMarkInfo(MapItem item) {
        return itemMap.get(getItemKey(item));
    }

    private MarkInfo getMarkInfo(Marker marker) {
        return markMap.get(getMarkKey(marker));
    }

    @Override
    public void update(MapItem item) {
        Marker marker = getMarker(item);
        // An item that is not drawn is left alone, so update cannot be used to create a marker.
        if (marker == null) return;//地图上没有该点
        LatLng newLng = new LatLng(item.getLatitude(), item.getLongitude());
        marker.setPosition(newLng);

        // A circle cannot be moved in place, so a new one is drawn at the new position and the old
        // one is then taken off the map.
        Overlay overlay = getOverlay(item);
        if (overlay == null) return;
        OverlayOptions ooCircle = new CircleOptions()
                .fillColor(0x2015b5c2)//透明颜色
                .center(newLng)
                .stroke(new Stroke(1, 0xaa15b5c2))
                .radius(CAN_DIG_DISTANCE);
        Overlay overlayNew = mBaiduMap.addOverlay(ooCircle);
        overlay.remove();
        // itemMap and markMap share this MarkInfo, so setting the new overlay here updates what
        // both maps see.
        MarkInfo info = getMarkInfo(item);
        info.setOverlay(overlayNew);

    }

    @Override
    public void remove(MapItem item) {
        MarkInfo info = getMarkInfo(item);
        // An unknown item is ignored, so removing twice does no harm.
        if (info == null) return;
        remove(info);
    }

    /**
     * Items with no id are skipped, because the id is part of the item key. The marker is placed
     * at the item's own coordinates, except for a fixed BOX item, which uses the FixMark's
     * coordinates.
     */
    @Override
    public void add(FixMark fixMark) {
        MapItem item = fixMark.getItem();
        if (item == null || item.getId() == null) return;
        LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
        Logs.defaults.d("MapItem--->LA:%s   LO:%s", item.getLatitude(), item.getLongitude());
        if (fixMark.isFixed() && item.getType() == BOX) {
            latLng = new LatLng(fixMark.getLatitude(), fixMark.getLongitude());
        }
        // Every marker made here uses zIndex 9 and cannot be dragged.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .zIndex(9)
                .draggable(false);

        Overlay overlay;

        OverlayOptions ooCircle = new CircleOptions()
                .fillColor(0x2015b5c2)//透明颜色
                .center(latLng)
                .stroke(new Stroke(1, 0xaa15b5c2))
                .radius(CAN_DIG_DISTANCE);
        // The circle is added before the switch; for a PLAYER item it is taken off again, as
        // addPlayer later draws and tracks a circle of its own.
        overlay = mBaiduMap.addOverlay(ooCircle);

        // A type that matches no case leaves no icon on markerOptions, but the marker is still
        // added and registered.
        switch (item.getType()) {
            case PLAYER:
                // The player's circle is dropped here. addPlayer draws its own circle and
                // registers the player later, so until then getMarker returns null for that item
                // and update does nothing.
                overlay.remove();
                initPlayerMarker(item);
                return;
            case BOX:
                if (fixMark.isFixed()) {
                    markerOptions.icon(offset);
                } else {
                    markerOptions.icon(box);
                }
                break;
            case SHOP:
                // Besides choosing the icon, this also shows an info window with the shop's name
                // over the marker.
                initShopMarker(item, markerOptions);
                break;
            case DIG:
                markerOptions.icon(dig);
                break;
            case BARRAGE:
                markerOptions.icon(danmaku);
                break;
            case SECRET:
                markerOptions.icon(secret);
                break;
        }

        // The cast holds because markerOptions describes a marker.
        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
        MarkInfo markInfo = new MarkInfo(marker, overlay, item);
        add(markInfo);
    }

    /**
     * Called only from the image-load callback, with the view whose icon is already set. Unlike
     * add, the circle drawn here stays on the map and is kept in the MarkInfo.
     */
    private void addPlayer(MapItem item, View view) {
        LatLng latLng = new LatLng(item.getLatitude(), item.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .zIndex(9)
                .draggable(false);

        Overlay overlay;

        OverlayOptions ooCircle = new CircleOptions()
                .fillColor(0x2015b5c2)//透明颜色
                .center(latLng)
                .stroke(new Stroke(1, 0xaa15b5c2))
                .radius(CAN_DIG_DISTANCE);
        overlay = mBaiduMap.addOverlay(ooCircle);

        // The marker icon is built from the inflated layout, which shows the sex background and
        // the loaded head image.
        markerOptions.icon(BitmapDescriptorFactory.fromView(view));


        Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
        MarkInfo markInfo = new MarkInfo(marker, overlay, item);
        add(markInfo);
    }

    private void initShopMarker(MapItem item, MarkerOptions markerOptions) {
        markerOptions.icon(getShopIcon(item));
        Button button = new Button(context);
        button.setTextColor(Color.RED);
        button.setBackgroundResource(R.drawable.popup);
        button.setText(item.getName());
        //创建InfoWindow用于显示再Marker的顶部
        LatLng pt = new LatLng(item.getLatitude(), item.getLongitude());
        // The window is anchored at the item's coordinates with a vertical offset of -30.
        InfoWindow mInfoWindow = new InfoWindow(button, pt, -30);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private BitmapDescriptor getShopIcon(MapItem item){
        // Each matching sub type creates a new descriptor on every call; any other sub type falls
        // back to the shared shop icon.
        BitmapDescriptor shop = this.shop;
        switch (item.getSub_type()){
            case CosmoLady:
                shop = BitmapDescriptorFactory.fromResource(R.drawable.shop_type_1);
                break;
            case Baihuo:
                shop = BitmapDescriptorFactory.fromResource(R.drawable.shop_type_2);
                break;
            case Entertainment:
                shop = BitmapDescriptorFactory.fromResource(R.drawable.shop_type_3);
                break;
            case Life:
                shop = BitmapDescriptorFactory.fromResource(R.drawable.shop_type_4);
                break;
            case Food:
                shop = BitmapDescriptorFactory.fromResource(R.drawable.shop_type_5);
                break;
            case HotelTourism:
                shop = BitmapDescriptorFactory.fromResource(R.drawable.shop_type_6);
                break;
            case Sport:
                shop = BitmapDescriptorFactory.fromResource(R.drawable.shop_type_7);
                break;
            case Learn:
                shop = BitmapDescriptorFactory.fromResource(R.drawable.shop_type_8);
                break;
        }
        return shop;
    }

    private void initPlayerMarker(final MapItem item) {
        final View root = LayoutInflater.from(context).inflate(R.layout.item_marker, null, false);
        final View background = root.findViewById(R.id.treasure_layout);
        // Sex 0 selects the man background; any other value selects the woman background.
        background.setBackgroundResource(item.getSex() == 0?R.drawable.ic_map_man:R.drawable.ic_map_woman);
        final ImageView icon = (ImageView) root.findViewById(R.id.treasure_icon);
        // addPlayer runs only in onLoadSuccess. If the image fails to load, the player is never
        // drawn or registered.
        ImageHelper.displayImage(icon, item.getHead(), new ImageLoadListener() {
            @Override
            public void onLoadSuccess(View view, Bitmap loadedImage) {
                icon.setImageBitmap(loadedImage);
                addPlayer(item, root);
            }

            @Override
            public void onProgressUpdate(int current, int total) {

            }

            @Override
            public void onLoadFail(String failDescription, View view, Throwable cause) {

            }
        });
    }

    private void remove(MarkInfo info) {
        // Both keys are read from the MarkInfo so that the entries in both maps are removed
        // together.
        String itemKey = getItemKey(info.getItem());
        String markerKey = getMarkKey(info.getMarker());
        info.remove();
        markMap.remove(markerKey);
        itemMap.remove(itemKey);
    }

    /**
     * The same MarkInfo goes into both maps so that lookups by item and by marker stay consistent.
     */
    private void add(MarkInfo info) {
        String itemKey = getItemKey(info.getItem());
        String markerKey = getMarkKey(info.getMarker());
        markMap.put(markerKey, info);
        itemMap.put(itemKey, info);
    }

    /**
     * Uses the spherical law of cosines with R = 6371 km and returns whole metres. Example: two
     * points on the equator 0.001° of longitude apart give 0.001 × π/180 ≈ 1.745e-5 rad, which
     * times 6371 is about 0.1112 km, returned as 111.
     */
    private int getDistance(LatLng location, LatLng mark) {
        double lat1 = (Math.PI / 180) * location.latitude;
        double lat2 = (Math.PI / 180) * mark.latitude;
        double lon1 = (Math.PI / 180) * location.longitude;
        double lon2 = (Math.PI / 180) * mark.longitude;
        double R = 6371; // 地球半径
        //两点间距离 km，如果想要米的话，结果*1000就可以了
        double d = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * R;
        // Converts km to metres; the cast to int drops the fraction.
        return (int) (d * 1000);
    }

    @Override
    public void setCanDigListener(CanDigListener listener) {
        this.listener = listener;
    }

    @Override
    public void noticeLocationChanged(WandaLocation location) {
        if (listener != null && markMap.size() == 0) {}
    }

    /**
     * This is in metres, compared against getDistance results; each mark's circle has this radius.
     */
    private static final int CAN_DIG_DISTANCE = 80;

}
