package com.nd.hy.android.commons.bus;

/**
 * Receives the events it was registered for with EventBus.registerReceiver.
 */
public interface EventReceiver<T> {

    void onEvent(String eventName, T data);
}
