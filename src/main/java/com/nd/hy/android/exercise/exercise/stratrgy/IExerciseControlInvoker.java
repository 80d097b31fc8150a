/*
 * Contract for driving an exercise session from Android screens, covering its course from start
 * through result commit and exit, plus moving between papers and positions within them. Most
 * methods take a Context so an implementation can open activities or dialogs from it. Because the
 * interface extends Serializable, every implementation must also be serializable.
 */
package com.nd.hy.android.exercise.exercise.stratrgy;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.ProjectType;

import java.io.Serializable;

public interface IExerciseControlInvoker extends Serializable {


    public abstract boolean startExercise( Context context );

    public abstract boolean continueExercise( Context context );

    public abstract boolean checkExercise( Context context );

    public abstract void enterScoreActivity( FragmentActivity context, Paper paper );

    public abstract boolean enterPaperActivity( Context context, PaperStatus paperStatus );

    /**
     * Overload that also takes a Paper; although it lacks the abstract keyword, it is abstract
     * like every other method here, so implementers must provide both versions.
     */
    public  boolean enterPaperActivity( Context context, PaperStatus paperStatus, Paper paper );

    public abstract void showExerciseCard( Context context );

    public abstract void closeExerciseCard( Context context );

    public abstract void commitExerciseResult( Context context );

    public abstract void showCommitExerciseDialog( Context context );

    public abstract void exitExercisePaper( Context context );

    public abstract void setPaperPosition( Context context, int position );

    public abstract void setPaperNextPosition( Context context );

    public abstract void setProjectType( ProjectType type );

    public abstract void showPaperSummary(Context context);
}
