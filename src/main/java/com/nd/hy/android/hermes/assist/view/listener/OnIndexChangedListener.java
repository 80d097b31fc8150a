/*
 * Callback that receives an int index when an index changes.
 */
package com.nd.hy.android.hermes.assist.view.listener;

public interface OnIndexChangedListener {
	void onIndexChanged(int	index);
}
