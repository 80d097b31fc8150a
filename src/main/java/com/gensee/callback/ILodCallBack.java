/*
 * Receiver for Lod item events. Each carries the affected LiveodItem, except failure, which gives
 * a reason string, and removal, which gives only the item id.
 */
package com.gensee.callback;

import com.gensee.routine.LiveodItem;

public interface ILodCallBack {
	void onLodFailed(String reason);

	void onLodPlaying(LiveodItem lodItem);

	void onLodPause(LiveodItem lodItem);

	void onLodSkip(LiveodItem lodItem);

	void onLodAdd(LiveodItem lodItem);

	void onLodRemove(String itemId);

	void onLodStart(LiveodItem lodItem);

	void onLodStop(LiveodItem lodItem);
}
