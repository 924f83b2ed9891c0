package com.joanzapata.pdfview.listener;

import android.graphics.Canvas;

/** Replacement for pdfview: drawing over a page. */
public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
