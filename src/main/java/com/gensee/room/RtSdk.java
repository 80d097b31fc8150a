/*
 * Gives the application one entry point to the real-time room: its methods forward to the RTRoom
 * singleton, that room's IRoutine and event objects, or the UserManager singleton, and one asks
 * GenseeLog. RtSdk keeps no state of its own besides a log tag, so any number of instances drive
 * the same room. Most operations look up the routine afresh on each call. When it is missing they
 * return false, null or an empty string, or do nothing for void methods, without telling the
 * caller why. The document, chat and video setters cast RTRoom's event objects to their concrete
 * classes, and the two vote-sending methods check the vote locally first and report problems as
 * VoteResult codes.
 */
package com.gensee.room;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.doc.DocEventImpl;
import com.gensee.doc.IDocModule;
import com.gensee.pdu.GSDocView;
import com.gensee.routine.ChatEventImpl;
import com.gensee.routine.ExtraInitParam;
import com.gensee.routine.IDCInfo;
import com.gensee.routine.IRoutine;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.user.UserManager;
import com.gensee.utils.GenseeLog;
import com.gensee.utils.RTLog;
import com.gensee.video.VideoEventImpl;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.ILocalVideoView;
import com.gensee.vote.VoteAnswer;
import com.gensee.vote.VoteGroup;
import com.gensee.vote.VoteQuestion;

import java.util.Iterator;
import java.util.List;

/**
 * RT对外的控制接口,上层需要控制RT,RT的相关事务,请通过这个类
 */

public class RtSdk {
	/**
	 * Log tag used only by the two video display methods below.
	 */
	private static final String TAG = "RtSdk";

