/*
 * Serializable listener that is told of a NotifyStatus together with an extra Bundle of data.
 */
package com.nd.up91.module.exercise.view.callback;

import android.os.Bundle;

import com.nd.up91.module.exercise.data.NotifyStatus;

import java.io.Serializable;

public interface NotifyCallback extends Serializable {

    void onNotify(NotifyStatus status, Bundle data);
}
