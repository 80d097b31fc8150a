/*
 * Classifies integer question-type codes with four independent static predicates, each a switch
 * that returns true only for its listed codes: 1 or 9 for single choice, 2 or 10 for multi choice,
 * 11 for short answer, and 6 or 12 for material.
 */
package com.up91.android.exercise.service.model;

public class QuestionTypeChecks {
    public static boolean isSingleChoice(int questionType) {
        switch (questionType) {
        case 1:
        case 9:
            return true;
        // Any code not listed, including 0 or a negative value, falls through to false.
        default:
            return false;
        }
    }

    public static boolean isMultiChoice(int questionType) {
        switch (questionType) {
        case 2:
        case 10:
            return true;
        default:
            return false;
        }
    }

    public static boolean isShortAnswer(int questionType) {
        switch (questionType) {
        case 11:
            return true;
        default:
            return false;
        }
    }
    
    public static boolean isMaterial(int questionType) {
        switch (questionType) {
        case 6:
        case 12:
            return true;
        default:
            return false;
        }
    }

}
