/*
 * Callback that receives one frame's bytes along with its width and height.
 */
package com.gensee.video;

public interface IVideoIndication {
	void onReceiveFrame(byte[] yuv, int w, int h);
}
