package com.zalvoria;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shows the view built by createContent, then the welcome hook, and hands picked files back to
 * the page that asked for them.
 */
public abstract class BaseActivity extends Activity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(this.createContent().getView());
        this.showWelcome();
    }

    public void showWelcome() {}

    public abstract ViewWrapper createContent();

    /**
     * ChromeClient.onShowFileChooser starts the picker with this request code. A cancelled
     * pick, or one without a Uri, gives the page null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ChromeClient.FILE_CHOOSER_REQUEST_CODE && WebPage.fileUploadCallback != null) {
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            WebPage.fileUploadCallback.onReceiveValue(uri == null ? null : new Uri[] {uri});
            WebPage.fileUploadCallback = null;
        }
    }
}
