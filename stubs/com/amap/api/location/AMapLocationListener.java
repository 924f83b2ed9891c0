package com.amap.api.location;

/** Stand-in for AMap location: where a fix is reported. */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
