package com.joanzapata.pdfview.listener;

/** Replacement for pdfview: the page shown changed. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
