/*
 * Receiver for vote and answer-card events. Each vote event carries the VoteGroup concerned. Card
 * events carry either a Card, one user's chosen item ids, or the result tallies.
 */
package com.gensee.callback;

import com.gensee.card.Card;
import com.gensee.vote.VoteGroup;

public interface IVoteCallBack {
	void onVoteAdd(VoteGroup voteGroup);

	void onVoteDel(VoteGroup voteGroup);

	void onVotePublish(VoteGroup voteGroup);

	void onVoteSubmit(VoteGroup voteGroup);

	void onVotePublishResult(VoteGroup voteGroup);

	void onVoteDeadline(VoteGroup voteGroup);

	void onVoteJoinConfirm(boolean ok);

	void onVotePostUrl(String url, long userId);

	void onCardPublish(Card card);

	void onCardSubmit(long userId, int[] itemids);

	void onCardResultPublish(int total, int needAns, int[] resultCount,
			int[] needAnsCount);

	void onCardEnd();
}
