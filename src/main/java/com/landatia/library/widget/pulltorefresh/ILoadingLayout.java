/*
 * The three label setters for the pull, refreshing and release states.
 */
package com.landatia.library.widget.pulltorefresh;

public interface ILoadingLayout {

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
