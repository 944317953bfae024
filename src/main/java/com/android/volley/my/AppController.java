package com.android.volley.my;

import android.app.Application;

/**
 * The app's own Application base class; com.valdator.AppController extends it.
 */
public class AppController extends Application {
}
