package cn.jpush.android.api;

import android.app.Activity;

/**
 * Stand-in for the push SDK's instrumented activity base class: a plain Activity (the push service
 * itself can't be had here).
 */
public class InstrumentedActivity extends Activity {
}
