/*
 * Keeps one process-wide room session that drives a native routine object and fans its room events
 * out to the application's IRoomCallBack and to the chat, audio, video, doc, vote, LOD, AS and QA
 * modules it creates on demand. A session starts with initRTRoom or initRt, which load libraries,
 * create the routine and register this object for room events; the routine then calls OnInit,
 * which binds every module to it. join, leave and release follow, and their results come back
 * through OnRoomJoin and OnRoomLeave. Per-session state (userId, isJoinOK, chat mode, free mode)
 * is shared between callers, routine callback threads, a leave timer thread and a single-thread
 * executor that runs user list events in order.
 */
package com.gensee.room;

import android.content.Context;

import com.gensee.as.AsEventImpl;
import com.gensee.audio.AudioEventImpl;
import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.common.RTSharedPref;
import com.gensee.doc.DocEventImpl;
import com.gensee.lod.LodEventImpl;
import com.gensee.qa.QaEventImpl;
import com.gensee.routine.ChatEventImpl;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.IRoutine;
import com.gensee.routine.Routine;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.user.UserManager;
import com.gensee.utils.GenseeLog;
import com.gensee.video.VideoEventImpl;
import com.gensee.vote.VoteEventImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves both as the room event sink registered on the routine and as the room function each
 * module receives through setRoomFunc.
 */
public class RTRoom extends AbsModule implements IRTEvent.IRoomEvent{
	
	private static final String TAG = "RTRoom";
	/**
	 * volatile so the double-checked locking in getIns never hands out a partly built instance.
	 */
	private static volatile RTRoom ins = null;
	/**
	 * Set true only in onSelfJoin and cleared on leave, reconnect and release; leave uses it to
	 * tell whether there is a session to end, and onSelfJoin uses it to report a join only once.
	 */
	private boolean isJoinOK = false;
	/**
	 * Fallback timer armed by leave and cancelled by OnRoomLeave or by a failed leave result.
	 */
	private Timer exitTimer;
	private ChatEventImpl chatEvent;
	private DocEventImpl docEvent;
	private VideoEventImpl videoEvent;
	private AsEventImpl asEvent;
	private LodEventImpl lodEvent;
	private VoteEventImpl voteEvent;
	IRoutine routine;
	/**
	 * Assigned by checkCallbackAndLib, even to null, and nulled when release completes, so every
	 * forward checks it first.
	 */
	IRoomCallBack roomCallBack;
	private AudioEventImpl audioEvent;
	/**
	 * Zero means not joined; set from OnRoomJoin when ret is 0 and reset by cleanData.
	 */
	long userId;
	private AtomicBoolean isFreeMode = new AtomicBoolean(false);
	private QaEventImpl qaEvent;
	/**
	 * Single-thread executor created once the routine exists and shut down on release; postPool
	 * drops work while it is null or shut down.
	 */
	ExecutorService mExService;
	/**
	 * Starts at 1, cleanData resets it to 0, and it only otherwise changes when the server sends
	 * "chat.mode" through OnRoomData.
	 */
	private int nChatMode = 1;
	/**
	 * Carries the failover flag from OnRoomJoin to the single onRoomJoin report made by
	 * onSelfJoin, which then clears it.
	 */
	private boolean svrFailover = false;

	public static RTRoom getIns() {
		if (ins == null) {
			synchronized (RTRoom.class) {
				if (ins == null) {
					ins = new RTRoom();
				}
			}
		}
		return ins;
	}

	private RTRoom() {
		routine = new Routine();
	}

	// 加载动态库
	public static boolean loadLibrarys() {
		return Routine.loadLibrarys();
	}

