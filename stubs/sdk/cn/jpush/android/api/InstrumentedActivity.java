// Stand-in for the JPush SDK's InstrumentedActivity: a plain Activity (it reports nothing).
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
