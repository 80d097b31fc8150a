/*
 * Callback that receives one video frame as raw bytes, tagged with its frame type and video id.
 */
package com.gensee.view;

public interface IVideoIndication {
    void onReceiveFrame(byte[] bytes, int frameType, int videoId);
}
