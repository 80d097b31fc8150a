/*
 * Holds the numeric question-type codes shared by Question and SubQuestion, and static tables
 * built once in the static block: a code-to-name map for getTypeName, fixed option lists, and
 * three two-entry judge-answer lists. The is* helpers classify a code with switch statements and
 * never consult the map, so an unknown code falls to each switch's default.
 */
package com.up91.android.exercise.service.model.question;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 类型定义
 *
 */
public class QuestionType implements Serializable{
	public static final int SINGLE_CHOICE = 10; //单选
	public static final int MULTIPLE_CHOICE = 15; //多选
	public static final int X_CHOICE = 18; //不定向多选
	public static final int GROUP = 50; //套题
	public static final int TRUE_OR_FALSE = 30; //判断
	public static final int COMPLETION = 20; //填空题
	public static final int BRIEF = 25; //简答题
	public static final String[] JUDGE_ANSWERS = {"对","错"};
	public static final String[] OLD_JUDGE_ANSWERS = {"1","2"};
	public static final String[] BRIEF_JUDGE_ANSWERS = {"Correct","Wrong"};

	/**
	 * Public mutable static lists, filled in the static block from the arrays above with two
	 * strings each, in array order.
	 */
	public static List<String> judgeAnswerList = new ArrayList<String>();
	public static List<String> oldJudgeAnswerList = new ArrayList<String>();
	public static List<String> judgeBriefAnswerList = new ArrayList<String>();
	private QuestionType() {
	}
	
	/**
	 * TYPE_CODES and TYPE_NAMES are paired by index, so both arrays must keep the same order and
	 * length when a type is added.
	 */
	private static final int[] TYPE_CODES = new int[]{
		SINGLE_CHOICE,
		MULTIPLE_CHOICE,
		X_CHOICE,
		COMPLETION,
		BRIEF,
		TRUE_OR_FALSE,
		GROUP
	};
	
	private static final String[] TYPE_NAMES = new String[] {
		"单选题",
		"多选题",
		"不定项选择题",
		"填空题",
		"简答题",
		"判断题",
		"套题"
	};
	
	private static Map<Integer, String> QUESTION_TYPES = new HashMap<Integer, String>();
		
	public final static List<String> OBJECTIVE_OPTIONS = new ArrayList<String>();
	public final static List<String> TRUE_OR_FALSE_OPTIONS = new ArrayList<String>();
	
	static {
		OBJECTIVE_OPTIONS.add("这题我会");
		TRUE_OR_FALSE_OPTIONS.add("对");
		TRUE_OR_FALSE_OPTIONS.add("错");
		for (int i = 0; i<TYPE_CODES.length; i++) {
			QUESTION_TYPES.put(TYPE_CODES[i], TYPE_NAMES[i]);
		}
		
		judgeAnswerList.add(JUDGE_ANSWERS[0]);
		judgeAnswerList.add(JUDGE_ANSWERS[1]);
		
		oldJudgeAnswerList.add(OLD_JUDGE_ANSWERS[0]);
		oldJudgeAnswerList.add(OLD_JUDGE_ANSWERS[1]);
		
		judgeBriefAnswerList.add(BRIEF_JUDGE_ANSWERS[0]);
		judgeBriefAnswerList.add(BRIEF_JUDGE_ANSWERS[1]);
	}
	
	public static String getTypeName(int typeCode) {
		String name = QUESTION_TYPES.get(typeCode);
		// A code not in TYPE_CODES, such as 0, gets the fallback name rather than null.
		return name == null ? "未定义题型" : name;
	}
	
	/***
	 * 是否为选择题包括:单选、多选、不定项
	 * @return
	 */
	public static boolean isChoice(int typeCode) {
		boolean isChoice = false;
		switch (typeCode) {
		case SINGLE_CHOICE:
		case MULTIPLE_CHOICE:
		case X_CHOICE:
			isChoice =  true;
			break;
		default:
			break;
		}
		return isChoice;
	}
	
	/***
	 * 是否为非单项选择
	 * @param typeCode
	 * @return
	 */
	public static boolean isMultiChoice(int typeCode) {
		boolean isTrue = false;
		switch (typeCode) {
		case QuestionType.MULTIPLE_CHOICE:
		case QuestionType.X_CHOICE:
			isTrue =  true;
			break;
		default:
			break;
		}
		return isTrue;
	}
	
	/***
	 * 是否为客观题: 简答题 和 填空题 为主观题
	 * @return
	 */
	public static boolean isObjective(int typeCode) {
		// Defaults to true, so every code except 20 and 25, including group 50 and unknown codes,
		// counts as objective.
		boolean isTrue = true;
		switch (typeCode) {
		case QuestionType.COMPLETION:
		case QuestionType.BRIEF:
			isTrue = false;
			break;
		}
		return isTrue;
	}
	
	/***
	 * 是否为单选
	 * @return
	 */
	public static boolean isSingleChoice(int typeCode) {
		// Also defaults to true: only 15, 18 and 50 give false, so true-or-false 30, fill-in-blank
		// 20 and unknown codes count as single choice.
		boolean isTrue = true;
		switch (typeCode) {
		case QuestionType.MULTIPLE_CHOICE:
		case QuestionType.X_CHOICE:
		case QuestionType.GROUP:
			isTrue = false;
			break;
		}
		return isTrue;
	}

}
