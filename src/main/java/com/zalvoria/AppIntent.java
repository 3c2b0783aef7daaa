/*
 * Intent subclass whose two constructors pass straight through to Intent.
 */
package com.zalvoria;

import android.content.Intent;

public final class AppIntent extends Intent {
	public AppIntent() { super(); }
	public AppIntent(Intent intent) { super(intent); }
}
