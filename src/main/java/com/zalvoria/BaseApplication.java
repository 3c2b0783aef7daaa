package com.zalvoria;

import android.app.Application;

/**
 * The application class the app's own MyApplication builds on.
 */
public class BaseApplication extends Application {
}
