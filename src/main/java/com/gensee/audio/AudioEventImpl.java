/*
 * Adapts the routine's audio events to an IAudioCallBack. Join, mic and speaker open, close and
 * mic-availability events are logged and forwarded. Mic and speaker levels are merged into a
 * single onAudioLevel(level, userid) call. Mic levels carry no user id, so they are credited to
 * the inherited localUserId field, which onRoomData sets. Speaker availability is not forwarded:
 * it opens the speaker through the routine instead. Volumes and stream play status are only
 * logged.
 */
package com.gensee.audio;

import android.content.Context;

import com.gensee.callback.IAudioCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.IRoutine;
import com.gensee.utils.RTLog;

public class AudioEventImpl extends AbsModule implements IRTEvent.IAudioEvent {
	private IAudioCallBack audioCallBack;
	private final static String TAG = "AudioEventImpl";

	@Override
	public void onAudioJoinConfirm(boolean ok) {
		RTLog.d(TAG, "onAudioJoinConfirm ok = " + ok);
		if (audioCallBack != null) {
			audioCallBack.onAudioJoinConfirm(ok);
		}
	}

	@Override
	public void onAudioMicAvailable(boolean isAvailable) {
		RTLog.d(TAG, "onAudioMicAvailable isAvailable = " + isAvailable);
		if (audioCallBack != null) {
			audioCallBack.onAudioMicAvailable(isAvailable);
		}
	}

	@Override
	public void onAudioMicClosed() {
		RTLog.d(TAG, "onAudioMicClosed ");
		if (audioCallBack != null) {
			audioCallBack.onAudioMicClosed();
		}
	}

	@Override
	public void onAudioMicLevel(short level) {
		RTLog.v(TAG, "onAudioMicLevel level = " + level);
		// The mic reports no user id, so the level is attributed to localUserId. A level that
		// arrives before onRoomData has run goes out with whatever value that inherited field held
		// before.
		onAudioLevel(localUserId, level);
	}

	@Override
	public void onAudioMicOpened() {
		RTLog.d(TAG, "onAudioMicOpened");
		if (audioCallBack != null) {
			audioCallBack.onAudioMicOpened();
		}

	}

	@Override
	public void onAudioMicVolume(short vol) {
		RTLog.d(TAG, "onAudioMicVolume vol = " + vol);

	}

	@Override
	public void onAudioSpeakerAvailable(boolean isAvailable) {
		RTLog.d(TAG, "onAudioSpeakerAvailable isAvailable = " + isAvailable);
		IRoutine routine = this.getRoutine();
		// Only an available speaker triggers any action. A false notification, or a missing
		// routine, does nothing beyond the log line.
		if (isAvailable && null != routine) {
			boolean ret = routine.audioOpenSpeaker(null);
			// The open result is used only for logging; a failed open is not reported to the
			// callback.
			RTLog.d(TAG, "onAudioSpeakerAvailable audioOpenSpeaker ret " + ret);
		}
	}

	@Override
	public void onAudioSpeakerClosed() {
		RTLog.d(TAG, "onAudioSpeakerClosed");
		if (audioCallBack != null) {
			audioCallBack.onAudioSpeakerClosed();
		}

	}

	/**
	 * This single-argument form does nothing. Speaker levels reach the callback only through the
	 * overload below that takes a userId.
	 */
	@Override
	public void onAudioSpeakerLevel(short level) {

	}

	@Override
	public void onAudioSpeakerLevel(short level, long userId) {
		RTLog.v(TAG, "onAudioSpeakerLevel level = " + level + " userId = " + userId);
		onAudioLevel(userId, level);

	}

	@Override
	public void onAudioSpeakerOpened() {
		RTLog.d(TAG, "onAudioSpeakerOpened");
		if (audioCallBack != null) {
			audioCallBack.onAudioSpeakerOpened();
		}

	}

	@Override
	public void onAudioSpeakerVolume(short vol) {
		RTLog.d(TAG, "onAudioSpeakerVolume vol = " + vol);

	}

	@Override
	public void onAudioStreamPlayStatus(int status) {
		RTLog.d(TAG, "OnAudioStreamPlayStatus status = " + status);
	}

	/**
	 * Returns the application context of whatever the callback supplies. It returns null when no
	 * callback is set or when the callback itself returns null.
	 */
	@Override
	public Context onGetContext() {
		Context context = null;
		if (audioCallBack != null) {
			context = audioCallBack.onGetContext();
			if (context != null) {
				context = context.getApplicationContext();
			}
		}
		return context;
	}

	@Override
	protected String onGetLogTag() {
		return TAG;
	}

	@Override
	public void onRoomData(String data, long srcid, long tagid) {
		// tagid, not srcid, becomes the id that onAudioMicLevel reports under. The data string and
		// srcid are ignored.
		this.localUserId = tagid;
	}

	public void setAudioCallBack(IAudioCallBack audioCallBack) {
		this.audioCallBack = audioCallBack;
	}

	/**
	 * The short level is widened to int, and the arguments are reordered to fit
	 * IAudioCallBack.onAudioLevel(level, userid).
	 */
	private void onAudioLevel(final long userid, final int level) {

		if (audioCallBack != null) {
			audioCallBack.onAudioLevel(level, userid);
		}

	}

}