	/**
	 * Returns true only with a callback, loaded libraries and a non-null context; on the two
	 * middle failures the callback hears onInit(false), while a null callback is only logged.
	 * Shared prefs and the doc page cache directory are set up here because settings queries and
	 * doc events read them once the routine runs.
	 */
	private boolean checkCallbackAndLib(IRoomCallBack rcb) {
		roomCallBack = rcb;
		if (roomCallBack == null) {
			GenseeLog.w(TAG, "checkCallbackAndLib roomCallBack is null");
		} else if (!loadLibrarys()) {
			GenseeLog.w(TAG, "checkCallbackAndLib lib not loaded");
			roomCallBack.onInit(false);
		} else {
			Context context = roomCallBack.onGetContext();
			if (context == null) {
				roomCallBack.onInit(false);
				GenseeLog.w(TAG, "checkCallbackAndLib onGetContext is null");
			} else {
				RTSharedPref.initPref(context);
				DocEventImpl.initPageCachDir(context);
				return true;
			}
		}

		return false;
	}

	/**
	 * The returned boolean only says whether routine creation was accepted; overall success
	 * arrives later through OnInit, and this method itself reports only failures, each as
	 * onInit(false).
	 */
	public boolean initRTRoom(String param,final String ini, final IRoomCallBack rcb) {
		if (!checkCallbackAndLib(rcb)) {
			return false;
		}

		return routine.createRTRoutine(param, new OnTaskRet() {
			@Override
			public void onTaskRet(boolean isOk, int id, String msg) {
				if (isOk) {
					// The executor is created before this object is registered for events, so user
					// events posted right after registration are not dropped by postPool.
					initExecutor();
					routine.setRoomEvent(RTRoom.this);
					routine.initWithParam(ini, new OnTaskRet() {
						@Override
						public void onTaskRet(boolean isOk, int id, String msg) {
							if (rcb != null && !isOk) {
								rcb.onInit(false);
							}
						}
					});
				} else {
					if (rcb != null) {
						rcb.onInit(false);
					}
				}
			}
		});
	}

	
	/**
	 * Same start-up as initRTRoom, but after creation it defers to onRTRoutineCreate, which calls
	 * routine.init with no result callback.
	 */
	public boolean initRt(String param,final String inivise, IRoomCallBack rcb){

		if(!checkCallbackAndLib(rcb)){
			return false;
		}
		return routine.createRTRoutine(param, new OnTaskRet() {
			@Override
			public void onTaskRet(boolean isOk, int id, String msg) {
				onRTRoutineCreate(isOk, inivise);
			}
		});

	}

	final void onRTRoutineCreate(boolean isOk,String param){
		if(isOk){
			initExecutor();
			routine.setRoomEvent(this);
			routine.init(param,null);

		}

		// Uses the stored callback, so a failed creation is reported only when checkCallbackAndLib
		// stored a non-null one.
		if(!isOk && roomCallBack!=null){
			roomCallBack.onInit(isOk);
		}
	}

	/**
	 * A second initialisation reuses the executor that is already running.
	 */
	final void initExecutor(){

		if(mExService == null){
			mExService = Executors.newSingleThreadExecutor();
		}
	}



	/**
	 * Resets the session state for leave, reconnect and release; getDocEvent creates the doc
	 * module here if it did not exist yet.
	 */
	private void cleanData() {
		userId = 0;
		nChatMode = 0;
		isFreeMode.set(false);
		((DocEventImpl) getDocEvent()).cleanData();
		UserManager.getIns().clear();
	};

	/**
	 * Each module getter builds its module once, binds it to this room and keeps it for the life
	 * of the singleton; release calls do not null the fields.
	 */
	public IRTEvent.IAsEvent getAsEvent() {
		if (asEvent == null) {
			asEvent = new AsEventImpl();
			asEvent.setRoomFunc(this);
		}

		return asEvent;
	}

	public IRTEvent.IAudioEvent getAudioEvent() {
		if (audioEvent == null) {
			audioEvent = new AudioEventImpl();
			audioEvent.setRoomFunc(this);
		}
		return audioEvent;
	}

	public IRTEvent.IChatEvent getChatEvent() {
		if (chatEvent == null) {
			chatEvent = new ChatEventImpl();
			chatEvent.setRoomFunc(this);
		}

		return chatEvent;
	}

	public int getChatMode() {
		return nChatMode;
	}

	public IRTEvent.IDocEvent getDocEvent() {
		if (docEvent == null) {
			docEvent = new DocEventImpl();
			docEvent.setRoomFunc(this);
		}
		return docEvent;
	}

