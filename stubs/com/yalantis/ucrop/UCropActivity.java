/*
 * Crops at once without uCrop's interactive screen: the widest centred window of the ratio, only
 * scaled down, JPEG at quality 90.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Replacement for uCrop's screen: the centre of the source in the asked ratio, scaled to fit the
 * largest result size, written as JPEG to the output.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra("source");
        Uri output = getIntent().getParcelableExtra("output");
        float ratio = getIntent().getFloatExtra("ratio", 1f);
        int maxWidth = getIntent().getIntExtra("maxWidth", 480);
        int maxHeight = getIntent().getIntExtra("maxHeight", 480);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = Math.min(bitmap.getWidth(), (int) (bitmap.getHeight() * ratio));
            int height = (int) (width / ratio);
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
            float scale = Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height));
            Bitmap result = Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), true);
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, getIntent());
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
