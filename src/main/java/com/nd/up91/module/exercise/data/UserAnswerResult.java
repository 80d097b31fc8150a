/*
 * Summary counts for a paper attempt (total, done and right) plus a stored rate, which
 * Paper.getUserAnswerResult fills.
 */
package com.nd.up91.module.exercise.data;

import java.io.Serializable;

public class UserAnswerResult implements Serializable {
    private int mDoneCnt;
    private int mRightCnt;
	private int mTotalCnt;
	private int mRate;
	
	public int getDoneCnt() {
        return mDoneCnt;
    }
	/**
	 * Recomputed whenever the total is positive, truncating: 7 right of 9 gives (int)(100 ×
	 * 0.7777778) = 77. With a total of 0 the stored rate is returned.
	 */
	public int getRate() {
		if (mTotalCnt > 0) {
			int r = (int)(100 * ((float)mRightCnt / mTotalCnt));
			if (r != mRate) {
				return r;
			}
		}
		return mRate;
	}
	public int getRightCnt() {
        return mRightCnt;
    }
	public int getTotalCnt() {
		return mTotalCnt;
	}
	public void setDoneCnt(int doneCnt) {
        this.mDoneCnt = doneCnt;
    }
	public void setRate(int rate) {
		mRate = rate;
	}
	public void setRightCnt(int rightCnt) {
        this.mRightCnt = rightCnt;
    }
	public void setTotalCnt(int totalCnt) {
		this.mTotalCnt = totalCnt;
	}
}
