/*
 * Stand-in for uCrop's crop screen (see UCrop.java): crops the centre of the source image to the
 * aspect ratio, scales it down to the maximum size, writes it to the output file URI and returns
 * RESULT_OK with that URI, or RESULT_CANCELED when the image can't be read or written.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap source;
            try (InputStream in = getContentResolver().openInputStream(input)) {
                source = BitmapFactory.decodeStream(in);
            }
            float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
            float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                // The largest centred region with the requested ratio.
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
            int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
            int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
            if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
                float scale = Math.min((float) maxX / width, (float) maxY / height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * scale), Math.round(height * scale), true);
            }
            String format = intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT);
            int quality = intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
            // The destination is a file URI, as uCrop's callers give it.
            try (OutputStream out = new FileOutputStream(output.getPath())) {
                cropped.compress(format != null ? Bitmap.CompressFormat.valueOf(format) : Bitmap.CompressFormat.JPEG, quality, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output).setData(output));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
