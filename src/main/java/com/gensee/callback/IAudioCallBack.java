/*
 * Receiver for audio events relayed by AudioEventImpl, which also asks it for the Context it hands
 * to the routine.
 */
package com.gensee.callback;

import android.content.Context;

public interface IAudioCallBack {

	void onAudioJoinConfirm(boolean ok);

	void onAudioMicAvailable(boolean isAvailable);

	void onAudioMicClosed();

	void onAudioSpeakerClosed();

	void onAudioMicOpened();

	void onAudioSpeakerOpened();

	void onAudioLevel(int level, long userid);

	Context onGetContext();

}
