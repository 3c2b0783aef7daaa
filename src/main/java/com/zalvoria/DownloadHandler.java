package com.zalvoria;

import android.net.Uri;
import android.webkit.DownloadListener;

final class DownloadHandler implements DownloadListener {
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Uri uri = Uri.parse(url);
        uri.getLastPathSegment();

        if (contentDisposition != null) {
            // Only the quoted form is matched. Example: attachment; filename="a.pdf" gives a.pdf.
            // An unquoted name or null header yields nothing.
            int index = contentDisposition.indexOf("filename=\"");
            if (index != -1) {
                int startIndex = "filename=\"".length() + index;
                int endIndex = contentDisposition.indexOf('\"', startIndex);
                // Empty quotes make endIndex equal startIndex and are skipped.
                if (endIndex > startIndex) {
                    String fileName = contentDisposition.substring(startIndex, endIndex);
                }
            }
        }
    }
}
