// Stand-in for the Umeng share SDK: the Weibo share callback screen. An empty Activity here, since
// no share is ever made.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
