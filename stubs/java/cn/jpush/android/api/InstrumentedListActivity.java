package cn.jpush.android.api;

import android.app.ListActivity;

/**
 * Stand-in for the push SDK's instrumented list activity base class: a plain ListActivity (the push
 * service itself can't be had here).
 */
public class InstrumentedListActivity extends ListActivity {
}
