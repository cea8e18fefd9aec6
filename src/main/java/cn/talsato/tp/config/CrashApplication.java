/*
 * Declares an Application subclass that adds no members of its own.
 */
package cn.talsato.tp.config;

import android.app.Application;

public class CrashApplication extends Application {
}
