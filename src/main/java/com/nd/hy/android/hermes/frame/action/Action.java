package com.nd.hy.android.hermes.frame.action;

import java.io.Serializable;

/**
 * A request that pages post with sendRequest; it runs off the main thread.
 */
public interface Action<Result extends Serializable> {

    Result execute() throws Exception;
}
