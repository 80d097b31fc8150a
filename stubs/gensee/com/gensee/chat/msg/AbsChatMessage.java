/*
 * Stand-in for the live-classroom vendor's chat message base (its library is not served): who sent
 * what and when. Two messages are equal when all of that is.
 */
package com.gensee.chat.msg;

public abstract class AbsChatMessage {

    protected long sendUserId;
    protected String sendUserName;
    protected String text;
    protected String rich;
    protected long time;

    public long getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(long sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getRich() {
        return rich;
    }

    public void setRich(String rich) {
        this.rich = rich;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AbsChatMessage)) {
            return false;
        }
        AbsChatMessage other = (AbsChatMessage) o;
        return sendUserId == other.sendUserId && time == other.time && same(sendUserName, other.sendUserName)
                && same(text, other.text) && same(rich, other.rich);
    }

    @Override
    public int hashCode() {
        return (int) (sendUserId ^ (sendUserId >>> 32)) * 31 + (int) (time ^ (time >>> 32));
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
