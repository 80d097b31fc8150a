/*
 * Chat message sent to one receiver, carrying that receiver's id and name on top of the base
 * message fields.
 */
package com.gensee.chat.msg;

public class PrivateMessage extends AbsChatMessage {
	protected long receiveUserId;
	protected String mReceiveName;

	/**
	 * Matches on the superclass check plus an exact class match; the receiver id and name are not
	 * compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!super.equals(o))
			return false;
		if (getClass() != o.getClass())
			return false;


		return true;
	}

	public String getReceiveName() {
		return mReceiveName;
	}

	public void setReceiveName(String userName) {
		this.mReceiveName = userName;
	}

	public void setReceiveUserId(long id) {
		this.receiveUserId = id;
	}

	public long getReceiveUserId() {
		return receiveUserId;
	}

}
