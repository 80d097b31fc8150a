package com.nd.up91.module.exercise.data;

import java.io.Serializable;

/**
 * 所有回调通知状态定义
 */
public enum NotifyStatus implements Serializable{
	/** 习题容器加载试题准备好*/
	PAPER_READYED,
	/** 通知答题容器页变化*/
	PAPER_PAGE_CHANGED,
	/** 通知试题修改答案*/
	PAPER_REPLY_ANSWER,
	/** 通知答题容器退出*/
	PAPER_EXITED,
	/** 对话框左按钮*/
	CONFIRM_LEFT_CLICK,
	/** 对话框右按钮*/
	CONFIRM_RIGHT_CLICK,
	/** 主观题填空提交*/
	SUBJECT_INPUT_SUBMIT,
	/** 答题卡关了*/
	ANSWER_CARD_CLOSE,
	/** 检查错题*/
	CHECK_WRONG_EXERCISE,
	/** 答题本销毁*/
	PAPER_ACTIVITY_DESTROY,

	RE_WRONG_EXERCISE
}