	/**
	 * Static, so it can be called without creating an RtSdk; the result of RTRoom.loadLibrarys is
	 * returned unchanged.
	 */
	public static boolean loadLibrarys(){
		return RTRoom.loadLibrarys();		
	}
	/**
	 * 外部设置日志等级
	 * 
	 * @param level
	 */
	public void setLogLevel(int level) {
		// The routine is fetched on every call instead of being cached here, so a call made before
		// the routine exists is silently dropped rather than remembered.
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.setLogLevel(level);
		}
	}

	/**
	 * 获取所有参会人
	 * 
	 * @return 参会人列表
	 */
	public List<UserInfo> getAllUsers(){
		// Returns whatever list UserManager holds; geAllUsers further down returns the same list.
		return UserManager.getIns().getUserList();
	}
	
	/**
	 * 获取所有用户种类(老师, 助教,学生,旁听)
	 * 
	 * @return 参会人列表
	 */
	public List<UserInfo> getSortUsers() {
		// Same source as getAllUsers, but asks UserManager for its sorted variant.
		return UserManager.getIns().getSortUserList();
	}

	/**
	 * 初始化rt房间
	 * 
	 * @param oldPlayerToken
	 *            服务器返回的之前playertoken
	 * @param nickName
	 *            本人名称
	 * @param callback
	 *            初始化回调
	 * @return true 成功，false 失败
	 */
	public boolean initWithParam(String oldPlayerToken, String nickName,
			IRoomCallBack callback) {
		// The boolean comes straight from RTRoom.initRTRoom; nothing else is set up here, so join
		// still has to be called afterwards.
		return RTRoom.getIns().initRTRoom(oldPlayerToken, nickName, callback);
	}

	/**
	 * 通过启动码初始化,之后调用join函数即可
	 * 
	 * @param launchCode
	 *            服务器启动码
	 * @param playertoken
	 *            服务器返回的播放验证
	 * @param callback
	 *            初始化回调
	 * @return true 成功，false 失败
	 */
	public boolean initWithLaunchCode(String launchCode, String playertoken,
			IRoomCallBack callback) {
		// Second way to initialise, keyed by launch code instead of an earlier player token; the
		// result comes straight from RTRoom.initRt.
		return RTRoom.getIns().initRt(launchCode, playertoken, callback);
	}

	/**
	 * 加入房间 initWithParam或initWithLaunchCode之后直接可以join
	 * 
	 * @param callback
	 *            加入房间回调
	 */
	public void join(OnTaskRet callback) {
		// Returns nothing, so the join outcome reaches the caller only through the callback.
		RTRoom.getIns().join(callback);
	}

	/**
	 * 离开房间 调用该函数之后可以等待回调或者直接调用release函数
	 */
	public boolean leave(boolean asyncRet, OnTaskRet ret) {
		// asyncRet and the callback are passed through untouched; whether the result arrives
		// asynchronously is decided inside RTRoom.
		return RTRoom.getIns().leave(asyncRet, ret);
	}

	/**
	 * 释放rt相关资源 调用该函数之前建议先调用leave函数
	 */
	public void release(OnTaskRet ret) {
		// Hands the release request to RTRoom; the callback is passed on as given.
		RTRoom.getIns().release(ret);
	}

	/**
	 * 文档操作能力
	 */
	public IDocModule getDocModule() {
		// The document event is cast to DocEventImpl, so any other implementation type throws
		// ClassCastException here, while a null event is returned as null.
		return (DocEventImpl) RTRoom.getIns().getDocEvent();
	}

	/**
	 * Precondition: the document event must already exist and be a DocEventImpl, because the cast
	 * result is dereferenced at once.
	 */
	public void setDocView(GSDocView view) {
		((DocEventImpl) RTRoom.getIns().getDocEvent()).setDocView(view);
	}

	/**
	 * Same cast precondition as setDocView; only the view type differs.
	 */
	public void setGSDocViewGx(GSDocViewGx gsDocViewGx) {
		((DocEventImpl) RTRoom.getIns().getDocEvent())
				.setDocViewGx(gsDocViewGx);
	}

	/**
	 * Same cast precondition; the callback is stored through DocEventImpl.setDocCallbak.
	 */
	public void setDocCallback(IDocCallBack callback) {
		((DocEventImpl) RTRoom.getIns().getDocEvent()).setDocCallbak(callback);
	}

	/**
	 * 聊天模式(自由就是任意聊天，管控模式下，不同身份聊天有限制)
	 * @param mode
	 */
	public void setChatMode(int mode) {
		// The mode integer is passed to RTRoom unchecked; its allowed values are defined there.
		RTRoom.getIns().setChatMode(mode);
	}

	/**
	 * Reads back the mode held by RTRoom, not a copy kept in this class.
	 */
	public int getChatMode() {
		return RTRoom.getIns().getChatMode();
	}

    /**
     * 直播中是否支持管控聊天
     *
     * @param flag
     */
    public void setFreeMode(boolean flag) {
        // Stored in RTRoom; isFreeMode reads the same setting back.
        RTRoom.getIns().setFreeMode(flag);
    }

    /**
     * @return 直播中是否支持管控聊天
     */
    public boolean isFreeMode() {
        // Reads the flag RTRoom holds, so it reflects any setFreeMode call made through any RtSdk
        // instance.
        return RTRoom.getIns().isFreeMode();
    }

    /**
	 * 聊天能力
	 * 
	 * @param toUserContent
	 *            聊天文本
	 * @param userName
	 *            来源用户
	 * @param toUserId
	 *            目的用户Id
	 * @param ret
	 *            回调
	 */
	public void chatWithPersion(String toUserContent, String userName,
			long toUserId, OnTaskRet ret) {
		((ChatEventImpl) RTRoom.getIns().getChatEvent())
				.chatWithPersion(toUserId, toUserContent, userName, ret);
	}

	/**
	 * 群聊天能力
	 * 
	 * @param content
	 *            文本
	 * @param userName
	 *            来源用户
	 * @param ret
	 *            回调
	 */
	public void chatWithPublic(String content, String userName, OnTaskRet ret) {
		((ChatEventImpl) RTRoom.getIns().getChatEvent()).chatWithPublic(
				content, userName, ret);
	}

	/**
	 * 设置聊天回调,不设置代表不接受聊天信息
	 * 
	 * @param callback
	 *            聊天回调
	 */
	public void setChatCallback(IChatCallBack callback) {
		// Registration goes to RTRoom, which keeps the callback for the whole room.
		RTRoom.getIns().setChatCallBack(callback);
	}

	/**
	 * 设置问答回调
	 */
	public void setQACallback(IQACallback callback) {
		// Kept by RTRoom just like the chat callback.
		RTRoom.getIns().setQACallback(callback);
	}

	/**
	 * 问答-发表问题 确保该事件在join成功之后调用
	 * 
	 * @param content
	 *            问题文本
	 * @param ret
	 *            回调
	 */
	public boolean qaAddQuestion(String content, OnTaskRet ret) {
		// A false result covers two cases: no routine yet, or a false answer from the routine
		// itself; the caller cannot tell them apart.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.qaAddQuestion(content, ret);
	}

	/**
	 * 问答-某个问题添加一条答案 确保该事件在join成功之后调用
	 * 
	 * @param qid
	 *            问题Id
	 * @param answerContent
	 *            答案文本
	 * @param ret
	 *            回调
	 */
	public boolean qaAddAnswer(String qid, String answerContent, OnTaskRet ret) {
		// Same null-routine rule as qaAddQuestion; the question id is passed through as a string.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.qaAddAnswer(qid,
				answerContent, ret);
	}

	/**
	 * 问答-设置回答者，即推送某问题给回答者
	 * 
	 * @param qid
	 *            问题Id
	 * @param panelistId
	 *            回答者Id
	 * @param ret
	 *            回调
	 */
	public boolean qaAssign2Panelist(String qid, long panelistId, OnTaskRet ret) {
		// Forwards the question id and the panelist's numeric user id together.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.qaAssign2Panelist(qid,
				panelistId, ret);
	}

	/**
	 * 问答-推送某个问题
	 * 
	 * @param qaid
	 *            问题Id
	 * @param ret
	 *            回调
	 */
	public boolean qaPush2Panelist(String qaid, OnTaskRet ret) {
		// Unlike qaAssign2Panelist, no target user is given; only the question id is passed on.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.qaPush2Panelist(qaid, ret);
	}

	/**
	 * 问答-对某一个问题操作。是否打开语音回复
	 * 
	 * @param qaid
	 *            问题Id
	 * @param bOpen
	 *            是否打开语音
	 * @param ret
	 *            回调
	 */
	public boolean qaNowReplyingByVoice(String qaid, boolean bOpen,
			OnTaskRet ret) {
		// bOpen is forwarded as is; false is returned when no routine exists.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.qaNowReplyingByVoice(qaid,
				bOpen, ret);
	}

	/**
	 * 问答-对某一个问题操作。设置是否语音回复
	 * 
	 * @param qaid
	 *            问题Id
	 * @param bReplyable
	 *            是否语音回复
	 * @param ret
	 *            回调
	 */
	public boolean qaSetReplyByVoice(String qaid, boolean bReplyable,
			OnTaskRet ret) {
		// Same pattern as qaNowReplyingByVoice, but sets whether voice reply is allowed, not
		// whether it is active now.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.qaSetReplyByVoice(qaid,
				bReplyable, ret);
	}

	/**
	 * 问答-对某一个问题操作。正在文字回复
	 * 
	 * @param qaid
	 *            问题Id
	 * @param noti
	 *            通报方式
	 * @param ret
	 *            回调
	 */
	public boolean qaNowReplyingByText(String qaid, int noti, OnTaskRet ret) {
		// noti is an integer passed through unchecked; its meaning is defined by the routine.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.qaNowReplyingByText(qaid,
				noti, ret);
	}

	/**
	 * 问答-对某一个问题操作。是否通报所有人
	 * 
	 * @param qaid
	 *            问题Id
	 * @param bPublish
	 *            是否公开
	 * @param ret
	 *            回调
	 */
	public boolean qaPublish(String qaid, boolean bPublish, OnTaskRet ret) {
		// bPublish is forwarded unchanged together with the question id.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.qaPublish(qaid, bPublish, ret);
	}

	/**
	 * 问答-全局允许或禁止提问，允许或禁止提供答案
	 * 
	 * @param bCanQuestion
	 *            允许或禁止提问
	 * @param bCanInform
	 *            是否消息通知所有人
	 * @param bCanAnswer
	 *            允许或禁止答案
	 * @param ret
	 *            回调
	 */
	public boolean qaSetState(boolean bCanQuestion, boolean bCanInform,
			boolean bCanAnswer, OnTaskRet ret) {
		// All three flags travel in one call, so changing one setting means sending the other two
		// again with their current values.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.qaSetState(bCanQuestion,
				bCanInform, bCanAnswer, ret);
	}

	/**
	 * 问答是否要保存历史
	 * 
	 * @param notsave
	 *            true(不保存)，false(要保存)
	 */
	public void qaHistoryOff(boolean notsave) {
		// Void method: when no routine exists the setting is dropped with no feedback.
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.qaHistoryOff(notsave);
		}
	}

	/**
	 * 踢人
	 * 
	 * @return true 成功，false 失败
	 */
	public boolean roomEjectUser(long userid, boolean isKickEquipment,
			OnTaskRet ret) {
		// Goes through RTRoom rather than the routine, so the null-routine check used elsewhere
		// does not apply here.
		return RTRoom.getIns().ejectUser(userid, isKickEquipment, ret);
	}

	/**
	 * 授予主持人
	 * 
	 * @return true 成功，false 失败
	 */
	public boolean roomGrantHost(long userId, OnTaskRet ret) {
		// Returns false without a routine; otherwise the routine's own result.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomGrantHost(userId, ret);
	}

	/**
	 * 授予演示人
	 * 
	 * @param userId
	 * @param ret
	 * @return
	 */
	public boolean roomGrantPresentor(long userId, OnTaskRet ret) {
		// Same pattern as roomGrantHost, for the presenter role.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomGrantPresentor(userId, ret);
	}

	/**
	 * 举手
	 * 
	 * @param desc
	 *            描述
	 * @return
	 */
	public boolean roomHandup(String desc, OnTaskRet ret) {
		// The description text is forwarded unchanged.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomHandup(desc, ret);
	}

	/**
	 * 放手
	 * 
	 * @param handup
	 *            是否帮助放手
	 * @return
	 */
	public boolean roomHanddown(boolean handup, OnTaskRet ret) {
		// The flag is forwarded unchanged; false comes back when no routine exists.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomHanddown(handup, ret);
	}

	/**
	 * 禁止某人音频
	 * 
	 * @param userId
	 *            用户Id
	 * @return
	 */
	public boolean closeUserAudio(long userId, OnTaskRet ret) {
		// Calls the routine's roomCloseUserAudio; openUserAudio is its counterpart.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomCloseUserAudio(userId, ret);
	}

	/**
	 * 开启某人音频
	 *
	 * @param userId
	 *            用户Id
	 * @return
	 */
	public boolean openUserAudio(long userId, OnTaskRet ret) {
		// Counterpart of closeUserAudio, with the same null-routine rule.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomOpenUserAudio(userId, ret);
	}

	/**
	 * 给自己或者其它人改名称
	 * 
	 * @param userId
	 *            用户id
	 * @param name
	 *            新名称
	 * @param ret
	 * @return
	 */
	public boolean roomRename(long userId, String name, OnTaskRet ret) {
		// The user id may be the caller's own id or another user's; both go through the same call.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomRename(userId, name, ret);
	}

	/**
	 * 发送拨打电话
	 * 
	 * @param nonumber
	 *            手机号码
	 * @return
	 */
	public boolean roomCallPhone(String nonumber, OnTaskRet ret) {
		// The number is forwarded as a string with no format check here.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomCallPhone(nonumber, ret);
	}

	/**
	 * 发送取消呼叫
	 * 
	 * @param nonumber
	 *            手机号码
	 * @return
	 */
	public boolean roomCancelCalling(String nonumber, OnTaskRet ret) {
		// Should carry the same number string that was used with roomCallPhone.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomCancelCalling(nonumber,
				ret);
	}

	/**
	 * 设置自定义数据
	 * 
	 * @param dataName
	 *            设置的key值
	 * @param dataValue
	 *            设置的值
	 * @return
	 */
	public boolean roomSetData(String dataName, long dataValue, OnTaskRet ret) {
		// Key and long value are forwarded as given; nothing is stored in this class.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomSetData(dataName,
				dataValue, ret);
	}

	/**
	 * 发布时间
	 * 
	 * @return
	 */
	public boolean roomPublishTime(OnTaskRet ret) {
		// Takes no arguments besides the callback; false means no routine or a routine failure.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomPublishTime(ret);
	}

	/**
	 * 点名
	 * 
	 * @param rollcallTime
	 *            点名时长
	 * @return
	 */
	public boolean roomRollcall(int rollcallTime, OnTaskRet ret) {
		// The duration is forwarded unchecked, so zero or negative values reach the routine as
		// they are.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomRollcall(rollcallTime, ret);
	}

	/**
	 * 点名应答
	 * 
	 * @return
	 */
	public boolean roomRollcallAck(OnTaskRet ret) {
		// Takes only the callback and forwards it to roomRollcallAck.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomRollcallAck(ret);
	}

	/**
	 * 保存点名结果
	 * 
	 * @return
	 */
	public boolean roomSaveRollcallResult(OnTaskRet ret) {
		// Takes only the callback and forwards it to roomSaveRollcallResult.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false
				: routine.roomSaveRollcallResult(ret);
	}

	/**
	 * 推送用户列表
	 * 
	 * @return true 成功，false 失败
	 */
	public boolean roomPushUserList2Web(boolean descateChairman, OnTaskRet ret) {
		// The flag name is passed through to roomPushUserList2Web as it stands.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomPushUserList2Web(
				descateChairman, ret);
	}

	/**
	 * 推送人数
	 * 
	 * @param forIndustry
	 * @return
	 */
	public boolean roomPushUserCount2Web(boolean forIndustry, OnTaskRet ret) {
		// Note the routine method is named roomPushUserQuantity2Web, not a name matching this
		// method.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomPushUserQuantity2Web(
				forIndustry, ret);
	}

	/**
	 * 公告
	 * 
	 * @param forIndustry
	 * @return
	 */
	public boolean roomNotifyBroadcastMsg(String desc, boolean forIndustry,
			OnTaskRet ret) {
		// desc and forIndustry are forwarded together; false when no routine exists.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomNotifyBroadcastMsg(desc,
				forIndustry, ret);
	}

	/**
	 * Handled by RTRoom instead of the routine; the byte level is passed through.
	 */
	public boolean roomPublish(byte level, OnTaskRet ret) {
		return RTRoom.getIns().roomPublish(level, ret);
	}

	/**
	 * Same route as roomPublish, through RTRoom with a byte level.
	 */
	public boolean roomRecord(byte level, OnTaskRet ret) {
		return RTRoom.getIns().roomRecord(level, ret);
	}

	/**
	 * 投票考试问卷设置回调接口
	 * 
	 * @param callback
	 *            回调
	 */
	public void setVoteCallback(IVoteCallBack callback) {
		// Vote callbacks are registered on RTRoom, not on the routine, so they can be set before
		// the routine exists.
		RTRoom.getIns().setVoteCallBack(callback);
	}

	/**
	 * 发布第三方投票
	 * 
	 * @param voteUrl
	 *            投票地址
	 */
	public void voteAddThirdUrl(String voteUrl, OnTaskRet ret) {
		// When no routine exists the callback is not handed on anywhere, so the caller hears
		// nothing back.
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.voteAddThirdUrl(voteUrl, ret);
		}
	}

	/**
	 * 发布考试
	 * 
	 * @param voteGroup
	 *            考试实体
	 * @return 考试检查结果 VoteResult.SUCCESS定义成功
	 */

	public int voteAdd(VoteGroup voteGroup, OnTaskRet ret) {
		// Checks run in a fixed order and the first failure wins: empty name (-1), empty question
		// list (-3), empty question text (-2), a question with no answers (-4), empty answer text
		// (-5). For example, if question one has an empty answer text and question two has no
		// answers, the result is -4, because the answer-count pass finishes before the answer-text
		// pass starts.
		int check = VoteResult.SUCCESS;
		// "".equals(...) treats only an empty string as missing; a null name passes this check.
		if ("".equals(voteGroup.getM_strText())) {
			return VoteResult.VOTE_NAME_EMPTY;
		}
		List<VoteQuestion> list = voteGroup.getM_questions();
		if (list.size() <= 0) {
			return VoteResult.QUESTION_LIST_EMPTY;
		}
		// 判断问题名称
		boolean bBreak = false;
		// Full pass over the question texts; no question is checked for answers until every text
		// has passed.
		for (VoteQuestion question : list) {
			if ("".equals(question.getM_strText())) {
				check = VoteResult.QUESTON_NAME_EMPTY;
				bBreak = true;
				break;
			}
		}
		if (bBreak) {
			return check;
		}
		// 判断每个问题下答案选项
		for (VoteQuestion question : list) {
			// Second full pass: only the number of answers is checked here, not their text.
			if (question.getM_answers().size() <= 0) {
				check = VoteResult.ANSWER_LIST_EMPTY;
				bBreak = true;
				break;
			}
		}
		if (bBreak) {
			return check;
		}
		// 判断问题选项内容
		for (VoteQuestion question : list) {
			// Third pass, nested: the inner break stops scanning this question's answers, and the
			// check right after leaves the method before the next question.
			List<VoteAnswer> alist = question.getM_answers();
			for (VoteAnswer vanswer : alist) {
				// As with the names, only an exact empty string fails; a null answer text passes.
				if ("".equals(vanswer.getM_strText())) {
					check = VoteResult.ANSWER_CONTENT_EMPTY;
					bBreak = true;
					break;
				}
			}
			// Returns as soon as one question has a bad answer, so later questions are never
			// examined.
			if (bBreak) {
				return check;
			}
		}

		// Reached only when every check has passed.
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.voteAdd(voteGroup, ret);
		}
		// SUCCESS means the checks passed, not that the vote was sent; it is also returned when no
		// routine exists and nothing was sent.
		return check;
	}

	/* 考试检查结果 */
	public static class VoteResult {
		/* 成功 */
		public static final int SUCCESS = 0;
		/* 考试名称为空 */
		public static final int VOTE_NAME_EMPTY = -1;
		/* 问题名称为空 */
		public static final int QUESTON_NAME_EMPTY = -2;
		/* 问题列表为空 */
		public static final int QUESTION_LIST_EMPTY = -3;
		/* 答案列表为空 */
		public static final int ANSWER_LIST_EMPTY = -4;
		/* 答案内容为空 */
		public static final int ANSWER_CONTENT_EMPTY = -5;
		/* 没有选择任何答案 */
		public static final int VOTE_NO_ANSWER_SELECTED = -6;
	}

	/**
	 * 提交考试
	 * 
	 * @param voteGroup
	 *            考试实体(问卷选择人的选择)
	 * @param ret
	 *            回调
	 * @return VoteResult.SUCCESS定义成功
	 */
	public int voteSubmit(VoteGroup voteGroup, OnTaskRet ret) {
		// Only one check happens here: at least one answer must be chosen, otherwise -6 comes back
		// and nothing is sent.
		if (!voteGroup.haveAnswer()) {
			return VoteResult.VOTE_NO_ANSWER_SELECTED;
		}

		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.voteSubmit(voteGroup, ret);
		}

		// As in voteAdd, SUCCESS is returned even when no routine existed to send the submission.
		return VoteResult.SUCCESS;
	}

	/**
	 * 投票结束
	 * 
	 * @param id
	 *            投票id
	 * @param ret
	 *            回调
	 */
	public void voteDeadline(String id, OnTaskRet ret) {
		// Void: when no routine exists the request is dropped and the callback is not passed on.
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.voteDeadline(id, ret);
		}
	}

	/**
	 * 删除投票
	 * 
	 * @param id
	 *            投票id
	 * @param ret
	 *            回调
	 */
	public void voteDel(String id, OnTaskRet ret) {
		// Same silent drop as voteDeadline when no routine exists.
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.voteDel(id, ret);
		}
	}

	/**
	 * 发布投票
	 * 
	 * @param id
	 *            投票id
	 * @param ret
	 *            回调
	 */
	public void votePublish(String id, boolean anonymous, OnTaskRet ret) {
		// The anonymous flag travels with the vote id; nothing happens without a routine.
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.votePublish(id, anonymous, ret);
		}
	}

	/**
	 * 发布投票结果
	 * 
	 * @param id
	 *            投票id
	 * @param ret
	 *            回调
	 */
	public void votePublishResult(String id, OnTaskRet ret) {
		// Same silent drop when no routine exists.
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.votePublishResult(id, ret);
		}
	}

	/**
	 * Read from RTRoom, not from the routine, so it works without the null check.
	 */
	public boolean isAsPlaying() {
		return RTRoom.getIns().isAsPlaying();
	}

	/**
	 * Registered on RTRoom like the other callbacks.
	 */
	public void setAsCallBack(IAsCallBack callBack) {
		RTRoom.getIns().setAsCallBack(callBack);				
	}

	/**
	 * Registered on RTRoom like the other callbacks.
	 */
	public void setAudioCallback(IAudioCallBack callback) {
		RTRoom.getIns().setAudioCallBack(callback);		
	}

	/**
	 * Takes no argument and returns nothing, so with no routine the call leaves no trace.
	 */
	public void setAllowLodWithMic() {
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.setAllowLodWithMic();
		}
	}

	/**
	 * 云IDC信息
	 * 
	 * @return
	 */
	public IDCInfo[] getIDCs() {
		// Returns null, not an empty array, when no routine exists, so callers must null-check
		// before iterating.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? null : routine.roomIDCGetList();
	}

	/**
	 * 获取当前的IDC
	 * 
	 * @return
	 */
	public String getCurIDC() {
		IRoutine routine = RTRoom.getIns().getRoutine();
		// Returns an empty string when no routine exists, so no current IDC and no routine look
		// the same.
		return routine == null ? "" : routine.roomIDCGetCurrent();
	}

	/**
	 * 切换IDC
	 * 
	 * @param idcName
	 * @return
	 */
	public boolean setCurIDC(String idcName, OnTaskRet ret) {
		// The IDC name should match one reported by getIDCs; false when no routine exists.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.roomIDCSetCurrent(idcName, ret);
	}

	/**
	 * 设置额外的初始化参数
	 * 
	 * @param extraInitParam
	 */
	public void setExtraInitParam(ExtraInitParam extraInitParam) {
		// Applied only if the routine already exists; a call made earlier is dropped, so order
		// against room setup matters.
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.setExtraInitParam(extraInitParam);
		}
	}

	/**
	 * 查看所有用户
	 * @return
	 */
	public List<UserInfo> geAllUsers(){
		// Same result as getAllUsers; both read UserManager's list.
		return UserManager.getIns().getUserList();
	}
	
	/**
	 * 根据用户id查找用户
	 * @param userId
	 * @return
	 */
	public UserInfo getUserById(long userId){
		// Lookup is done by UserManager; what it returns for an unknown id is decided there.
		return UserManager.getIns().getUserByUserId(userId);
	}
	
	/**
	 * 获取自己的用户信息
	 */
	public UserInfo getSelfUserInfo(){
		// Taken from UserManager's own record of the local user.
		return UserManager.getIns().getMyUserInfo();
	}
	
	/**
	 * 上麦
	 * @return
	 */
	public boolean audioOpenMic(OnTaskRet ret) {
		// Same null-routine rule as the other boolean operations.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.audioOpenMic(ret);
	}
	
	/**
	 * 上扬声器
	 * @return
	 */
	public boolean audioOpenSpeaker(OnTaskRet ret) {
		// Speaker counterpart of audioOpenMic.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.audioOpenSpeaker(ret);
	}
	
	/**
	 * 下麦
	 * @return
	 */
	public boolean audioCloseMic(OnTaskRet ret) {
		// Counterpart of audioOpenMic.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.audioCloseMic(ret);
	}
	
	/**
	 * 下扬声器
	 * @return
	 */
	public boolean audioCloseSpeaker(OnTaskRet ret) {
		// Counterpart of audioOpenSpeaker.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.audioCloseSpeaker(ret);
	}

	/**
	 * 显示某用户视频
	 * @return
	 */
	public boolean displayVideo(long userId, OnTaskRet ret) {
		// Logs before the routine check, so the request is logged even when false is returned.
		RTLog.d(TAG, "bindDisplayVideo userId = " + userId);
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.videoDisplayVideo(userId, ret);
	}
	
	/**
	 * 取消显示某用户视频
	 * @return
	 */
	public boolean unDisplayVideo(long userId, OnTaskRet ret) {
		// Same ordering as displayVideo: logged first, then forwarded if a routine exists.
		RTLog.d(TAG, "unDisplayVideo userId = " + userId);
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.videoUndisplayVideo(userId, ret);
	}
	
	/**
	 * 视频是否激活
	 * @return
	 */
	public boolean videoActive(long userId,boolean active ,OnTaskRet ret) {
		// Both the user id and the active flag are forwarded to routine.videoActive unchanged.
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.videoActive(userId, active,ret);
	}

	/**
	 * Opens the local camera through the routine; returns false without one.
	 */
	public boolean videoOpenCamera(OnTaskRet ret) {
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.videoOpenCamera(ret);
	}
	
	/**
	 * Counterpart of videoOpenCamera.
	 */
	public boolean videoCloseCamera(OnTaskRet ret) {
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.videoCloseCamera(ret);
	}

	/**
	 * Registered on RTRoom; setLocalVideoView below uses RTRoom's video event instead.
	 */
	public void setVideoCallBack(IVideoCallBack callBack) {
		RTRoom.getIns().setVideoCallBack(callBack);		
	}
	
	/**
	 * The video event is cast to VideoEventImpl and used at once, so it must exist and be of that
	 * class.
	 */
	public void setLocalVideoView(ILocalVideoView localVideoView) {
		((VideoEventImpl) RTRoom.getIns().getVideoEvent()).setLocalVideoView(localVideoView);		
	}

	/**
	 * 报告诊断
	 * @param reqTime
	 * @param useBackUp 是否使用备份ip
	 * @param reset 是否重置
	 * @return 返回结果
	 */
	public String reportDiagonse(String reqTime, boolean useBackUp, boolean reset) {
		// The string result comes straight from RTRoom; both flags are passed through.
		return RTRoom.getIns().reportDiagonse(reqTime, useBackUp, reset);
	}

	/**
	 * 清除所有用户
	 */
	public void clearAllUsers() {
		// Empties UserManager's list, so getAllUsers and getUserById see no users until it is
		// filled again.
		UserManager.getIns().clear();
	}

	/**
	 * 包含崩溃日志
	 * 
	 * @return
	 */
	public boolean containsStackLog() {
	    // Answered by GenseeLog, with no room or routine involved, so it works before
	    // initialisation.
	    return GenseeLog.containsStackFile();
    }

	// 优惠券
	public void cardSubmit(int[] cards, OnTaskRet ret) {
		// The card ids array is forwarded as given; nothing happens without a routine.
		IRoutine routine = RTRoom.getIns().getRoutine();
		if (routine != null) {
			routine.cardSubmit(cards, ret);
		}
	}

	/**
	 * Same null-routine rule; lotteryBegin and lotteryEnd follow the same route.
	 */
	public boolean lotteryCancel(OnTaskRet ret) {
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.lotteryCancel(ret);
	}

	/**
	 * Returns false without a routine; otherwise the routine's own result.
	 */
	public boolean lotteryBegin(OnTaskRet ret) {
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.lotteryBegin(ret);
	}

	/**
	 * num is forwarded as a string with no parsing or range check here.
	 */
	public boolean lotteryEnd(String num, OnTaskRet ret) {
		IRoutine routine = RTRoom.getIns().getRoutine();
		return routine == null ? false : routine.lotteryEnd(num, ret);
	}

    /**
     * The id is forwarded unchanged to routine.lodStop.
     */
    public boolean lodStop(String id, OnTaskRet ret) {
        IRoutine routine = RTRoom.getIns().getRoutine();
        return routine == null ? false : routine.lodStop(id,ret);
    }

	/**
	 * The listener is an OnTaskRet like the callbacks elsewhere.
	 */
	public boolean asEnd(OnTaskRet listener) {
        IRoutine routine = RTRoom.getIns().getRoutine();
        return routine == null ? false : routine.asEnd(listener);
    }


	/**
	 * Registered on RTRoom like the other callbacks.
	 */
	public void setLodCallBack(ILodCallBack lodCallBack) {
		RTRoom.getIns().setLodCallBack(lodCallBack);
	}

}
