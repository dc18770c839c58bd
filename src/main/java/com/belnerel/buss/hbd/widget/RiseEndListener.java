/*
 * Callback run once, when a RiseNumberTextView animation reaches its target value.
 */
package com.belnerel.buss.hbd.widget;

public abstract interface RiseEndListener {
	abstract void onEndFinish();
}
