/*
 * Plots two polylines, download and upload, from float samples held in two lists that setData
 * replaces wholesale. onDraw scales both series against one shared maximum so their heights are
 * comparable. drawLine then spreads each series evenly across the width, with the maximum at the
 * top edge and zero at the bottom. Nothing is drawn when no sample is above zero, and a series
 * with fewer than two samples is skipped.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 测速曲线：下载、上传两条折线，纵轴按两组采样的最大值缩放
 */
public class SpeedCurveView extends View {

    private final Paint downloadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint uploadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * These lists belong to the view; setData clears and refills them, so later changes to the
     * caller's lists do not alter the curve.
     */
    private final List<Float> download = new ArrayList<>();
    private final List<Float> upload = new ArrayList<>();

    public SpeedCurveView(Context context) {
        this(context, null);
    }

    public SpeedCurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 2 * getResources().getDisplayMetrics().density;
        downloadPaint.setStyle(Paint.Style.STROKE);
        downloadPaint.setStrokeWidth(stroke);
        downloadPaint.setColor(Color.parseColor("#417EF2"));
        uploadPaint.setStyle(Paint.Style.STROKE);
        uploadPaint.setStrokeWidth(stroke);
        uploadPaint.setColor(Color.parseColor("#27DDCB"));
    }

    public void setData(List<Float> downloadSamples, List<Float> uploadSamples) {
        download.clear();
        upload.clear();
        if (downloadSamples != null) download.addAll(downloadSamples);
        if (uploadSamples != null) upload.addAll(uploadSamples);
        invalidate();
    }

    /**
     * Returns the live internal list; edits made through it appear on the next redraw but do not
     * trigger one.
     */
    public List<Float> getDownload() {
        return download;
    }

    public List<Float> getUpload() {
        return upload;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float max = 0f;
        for (float v : download) max = Math.max(max, v);
        for (float v : upload) max = Math.max(max, v);
        // This also keeps drawLine from dividing by a zero maximum.
        if (max <= 0f) return;
        drawLine(canvas, download, max, downloadPaint);
        drawLine(canvas, upload, max, uploadPaint);
    }

    private void drawLine(Canvas canvas, List<Float> values, float max, Paint paint) {
        if (values.size() < 2) return;
        // One Path is shared by both series; reset drops the previous line before this one is
        // built.
        path.reset();
        // Samples are spaced width/(n-1) apart, so the first sits at x 0 and the last at the right
        // edge; with width 300 and 4 samples, x is 0, 100, 200 and 300.
        float step = getWidth() / (float) (values.size() - 1);
        for (int i = 0; i < values.size(); i++) {
            float x = i * step;
            // Canvas y grows downward, so the value is flipped: with height 200 and max 50, a
            // sample of 25 sits at y 100 and a sample of 50 at y 0.
            float y = getHeight() - getHeight() * values.get(i) / max;
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
    }
}
