package com.joanzapata.pdfview.listener;

/** Replacement for pdfview: the document's pages are shown. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
