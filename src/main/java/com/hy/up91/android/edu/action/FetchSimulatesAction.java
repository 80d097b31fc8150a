/*
 * Gets the list of simulation items from SimulateService, which takes no arguments, and returns
 * the ArrayList as the result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.biz.SimulateService;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取模拟题目
 */
public class FetchSimulatesAction implements ResultAction {

    /**
     * The action has no fields, so every run makes the same call. Failures surface as
     * BizException.
     */
    public ArrayList<Simulate> execute() throws BizException {
        return SimulateService.getSimulates();
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }
}
