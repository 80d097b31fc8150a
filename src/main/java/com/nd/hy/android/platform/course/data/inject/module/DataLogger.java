/*
 * Retrofit log sink that sends each message to Android's debug log under the fixed tag "data log",
 * keeping a reference to the module that created it.
 */
package com.nd.hy.android.platform.course.data.inject.module;

import android.util.Log;

import retrofit.RestAdapter;

class DataLogger implements RestAdapter.Log {

    final CourseStudyDataClientModule module;

    DataLogger(CourseStudyDataClientModule module) {
        this.module = module;
    }

    @Override
    public void log(String message) {
        Log.d("data log", message);
    }
}
