/*
 * An ActiveAndroid table row that holds one error report in six columns, each message object
 * stored as JSON text through the isJsonText column option. The Builder sets the error, resource
 * and request parts on one instance. The device, device-state and app parts have no builder method
 * and are assigned through the public fields.
 */
package com.nd.hy.android.error.log.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nd.log.logreport.model.DeviceMessage;
import com.nd.log.logreport.model.DeviceStateMessage;

/**
 * An error report: stored until it is uploaded, its parts kept as JSON text.
 */
@Table(name = "UploadErrorMessage")
public class UploadErrorMessage extends Model {

    @Column(name = "errorMessage", isJsonText = true)
    public ErrorMessage errorMessage;

    @Column(name = "deviceStateMessage", isJsonText = true)
    public DeviceStateMessage deviceStateMessage;

    @Column(name = "deviceMessage", isJsonText = true)
    public DeviceMessage deviceMessage;

    @Column(name = "appMessage", isJsonText = true)
    public AppMessage appMessage;

    @Column(name = "resourceMessage", isJsonText = true)
    public ResourceMessage resourceMessage;

    @Column(name = "requestMessage", isJsonText = true)
    public RequestMessage requestMessage;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * build() hands back this same instance, and later builder calls keep changing it; the
         * builder does not save it.
         */
        private final UploadErrorMessage message = new UploadErrorMessage();

        public Builder errorMessage(ErrorMessage errorMessage) {
            message.errorMessage = errorMessage;
            return this;
        }

        public Builder resourceMessage(ResourceMessage resourceMessage) {
            message.resourceMessage = resourceMessage;
            return this;
        }

        public Builder requestMessage(RequestMessage requestMessage) {
            message.requestMessage = requestMessage;
            return this;
        }

        public UploadErrorMessage build() {
            return message;
        }
    }
}
