/*
 * Receives notifications about drawing cycles, open completion with a code, and timer changes.
 */
package com.gensee.swf;

public interface ISwfCallback {
	public void onBeginDraw();

	public void onEndDraw();

	public void onNeedDraw();

	public void onOpenComplete(int code);

	public void onSetTimer();

	public void onKillTimer();

}
