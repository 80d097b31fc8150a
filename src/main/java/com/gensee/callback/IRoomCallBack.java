/*
 * Declares the room-level receiver. Besides join, leave, lock, user, hand, rollcall, record,
 * publish and network events, it also acts as the room's settings store and Context source. It
 * answers int and string setting queries and accepts setting writes. It inherits
 * IRTEvent.IRoomEvent.JoinResult and LeaveReason, so their members are reachable through this
 * type. LOTTERY_ constants 1 to 3 give the action passed to onLottery.
 */
package com.gensee.callback;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public interface IRoomCallBack extends IRTEvent.IRoomEvent.JoinResult, IRTEvent.IRoomEvent.LeaveReason {
//	lottery抽奖状态，包括开始、结束和撤销
	public static final byte LOTTERY_BEGIN = 1;
	public static final byte LOTTERY_END = 2;
	public static final byte LOTTERY_CANCEL = 3;

	void onInit(boolean ok);

	void onJoin(boolean ok);

	void onLottery(byte action, String groupId);

	void onRoomLeave(int reason);

	void onRoomLock(boolean bLock);

	void onRoomUserLeave(UserInfo userInfo);

	void onRoomRecord(State state);

	void onRoomPublish(State state);

	void onRoomHanddown(long userId);

	void onRoomUserUpdate(UserInfo userInfo);

	void onRoomJoin(int result, UserInfo userInfo, boolean bPublish);

	void onRoomData(String data, long srcid);

	void onRoomUserJoin(UserInfo userInfo);

	void onRoomHandup(long userId, String name);

	/**
	 * The int query takes a default value supplied by the caller, while the String overload below
	 * takes only the key.
	 */
	int onSettingQuery(String key, int defValue);

	String onSettingQuery(String key);

	void onSettingSet(String key, String value);

	void onSettingSet(String key, int value);

	ServiceType getServiceType();

	Context onGetContext();

	void onChatMode(int chatMode);

	void onFreeMode(boolean isFreeMode);

	void onRoomRollcall(int timeoutSeconds);

	void onRoomRollcallAck(long userId);

	void onRoomBroadcastMsg(String msg);

	void onNetworkBandwidth(int upBandwidth, int downBandwidth);

	void onNetworkReport(byte status);

	void OnUpgradeNotify(String url);

	/**
	 * 房间重连回调
	 */
	void onRoomReconnecting();
}
