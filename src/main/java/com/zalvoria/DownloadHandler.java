/*
 * Hands WebView downloads to the system DownloadManager. Each file is saved into the public
 * Downloads directory under a name taken from the URL or from the response headers.
 */
package com.zalvoria;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;

final class DownloadHandler implements DownloadListener {
    private Context context;

    DownloadHandler(Context context) {
        this.context = context;
    }

    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Uri uri = Uri.parse(url);
        String fileName = uri.getLastPathSegment();

        // A quoted filename in Content-Disposition wins: for attachment; filename="report.pdf" the
        // text between the quotes becomes the name. An unquoted or empty name keeps the URL's last
        // path segment.
        if (contentDisposition != null) {
            int index = contentDisposition.indexOf("filename=\"");
            if (index != -1) {
                int startIndex = "filename=\"".length() + index;
                int endIndex = contentDisposition.indexOf('\"', startIndex);
                if (endIndex > startIndex) {
                    fileName = contentDisposition.substring(startIndex, endIndex);
                }
            }
        }

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        ((DownloadManager)this.context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
