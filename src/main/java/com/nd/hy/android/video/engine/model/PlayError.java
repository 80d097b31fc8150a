package com.nd.hy.android.video.engine.model;

/**
 * A failure of playback as the engine reports it: its kind, the player's code and text, and an
 * extra (for EARLY_COMPLETE the position reached, as a decimal string).
 */
public class PlayError {

    public enum Type {
        NETWORK_ERROR,
        IO_ERROR,
        MEDIA_PLAYER_DEATH,
        HW_ACC_ERROR,
        SYSTEM_ERROR,
        UNSUPPORTED_MEDIA,
        UNDECODE_MEDIA,
        EARLY_COMPLETE
    }

    private final Type type;
    private final int code;
    private final String message;
    private final String detail;
    private final String extra;

    public PlayError(Type type, int code, String message, String detail, String extra) {
        this.type = type;
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.extra = extra;
    }

    public Type getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtra() {
        return extra;
    }
}
