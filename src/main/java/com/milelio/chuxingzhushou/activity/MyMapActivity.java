/*
 * Shows a Google Maps view centred on the current address from LogicFace.addressBean at zoom 14,
 * with one MapOverlay built from the "point" extra. It registers itself as
 * LogicFace.currentActivity, handles the back key the same way as the other pages, and clears the
 * overlay when it is destroyed.
 */
package com.milelio.chuxingzhushou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.Overlay;
import com.milelio.chuxingzhushou.R;
import com.milelio.chuxingzhushou.logic.LogicFace;
import com.milelio.chuxingzhushou.tools.DialogUtil;

import java.util.List;

/**
 * 地图页面
 * 
 */
public class MyMapActivity extends MapActivity
{
    // 地图视图
    public com.google.android.maps.MapView mapView;
    // 地图覆盖层
    MapOverlay mapOverlay;
    // 传入的坐标点字符串
    public String data;
    // 当前地图中心点
    public GeoPoint point;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);
        // While this is set, SearchListActivity's timeout handler sees another page in front and
        // shows no timeout toast.
        LogicFace.currentActivity = this;

        Intent intent = getIntent();
        // The extra holds "[lat,lon]" groups joined by colons, as SearchListActivity builds them;
        // this class passes it to MapOverlay unparsed.
        data = intent.getStringExtra("point");
        //获取地图视图
        mapView = (com.google.android.maps.MapView)findViewById(R.id.map);
        //设置缩放控制器
        mapView.setBuiltInZoomControls(true);
        //缩放级别
        mapView.getController().setZoom(14);
        //获取当前定位
        point = getCurrentGeoPoint();
        mapView.getController().animateTo(point);
        //预加载地图
        mapView.preLoad();
        mapOverlay = new MapOverlay(this, data);
        List<Overlay> listOfOverlays = mapView.getOverlays();
        // Clearing first leaves the new overlay as the only one on the map.
        listOfOverlays.clear();
        listOfOverlays.add(mapOverlay);
    }

    @Override
    protected boolean isRouteDisplayed()
    {
        // MapActivity requires this answer; no route is drawn on this map.
        return false;
    }

    // 获取当前定位点
    private GeoPoint getCurrentGeoPoint()
    {
        // GeoPoint takes microdegrees: 39.9042 becomes 39904200.0 and then 39904200, because
        // intValue truncates toward zero.
        Double latitude = LogicFace.addressBean.latitude * 1E6;
        Double longitude = LogicFace.addressBean.longitude * 1E6;
        return new GeoPoint(latitude.intValue(), longitude.intValue());
    }

    // 返回点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // With LogicFace.listCount at 0 only the exit dialog opens and the key is consumed;
            // otherwise LogicFace.back() runs before the default handling.
            if (LogicFace.listCount == 0)
            {
                DialogUtil.backDialog(this);
                return true;
            }
            else
            {
                if (LogicFace.soundplayer != null)
                {
                    LogicFace.soundplayer.Play("single");
                }
                LogicFace.back();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The overlay is cleared after the activity's own teardown.
        mapOverlay.clear();
    }
    
}
