package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Opens the course that a tapped banner advertisement promotes.
 */
public interface IJump2CourseDetailsListener {

    void jump2CourseDetails(Advertisement.AdvertisementItem item);
}