	public IRTEvent.ILodEvent getLodEvent() {
		if (lodEvent == null) {
			lodEvent = new LodEventImpl();
			lodEvent.setRoomFunc(this);
		}

		return lodEvent;
	}

	public IRTEvent.IQaEvent getQaEvent() {
		if (qaEvent == null) {
			qaEvent = new QaEventImpl();
			qaEvent.setRoomFunc(this);
		}

		return qaEvent;
	}

	public long getUserId() {
		return userId;
	}

	public IRTEvent.IVideoEvent getVideoEvent() {
		if (videoEvent == null) {
			videoEvent = new VideoEventImpl();
			videoEvent.setRoomFunc(this);
		}
		return videoEvent;
	}

	public IRTEvent.IVoteEvent getVoteEvent() {
		if (voteEvent == null) {
			voteEvent = new VoteEventImpl();
			voteEvent.setRoomFunc(this);
		}

		return voteEvent;
	}

	public boolean isAsPlaying() {
		return getAsEvent().isAsPlaying();
	}

	public boolean isFreeMode() {
		return isFreeMode.get();
	}

	/**
	 * A stored "training.class.type" of 1 means a private class; a missing key reads as 0, which
	 * is false.
	 */
	public boolean isPrivateClass() {
		return RTSharedPref.getIns().getInt("training.class.type", 0) == 1;
	}

	/**
	 * Failure is reported to the room callback as onRoomJoin(1, null, false), whether the routine
	 * refuses at once or fails later; success is reported only through OnRoomJoin. The caller's r
	 * always gets the raw asynchronous result.
	 */
	public boolean join(final OnTaskRet r) {
		boolean ret = routine.join(new OnTaskRet() {

			@Override
			public void onTaskRet(boolean bSuccess, int id, String sMsg) {
				if (!bSuccess) {
					if (roomCallBack != null) {
						roomCallBack.onRoomJoin(1, null, false);
					}
				}

				if (r != null) {
					r.onTaskRet(bSuccess, id, sMsg);
				}
			}
		});

		if (!ret) {
			if (roomCallBack != null) {
				roomCallBack.onRoomJoin(1, null, false);
			}
		}

		return ret;
	}

