package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * An action that hands its result through getResult, which is what runs when it is posted.
 */
public interface ResultAction<Result extends Serializable> extends Action<Result> {

    Serializable getResult() throws Exception;
}
