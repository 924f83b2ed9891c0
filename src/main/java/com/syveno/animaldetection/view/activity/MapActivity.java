/*
 * Reads the device position once and lets the user confirm or edit it. onCreate builds the AMap
 * location client and starts it. The listener writes the first error-free fix into the latitude
 * and longitude fields and then stops the client. The confirm button returns whatever the three
 * fields hold at that moment.
 */
package com.syveno.animaldetection.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.syveno.animaldetection.R;

/**
 * 选点: a place as latitude and longitude, starting from the phone's fix, and its address as the
 * user names it; they come back as the "Latitude", "Longitude" and "adress" texts.
 */
public class MapActivity extends Activity {

    /**
     * Lives from onCreate to onDestroy; the listener stops it after one fix, and onDestroy
     * releases it.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        final EditText latitude = (EditText) findViewById(R.id.map_latitude);
        final EditText longitude = (EditText) findViewById(R.id.map_longitude);
        final EditText address = (EditText) findViewById(R.id.map_address);
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location or a non-zero error code is ignored and the client keeps
                // running, so the fields stay empty or keep what the user typed until a good fix
                // arrives.
                if (location != null && location.getErrorCode() == 0) {
                    latitude.setText(String.valueOf(location.getLatitude()));
                    longitude.setText(String.valueOf(location.getLongitude()));
                    // Stopping after the first good fix keeps later fixes from overwriting
                    // coordinates the user has since edited.
                    locationClient.stopLocation();
                }
            }
        });
        locationClient.startLocation();
        findViewById(R.id.map_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Values are sent as trimmed strings, not numbers, so an empty field comes back as
                // an empty string.
                data.putExtra("Latitude", latitude.getText().toString().trim());
                data.putExtra("Longitude", longitude.getText().toString().trim());
                data.putExtra("adress", address.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The client is released before super.onDestroy(), whether or not a fix ever arrived.
        locationClient.onDestroy();
        super.onDestroy();
    }
}
