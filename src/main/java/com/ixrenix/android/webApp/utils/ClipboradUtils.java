/*
 * Returns the first clipboard item's text, or an empty string when there is no clipboard service,
 * no clip or no items.
 */
package com.ixrenix.android.webApp.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 剪贴板
 */
public class ClipboradUtils {

    /**
     * 剪贴板中的文字，没有时为 ""
     */
    public static String getClipContent() {
        ClipboardManager manager = (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null && manager.hasPrimaryClip()) {
            ClipData clip = manager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // Non-text items such as URIs are coerced to text; later items are ignored.
                CharSequence text = clip.getItemAt(0).coerceToText(Utils.getApp());
                return text == null ? "" : text.toString();
            }
        }
        return "";
    }
}
