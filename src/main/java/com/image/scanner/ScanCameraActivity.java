/*
 * start passes the scan type as an intent extra, and onCreate shows it as text and wires the back
 * and capture buttons. capture asks a camera app for a photo, and onActivityResult shows the
 * returned thumbnail. The scan type is only displayed and never affects the capture.
 */
package com.image.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 拍照识物：按识别类型打开系统相机，拍下的照片显示在页面上
 */
public class ScanCameraActivity extends AppCompatActivity {

    private static final String EXTRA_SCAN_TYPE = "scan_type";
    /**
     * Tags the camera request so that onActivityResult can tell its result apart from others.
     */
    private static final int REQUEST_CAPTURE = 11;

    public static void start(Context context, String scanType) {
        context.startActivity(new Intent(context, ScanCameraActivity.class).putExtra(EXTRA_SCAN_TYPE, scanType));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_camera);
        String scanType = getIntent().getStringExtra(EXTRA_SCAN_TYPE);
        ((TextView) findViewById(R.id.tv_scan_type)).setText(scanType == null ? "" : scanType);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_capture).setOnClickListener(v -> capture());
    }

    private void capture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, the tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // Without EXTRA_OUTPUT, the camera app returns a small Bitmap under the data extra.
            // Any other value is ignored.
            Object photo = data.getExtras().get("data");
            if (photo instanceof Bitmap) {
                ((ImageView) findViewById(R.id.iv_photo)).setImageBitmap((Bitmap) photo);
            }
        }
    }
}
