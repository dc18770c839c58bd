/*
 * Subclasses the share library's callback activity without adding or overriding anything, so all
 * of its behaviour comes from the parent class.
 */
package com.belnerel.buss.hbd;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
