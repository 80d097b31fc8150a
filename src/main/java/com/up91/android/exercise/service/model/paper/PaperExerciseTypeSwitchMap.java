/*
 * Builds a table indexed by PaperExerciseType ordinal that maps each constant to a number from 1
 * to 5 in declaration order. The table is filled once, when the class loads.
 */
package com.up91.android.exercise.service.model.paper;

class PaperExerciseTypeSwitchMap {
    static final int[] paperExerciseTypeOrdinals = new int[PaperExerciseType.values().length];

    static {
        try {
            // A NoSuchFieldError for a missing constant is swallowed and leaves that slot at 0, so
            // the table still loads; each block below works the same way.
            paperExerciseTypeOrdinals[PaperExerciseType.PAGE_ALL_EXPLAIN.ordinal()] = 1;
        }
        catch (NoSuchFieldError ex) {
        }
        try {
            paperExerciseTypeOrdinals[PaperExerciseType.PAGE_WRONG_EXPLAIN.ordinal()] = 2;
        }
        catch (NoSuchFieldError ex) {
        }
        try {
            paperExerciseTypeOrdinals[PaperExerciseType.PAGE_REDO_RESPONSE.ordinal()] = 3;
        }
        catch (NoSuchFieldError ex) {
        }
        try {
            paperExerciseTypeOrdinals[PaperExerciseType.PAGE_CONTINUE_RESPONSE.ordinal()] = 4;
        }
        catch (NoSuchFieldError ex) {
        }
        try {
            paperExerciseTypeOrdinals[PaperExerciseType.PAGE_NORMAL_RESPONSE.ordinal()] = 5;
        }
        catch (NoSuchFieldError ex) {
        }
    }
}