	public boolean leave(final boolean bClose, final OnTaskRet r) {
		if (exitTimer != null) {
			exitTimer.cancel();
			exitTimer = null;
		}
		GenseeLog.d(TAG, "leave isClose = " + bClose + " isJoinOk = " + isJoinOK +" userId = "+userId);
		// With no joined session the leave is reported at once as onRoomLeave(0) and true is
		// returned; r is called, with false, only when there is no room callback.
		if (!isJoinOK || userId == 0) {
			if (roomCallBack != null) {
				roomCallBack.onRoomLeave(0);
			} else {
				if (null != r)
					r.onTaskRet(false, 1, "leave");
			}
			return true;
		}

		if (routine != null) {
			// If the routine never reports the leave, after 15 seconds this timer calls
			// OnRoomLeave(0) itself, so the app always gets a leave and the state is cleared.
			exitTimer = new Timer();
			exitTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					GenseeLog.d(TAG, "leave timer time out");
					OnRoomLeave(0);
				}
			}, 15 * 1000);

			// The room is closed only when the local user is host; anyone else just leaves.
			boolean toCloseRoom = bClose;
			if (!UserManager.getIns().isHost()) {
				toCloseRoom = false;
			}
			boolean ret = routine.leave(toCloseRoom, new OnTaskRet() {
				@Override
				public void onTaskRet(boolean isOk, int id, String msg) {
					GenseeLog.d(TAG, "leave OnTaskRet ret = " + isOk
							+ " id = " + id);
					// A failed leave stops the timer and still reports onRoomLeave(0); a
					// successful one waits for OnRoomLeave from the routine or the timer.
					if (!isOk) {
						if (exitTimer != null) {
							exitTimer.cancel();
							exitTimer = null;
						}
						if (roomCallBack != null) {
							roomCallBack.onRoomLeave(0);
						}
					}
					if (r != null) {
						r.onTaskRet(isOk, id, msg);
					}
				}
			});

			return ret;
		}
		return false;
	}

	@Override
	public void release() {
		((AbsModule) getVoteEvent()).release();
		routine.routineRelease(null);
	}

	// 释放完成后关闭线程池（会中断正在执行的任务）并释放各模块
	public void release(final OnTaskRet rcb) {
		
		RTSharedPref pref = RTSharedPref.getIns();
		if (pref != null) {
			pref.clear();
		}
		svrFailover = false;
		isJoinOK = false;
		cleanData();
		routine.routineRelease(new OnTaskRet() {
			@Override
			public void onTaskRet(boolean isOk, int id, String msg) {
				// The field is nulled before shutdown so postPool sees no executor from then on.
				final ExecutorService ex = mExService;
				mExService = null;
				if(ex != null)ex.shutdownNow();
				roomCallBack = null;
				((AbsModule) getVoteEvent()).release();
				((AbsModule) getDocEvent()).release();
				((AbsModule) getVideoEvent()).release();
				if(rcb != null){
					rcb.onTaskRet(isOk, id, msg);
				}
			}

		});
	}

	/**
	 * Builds an upload from values stored in shared prefs, each defaulting to "" or 0 when
	 * missing; the local userId here is the stored string, not the numeric field. The result is
	 * whatever GenseeLog.reportDiagonse returns.
	 */
	public String reportDiagonse(String desc, boolean force, boolean zip) {

		String diagnose = RTSharedPref.getIns().getString(
				"diagnose.upload.url", "");
		String webApiUrl = RTSharedPref.getIns().getString("web.api.url", "");

		int siteId = RTSharedPref.getIns().getInt("site.id", 0);
		String userId = RTSharedPref.getIns()
				.getString("training.user.my.id", "");
		String confId = RTSharedPref.getIns().getString("training.class.id",
				"");
		String userName = RTSharedPref.getIns().getString(
				"training.user.my.name", "");

		Map<String, String> params = new HashMap<String, String>();
		params.put("siteid", siteId + "");
		params.put("userid", userId + "");
		params.put("confid", confId);

		Map<String, String> content = new HashMap<String, String>();
		content.put("username", userName);
		content.put("desc", desc);

		return GenseeLog.reportDiagonse(diagnose, webApiUrl, params, content,
				force, zip);
	}

	public boolean roomPublish(byte state, OnTaskRet ret) {
		return routine.roomPublish(state, ret);
	}

	public boolean roomRecord(byte state, OnTaskRet ret) {
		return routine.roomRecord(state, ret);
	}

	public void setAsCallBack(IAsCallBack iAsCallBack) {
		((AsEventImpl) getAsEvent()).setAsCallBack(iAsCallBack);
	}

	public void setAudioCallBack(IAudioCallBack audioCallBack) {
		((AudioEventImpl) getAudioEvent()).setAudioCallBack(audioCallBack);
	}

	public void setChatCallBack(IChatCallBack iChatCallBack) {
		((ChatEventImpl) getChatEvent()).setChatCallBack(iChatCallBack);
	}

	/**
	 * Does nothing when not joined or when the mode is unchanged, and sends only for a host or
	 * panelist; nChatMode is not updated here but when the server echoes "chat.mode" to
	 * OnRoomData.
	 */
	public void setChatMode(int newMode) {
		if (userId == 0 || newMode == nChatMode) {
			return;
		}
		UserInfo userinfo = UserManager.getIns().getMyUserInfo();
		if (userinfo != null && (userinfo.IsHost() || userinfo.IsPanelist())) {
			routine.roomSetData("chat.mode", newMode, null);
		}
	}

	/**
	 * Same rules as setChatMode, sending "class.mode" as 1 for free mode and 0 otherwise; the
	 * local flag follows the server's echo.
	 */
	public void setFreeMode(boolean mode) {
		if (userId == 0 || mode == isFreeMode()) {
			return;
		}
		UserInfo userinfo = UserManager.getIns().getMyUserInfo();
		if (userinfo != null && (userinfo.IsHost() || userinfo.IsPanelist())) {
			routine.roomSetData("class.mode", mode ? 1 : 0, null);
		}
	}

	public void setLodCallBack(ILodCallBack lodCallBack) {
		((LodEventImpl) getLodEvent()).setLodCallBack(lodCallBack);
	}

	public void setQACallback(IQACallback qaCallback) {
		((QaEventImpl) getQaEvent()).setQaCallBack(qaCallback);
	}

	public void setVideoCallBack(IVideoCallBack videoCallBack) {
		((VideoEventImpl) getVideoEvent()).setVideoCallBack(videoCallBack);
	}

	public void setVoteCallBack(IVoteCallBack voteCallBack) {
		((VoteEventImpl) getVoteEvent()).setVoteCallBack(voteCallBack);
	}

	/**
	 * Returns false without calling the routine until a join has set userId.
	 */
	public boolean updateName(String newName, OnTaskRet ret) {
		if (userId != 0) {
			return routine.roomRename(userId, newName, ret);
		}
		return false;
	}

	/**
	 * On success every module is bound to the routine before the app hears onInit, so module
	 * events can flow as soon as the app reacts; the app gets the same flag on success or failure.
	 */
	@Override
	public void OnInit(boolean isok) {
		GenseeLog.d(TAG, "OnInit isOk " + isok);
		if (isok) {
			routine.setChatEvent(getChatEvent());
			routine.setAuidoEvent(getAudioEvent());
			routine.setVideoEvent(getVideoEvent());
			routine.setDocEvent(getDocEvent());
			routine.setVoteEvent(getVoteEvent());
			routine.setLodEvent(getLodEvent());
			routine.setAsEvent(getAsEvent());
			routine.setQaEvent(getQaEvent());
		}

		if (roomCallBack != null) {
			roomCallBack.onInit(isok);
		}
	}

	@Override
	public void OnLottery(byte type, String sUserlist) {
		GenseeLog.i("OnLottery type = " + type + " : sUserlist = " + sUserlist);
		if (roomCallBack != null) {
			roomCallBack.onLottery(type, sUserlist);
		}
	}

	@Override
	public void OnNetworkBandwidth(int nBandwidthIn, int nBandwidthOut) {
		if (roomCallBack != null) {
			roomCallBack.onNetworkBandwidth(nBandwidthIn, nBandwidthOut);
		}
	}

	@Override
	public void OnNetworkReport(byte level) {
		GenseeLog.d(TAG, "OnNetworkReport level = " + level);
		if (roomCallBack != null) {
			roomCallBack.onNetworkReport(level);
		}
	}

	@Override
	public void OnRoomBroadcastMsg(String desc) {
		GenseeLog.d(TAG, "OnRoomBroadcastMsg msg = " + desc);
		if (roomCallBack != null) {
			roomCallBack.onRoomBroadcastMsg(desc);
		}
	}

	/**
	 * "chat.mode" and "class.mode" are consumed here; any other key goes first to the audio module
	 * with this user's id, then to the app. Example: "class.mode" with 2 sets free mode to true,
	 * calls roomHanddown and reports onFreeMode(true).
	 */
	@Override
	public void OnRoomData(String key, long val) {
		GenseeLog.d(TAG, "OnRoomData key = " + key + " value = " + val);
		if ("chat.mode".equals(key)) {
			nChatMode = (int) val;
			if (roomCallBack != null) {
				roomCallBack.onChatMode(nChatMode);
			}
		} else if ("class.mode".equals(key)) {
			isFreeMode.set(val == 0 ? false : true);
			if (isFreeMode.get()) {
				routine.roomHanddown(false, null);
			}
			if (roomCallBack != null) {
				roomCallBack.onFreeMode(isFreeMode.get());
			}
		} else {
			((AbsModule) getAudioEvent()).onRoomData(key, val, this.userId);

			if (roomCallBack != null) {
				roomCallBack.onRoomData(key, val);
			}
		}
	}

	@Override
	public void OnRoomHanddown(long userId) {
		GenseeLog.d(TAG, "OnRoomHanddown userId = " + userId);
		if (roomCallBack != null) {
			roomCallBack.onRoomHanddown(userId);
		}
	}

	@Override
	public void OnRoomHandup(long userId, String desc) {
		GenseeLog.d(TAG, "OnRoomHandup userId = " + userId + " data = " + desc);
		if (roomCallBack != null) {
			roomCallBack.onRoomHandup(userId, desc);
		}
	}

	@Override
	public void OnRoomJoin(int ret, long userId,final boolean failover) {
		GenseeLog.d(TAG, "OnRoomJoin result " + ret + " myUserId = " + userId);
		svrFailover = failover;
		if (ret == 0) {
			this.userId = userId;
			// OnRoomUserJoin for the same id may also reach onSelfJoin on the executor; the
			// isJoinOK check there keeps the join report to one.
			onSelfJoin(routine.getMyUserInfo());
			((AbsModule) getAudioEvent()).setUserId(userId);
		} else {
			if (roomCallBack != null) {
				roomCallBack.onRoomJoin(ret, null, failover);
			}
		}
	}

	@Override
	public void OnRoomLeave(int ret) {
		if (exitTimer != null) {
			exitTimer.cancel();
			exitTimer = null;
		}
		GenseeLog.d(TAG, "OnRoomLeave reason " + ret + " roomCallBack = "
				+ roomCallBack);
		isJoinOK = false;
		cleanData();
		onLeave(ret);
	}

	private void onLeave(int ret) {
		if (roomCallBack != null) {
			roomCallBack.onRoomLeave(ret);
		}
	}

	@Override
	public void OnRoomLock(boolean locked) {
		GenseeLog.d(TAG, "OnRoomLock locked = " + locked);

		if (roomCallBack != null) {
			roomCallBack.onRoomLock(locked);
		}
	}

	@Override
	public void OnRoomPublish(State state) {
		GenseeLog.d(TAG, "OnRoomPublish s = " + state.getValue());

		if (roomCallBack != null) {
			roomCallBack.onRoomPublish(state);
		}
	}

	@Override
	public void OnRoomRecord(State state) {
		GenseeLog.d(TAG, "OnRoomRecord s = " + state.getValue());

		if (roomCallBack != null) {
			roomCallBack.onRoomRecord(state);
		}
	}

	@Override
	public void OnRoomRollcall(int time) {

		GenseeLog.d(TAG, "OnRoomRollcall timeout = " + time);
		if (roomCallBack != null) {
			roomCallBack.onRoomRollcall(time);
		}
	}

	@Override
	public void OnRoomRollcallAck(long userId) {
		GenseeLog.d(TAG, "OnRoomRollcallAck userId = " + userId);
		if (roomCallBack != null) {
			roomCallBack.onRoomRollcallAck(userId);
		}
	}

	@Override
	public void OnRoomSendLog() {
		if (GenseeLog.isInited()) {
			postPool(new Runnable() {
				@Override
				public void run() {
					GenseeLog.zipFile(true);
					reportDiagonse("Android RTSDK Diagonse", false, true);
				}
			});
		}

		GenseeLog.d(TAG, "OnRoomSendLog");
	}

	@Override
	public void OnRoomUserJoin(final UserInfo userInfo) {

		postPool(new Runnable() {
			@Override
			public void run() {
				if (userInfo != null && userInfo.getId() == userId) {
					onSelfJoin(userInfo);
				} else {
					UserManager.getIns().userJoin(userInfo, userId);
				}
				if (roomCallBack != null) {
					roomCallBack.onRoomUserJoin(userInfo);
				}
			}
		});
	}

	
	/**
	 * synchronized because OnRoomJoin calls it on the routine thread and OnRoomUserJoin on the
	 * executor; a null userInfo or an earlier report makes it do nothing.
	 */
	final synchronized void onSelfJoin(final UserInfo userInfo){
		if (userInfo != null 
				&& !isJoinOK) {
			isJoinOK = true;
			UserManager.getIns().userJoin(userInfo, userId);
			if (roomCallBack != null) {
				roomCallBack.onRoomJoin(0, userInfo,svrFailover);
			}
			svrFailover = false;
		}
	}
	
	@Override
	public void OnRoomUserLeave(final long userId) {
		postPool(new Runnable() {
			@Override
			public void run() {
				UserInfo userInfo = UserManager.getIns().getUserByUserId(userId);
				if (userInfo != null) {
					UserManager.getIns().userLeave(userId);
					if (roomCallBack != null) {
						roomCallBack.onRoomUserLeave(userInfo);
					}
				}
			}
		});
	}

	@Override
	public void OnRoomUserUpdate(final UserInfo userInfo, final int udpateDataType) {
		postPool(new Runnable() {
			@Override
			public void run() {
				UserManager.getIns().userUpdate(userInfo, udpateDataType);
				if (roomCallBack != null) {
					roomCallBack.onRoomUserUpdate(userInfo);
				}
			}
		});
	}

	@Override
	public int OnSettingQuery(String key, int defVal) {
		GenseeLog.d(TAG, "OnSettingQuery INT key = " + key);
		int value = 0;
		if (roomCallBack != null) {
			value = roomCallBack.onSettingQuery(key, defVal);
		}
		if(value==0)
		{
			if("save.video.height".equals(key))
			{
				value=240;
			}else if("save.video.width".equals(key))
			{
				value=320;
			}else if("save.video.fps".equals(key))
			{
				value=15;
			}
		}
		
		return RTSharedPref.getIns().getInt(key, value);
	}

	@Override
	public String OnSettingQuery(String key) {
		GenseeLog.d(TAG, "OnSettingQuery STRING key = " + key);
		String val="";
		if (roomCallBack != null) {
			val=roomCallBack.onSettingQuery(key);
			if(val!=null&&!"".equals(val))
				return val;
		}
		return RTSharedPref.getIns().getString(key, "");
	}

	@Override
	public boolean OnSettingSet(String key, int val) {
		GenseeLog.d(TAG, "OnSettingSet INT  key = " + key + " val = " + val);
		if (roomCallBack != null) {
			roomCallBack.onSettingSet(key, val);
		}

		return RTSharedPref.getIns().putInt(key, val);
	}

	@Override
	public boolean OnSettingSet(String key, String val) {
		GenseeLog.d(TAG, "OnSettingSet STRING key = " + key + " val = " + val);
		if (roomCallBack != null) {
			roomCallBack.onSettingSet(key, val);
		}

		return RTSharedPref.getIns().putString(key, val);
	}

	@Override
	public void OnUpgradeNotify(String desc) {
		GenseeLog.d(TAG, "OnUpgradeNotify downloadUrl = " + desc);
		if (roomCallBack != null) {
			roomCallBack.OnUpgradeNotify(desc);
		}
	}

	/**
	 * Only a host or panelist may eject; anyone else gets false and nothing is sent.
	 */
	public boolean ejectUser(long userId, boolean eject, OnTaskRet ret) {
		if (UserManager.getIns().isHost() || UserManager.getIns().isPanlist()) {
			return routine.roomEjectUser(userId, eject, ret);
		}

		return false;
	}

	@Override
	public IRoutine getRoutine() {
		return routine;
	}

	@Override
	protected String onGetLogTag() {
		return TAG;
	}

	@Override
	public void postPool(Runnable runnable) {
		ExecutorService ex = mExService;
		if(ex == null || ex.isShutdown()){
			GenseeLog.w(TAG, "postPool s is null or shutdwn already!");
		}else{
			ex.submit(runnable);
		}
	}

	@Override
	public void OnRoomPushUserList2WebChange(boolean pushUserList2Web) {
	}

	@Override
	public void OnRoomWebLayoutChange(int webLayoutType) {
	}

	@Override
	public void OnRoomPushUserQuantity2WebChange(boolean pushUserQuantity) {
	}

	@Override
	public void OnRoomReconnecting() {
		GenseeLog.d(TAG, "OnRoomReconnecting");
		isJoinOK = false;
		cleanData();
		if (roomCallBack != null) {
			roomCallBack.onRoomReconnecting();
		}
	}
}
