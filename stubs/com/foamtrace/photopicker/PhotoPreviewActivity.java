package com.foamtrace.photopicker;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Replacement for photopicker's preview: the picture at "extra_current_item" of "extra_photos";
 * a tap shows the next one.
 */
public class PhotoPreviewActivity extends Activity {

    private ArrayList<String> photos;
    private int current;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra("extra_photos");
        current = getIntent().getIntExtra("extra_current_item", 0);
        image = new ImageView(this);
        image.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A tap steps on, wrapping from the last picture to the first; the library's
                // preview pages by swiping instead.
                current = (current + 1) % photos.size();
                show();
            }
        });
        setContentView(image);
        show();
    }

    private void show() {
        if (photos != null && current < photos.size()) {
            image.setImageBitmap(BitmapFactory.decodeFile(photos.get(current)));
        }
    }
}
