/*
 * Builds a spannable copy of a text in which each occurrence of a search text is coloured with a
 * colour resource. The constructor only stores the inputs. fillColor does the work, so it must run
 * before getResult, which returns null until then or when fillColor bailed out on blank input.
 */
package com.syveno.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 高亮: colours each place where the searched text stands in the whole text.
 */
public class StringFormatUtil {

    private final Context context;
    private final String wholeStr;
    private final String highlightStr;
    private final int colorId;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorId) {
        this.context = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.colorId = colorId;
    }

    /**
     * Null when either text is empty.
     */
    public StringFormatUtil fillColor() {
        if (StringUtils.isBlank(wholeStr) || StringUtils.isBlank(highlightStr)) {
            return null;
        }
        result = new SpannableStringBuilder(wholeStr);
        // The resource id is resolved to a colour int once, and every span reuses it.
        int color = ContextCompat.getColor(context, colorId);
        int start = wholeStr.indexOf(highlightStr);
        while (start >= 0) {
            int end = start + highlightStr.length();
            result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts at end, so matches never overlap: in aaa searched for aa,
            // only the first two characters are coloured.
            start = wholeStr.indexOf(highlightStr, end);
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }
}
