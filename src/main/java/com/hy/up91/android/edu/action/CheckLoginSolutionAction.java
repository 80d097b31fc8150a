/*
 * Asks ConfigService whether a login solution applies and returns its Boolean answer as the
 * framework result. The enum constant is sent as its ordinal, and getResult simply runs execute.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.model.LoginSolutionType;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 检查登录方案
 */
public class CheckLoginSolutionAction implements ResultAction {
    private LoginSolutionType solutionType;

    public CheckLoginSolutionAction() {

    }

    public CheckLoginSolutionAction(LoginSolutionType solutionType) {
        this.solutionType = solutionType;
    }

    /**
     * Needs solutionType from the one-argument constructor; with the empty constructor it stays
     * null and ordinal() throws NullPointerException. The ordinal is the constant's declared
     * position, so reordering LoginSolutionType changes the number sent.
     */
    public Boolean execute() throws Exception {
        return com.hy.up91.android.edu.service.biz.ConfigService.checkLoginSolution(solutionType.ordinal());
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
