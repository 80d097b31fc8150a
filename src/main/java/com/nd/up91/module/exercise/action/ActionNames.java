package com.nd.up91.module.exercise.action;

/**
 * 模块Action命名
 *
 */
public interface ActionNames {
	/** 前缀*/
	String prefix = ActionNames.class.getName();
	
	/** 显示答题卡*/
	String showCardAction = prefix + ".ExerciseActionShowCard";
	
	/** 关闭答题卡*/
	String closeCardAction = prefix + ".ExerciseActionCloseCard";
	
	/** 显示提交答卷确认框*/
	String showCommitDialogAction = prefix + ".ExerciseActionShowCommitDialog";
	
	/** 提交答卷*/
	String commitPaperAction = prefix + ".ExerciseActionCommitPaper";
	
	/** 指向某道试题*/
	String setPaperPositionAction = prefix + ".ExerciseActionSetPaperPosition";
	
	/** 退出练习答题*/
	String exitAction = prefix + ".ExerciseActionExit";
	
	/** 显示练习答题汇总*/
	String showSummaryAction = prefix + ".ExerciseActionShowSummary";
	
	/** 刷新练习答题视图*/
	String refreshViewAction = prefix + ".ExerciseActionRefreshView";
	
	/** 指向下一道试题*/
	String setPaperNextPositionAction = prefix + ".ExerciseActionSetPaperNextPosition";
	
	/** 当获取远程全部试题成功*/
	String getAllQuestionSuccessAction = prefix + ".ExerciseActionGetAllQuestionSuccess";
	
	// -------- 考试部分
	
	/** 显示考试基本信息*/
	String showExamInfoAction = prefix + ".ExamActionShowExamInfo";
	
	/** 考试显示答题卡*/
	String examShowCardAction = prefix + ".ExamActionShowCard";
	
	/** 考试关闭答题卡*/
	String examCloseCardAction = prefix + ".ExamActionCloseCard";
	
	/** 考试显示提交答卷确认框*/
	String examShowCommitDialogAction = prefix + ".ExamActionShowCommitDialog";
	
	/** 考试提交答卷*/
	String examCommitPaperAction = prefix + ".ExamActionCommitPaper";
	
	/** 考试指向某道试题*/
	String examSetPaperPositionAction = prefix + ".ExamActionSetPaperPosition";
	
	/** 考试退出考试*/
	String examExitAction = prefix + ".ExamActionExit";
	
	/** 考试显示考试答题汇总*/
	String examShowSummaryAction = prefix + ".ExamActionShowSummary";
	
	/** 考试显示时间已到对话框*/
	String examShowTimeupDialogAction = prefix + ".ExamActionShowTimeupDialog";
}
