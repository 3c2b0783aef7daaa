/*
 * Application subclass that adds nothing and inherits all of its behavior from BaseApplication.
 */
package com.zalvoria;

public class MyApplication extends BaseApplication {
}
