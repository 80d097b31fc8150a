/*
 * Relays vote and card events from the room to one IVoteCallBack, each hop running as a task
 * posted through postPool. After a successful join confirm, voteConfirm opens a window of TIMELONG
 * milliseconds. During it, add, publish, deadline and publish-result events are held in
 * cacheVoteList, keyed by vote id so that a later event replaces an earlier one for the same vote.
 * When the timer fires it closes the window under the instance lock and hands each held vote to
 * deliverVote. Delete, submit, post-url and card events never wait for the window.
 */
package com.gensee.vote;

import com.gensee.callback.IVoteCallBack;
import com.gensee.card.Card;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.user.UserManager;
import com.gensee.utils.RTLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoteEventImpl extends AbsModule implements IRTEvent.IVoteEvent {

    /**
     * Most relays read this field when their pool task runs. OnVotePostUrl, OnVoteSubmit and the
     * card start/end relays copy it when the event arrives, so a callback set later does not reach
     * tasks they already posted.
     */
    IVoteCallBack voteCallBack;
    
    /**
     * Created anew on each successful join confirm. It is read and written only while holding the
     * instance lock, in cacheVote and in the timer task.
     */
    List<VoteGroup> cacheVoteList;
    /**
     * True from a successful join confirm until the timer fires. While it is true, vote state
     * events go to the cache instead of the callback.
     */
    AtomicBoolean bFirst = new AtomicBoolean(false) ;
    
    /**
     * Runs as its own pool task. The window is checked again under the lock because the timer may
     * have flushed between the caller's check and this task. Appending then would put the vote in
     * a list that is never drained again, so it is delivered directly instead.
     */
    final void cacheVote(VoteGroup vote) {
        RTLog.i(TAG, "cacheVote enter");
        final VoteGroup  vGroup = vote ;
        postPool(new Runnable() {
            
            @Override
            public void run() {
                synchronized (VoteEventImpl.this) {
                    if(!bFirst.get()) {
                        deliverVote(vGroup) ;
                        return ;
                    }
                    // Matching by id keeps one entry per vote, holding its latest state. Example:
                    // an add and then a publish for the same id within the window leave only the
                    // published copy, so the flush reports onVotePublish once and no onVoteAdd.
                    boolean bFind = false ;
                    for(int i = 0 ; i< cacheVoteList.size() ; ++i) {
                        if(cacheVoteList.get(i).getM_strId().equals(vGroup.getM_strId())) {
                            bFind = true ;
                            cacheVoteList.set(i, vGroup) ;
                            break ;
                        }
                    }
                    if(!bFind) {
                        // A vote not yet seen in this window is appended, so the flush order
                        // follows each vote's first arrival.
                        cacheVoteList.add(vGroup) ;
                    }
                }
            }
        }) ;
    }
    
    // Exactly one callback per vote, chosen from its final flags. A published result wins over a
    // deadline, and a publish wins over an add. Result and deadline states are reported only when
    // the user is host or panlist; other users get nothing for those votes.
    private void deliverVote(VoteGroup vGroup) {
        if (voteCallBack == null) {
            return;
        }
        if (vGroup.isM_bPublishResult() || vGroup.isM_bDeadline()) {
            // The role is asked at delivery time, so for cached votes the role when the window
            // closes is the one that counts.
            if (UserManager.getIns().isHost() || UserManager.getIns().isPanlist()) {
                if (vGroup.isM_bPublishResult()) {
                    voteCallBack.onVotePublishResult(vGroup);
                } else {
                    voteCallBack.onVoteDeadline(vGroup);
                }
            }
        } else if (vGroup.isM_bPublish()) {
            voteCallBack.onVotePublish(vGroup);
        } else {
            voteCallBack.onVoteAdd(vGroup);
        }
    }

    /**
     * Runs on a pool thread via OnVoteJoinConfirm. The callback hears the join result before any
     * window opens. On failure nothing is cached and later vote events go straight through.
     */
    final void voteConfirm(boolean bRet) {
        if(voteCallBack != null) {
            voteCallBack.onVoteJoinConfirm(bRet) ;
        }
        if(bRet) {
            // Each successful confirm starts a new list and a new Timer and overwrites the timer
            // field.
            bFirst.set(true) ;
            cacheVoteList = new ArrayList<VoteGroup>() ;
            timer = new Timer() ;
            timerTask = new TimerTask() {
                
                @Override
                public void run() {
                    RTLog.i(TAG, "onVote cache  finish");
                    // Clearing the flag and draining the list under the same lock as cacheVote
                    // means each vote is either already in the list here or sees the cleared flag
                    // in cacheVote and is delivered there. The deliveries here run on the Timer's
                    // thread.
                    synchronized (VoteEventImpl.this) {
                        bFirst.set(false) ;
                        for (int i = 0; i < cacheVoteList.size(); ++i) {
                            deliverVote(cacheVoteList.get(i));
                        }
                    }
                }
            } ;
            // java.util.Timer takes the delay in milliseconds, so the window lasts 3 seconds after
            // the confirm is handled.
            timer.schedule(timerTask, TIMELONG);
        }
    }

    @Override
    public void OnVoteAdd(final VoteGroup group, long optUser) {
        RTLog.i(TAG, "OnVoteAdd optUser " + optUser);
        postPool(new Runnable() {
            
            @Override
            public void run() {
                // When the window is open, cacheVote posts a second task, so a cached vote takes
                // two pool hops before it reaches the list.
                if(!bFirst.get()) {
                    if(voteCallBack != null) {
                        voteCallBack.onVoteAdd(group) ;
                    }
                } else {
                    cacheVote(group) ;
                }
            }
        }) ;
     }

    @Override
    public void OnVoteDeadline(final VoteGroup group, long optUser) {
        RTLog.i(TAG, "OnVoteDeadline optUser " + optUser);
        postPool(new Runnable() {
            
            @Override
            public void run() {
                if(!bFirst.get()) {
                    if(voteCallBack != null) {
                        voteCallBack.onVoteDeadline(group) ;
                    }
                } else {
                    cacheVote(group) ;
                }
            }
        }) ;
     }

    @Override
    public void OnVoteDel(final VoteGroup group, long optUser) {
        RTLog.i(TAG, "OnVoteDel optUser " + optUser);
        postPool(new Runnable() {
            
            @Override
            public void run() {
                // Deletes bypass the window and the cache.
                if(voteCallBack != null) {
                    voteCallBack.onVoteDel(group) ;
                }
            }
        }) ;
    }

    @Override
    public void OnVoteJoinConfirm(final boolean bRet) {
        RTLog.i(TAG, "OnVoteJoinConfirm bRet " + bRet);
        postPool(new Runnable() {
            
            @Override
            public void run() {
                voteConfirm(bRet) ;
            }
        }) ;    
    }

    @Override
    public void OnVotePostUrl(final String strUrl, final long optUser) {
        RTLog.i(TAG, "OnVotePostUrl optUser " + optUser);
        // The callback is copied now, and nothing is posted when none is set.
        final IVoteCallBack callBack = voteCallBack;
        if(callBack != null) {
            postPool(new Runnable() {
                
                @Override
                public void run() {
                    callBack.onVotePostUrl(strUrl, optUser) ;
                }
            }) ; 
        }
    }

    @Override
    public void OnVotePublish(final VoteGroup group, long optUser) {
        RTLog.i(TAG, "OnVotePublish optUser " + optUser);
        postPool(new Runnable() {
            
            @Override
            public void run() {
                if(!bFirst.get()) {
                    if(voteCallBack != null) {
                        voteCallBack.onVotePublish(group) ;
                    }
                } else {
                    cacheVote(group) ;
                }
            }
        }) ;
     }

    @Override
    public void OnVotePublishResult(final VoteGroup group, long optUser) {
        RTLog.i(TAG, "OnVotePublishResult optUser " + optUser);
        postPool(new Runnable() {
            
            @Override
            public void run() {
                if(!bFirst.get()) {
                    if(voteCallBack != null) {
                        voteCallBack.onVotePublishResult(group) ;
                    }
                } else {
                    cacheVote(group) ;
                }
            }
        }) ;
     }

    @Override
    public void OnVoteSubmit(final VoteGroup group, long optUser) {
        RTLog.i(TAG, "OnVoteSubmit optUser " + optUser);
        final IVoteCallBack callBack = voteCallBack;
        if(callBack != null) {
            postPool(new Runnable() {
                
                @Override
                public void run() {
                    callBack.onVoteSubmit(group) ;
                }
            }) ;
            
        }
    }
  
    public void setVoteCallBack(IVoteCallBack voteCallBack) {
        this.voteCallBack = voteCallBack;
    }
    
    
    /**
     * Length of the caching window in milliseconds.
     */
    private static final int TIMELONG = 3000; 
    static final String  TAG = VoteEventImpl.class.getSimpleName() ;

    @Override
    protected String onGetLogTag() {
        return TAG;
    }
    
    private Timer timer ;
    private TimerTask timerTask;
    
    /**
     * Stops the pending flush if it has not run yet and drops the Timer. Calling it again, or
     * before any confirm, does nothing.
     */
    public void cancelTimer() {
        if(timer != null) {
        timer.cancel();
        timer = null ;
        }
    }

    @Override
    public void onCardEnd() {
        RTLog.i(TAG, "onCardEnd ");
        final IVoteCallBack callBack = voteCallBack;
        if(callBack != null) {
            postPool(new Runnable() {
                
                @Override
                public void run() {
                    callBack.onCardEnd() ;
                    
                }
            }) ;
        }
    }

    @Override
    public void onCardPublish(final Card card) {
        RTLog.i(TAG, "onCardPublish card " + card);
        final IVoteCallBack callBack = voteCallBack;
        if(callBack != null) {
            postPool(new Runnable() {
                
                @Override
                public void run() {
                    callBack.onCardPublish(card) ;
                    
                }
            }) ;
        }
    }

    @Override
    public void onCardResultPublish(final int cid, final int nTotal, final int[] nCount, final int[] errOption) {
        postPool(new Runnable() {
            
            @Override
            public void run() {
                // The counts are joined only for the log line, each preceded by a space: {2, 5}
                // gives " 2 5".
                int nSize = nCount.length;
                String ids = "" ;
                for(int id:nCount) {
                    ids += (" " + id);
                }
                RTLog.i(TAG, "onCardResultPublish nSize " + nSize + " ids = " + ids);
                if(voteCallBack != null) {
                    voteCallBack.onCardResultPublish(cid, nTotal, nCount, errOption) ;
                }
            }
        }) ;
    }
    
    @Override
    public void onCardSubmit(final long userId, final int[] nOptionIds) {
        postPool(new Runnable() {
            
            @Override
            public void run() {
                // Same log-only formatting as in onCardResultPublish; the array itself is passed
                // on unchanged.
                int nSize = nOptionIds.length;
                String ids = "" ;
                for(int id:nOptionIds) {
                    ids += (" " + id);
                }
                RTLog.i(TAG, "onCardSubmit nSize " + nSize + " ids = " + ids);
                if(voteCallBack != null) {
                    voteCallBack.onCardSubmit(userId, nOptionIds) ;
                }
            }
        }) ;
    }
}
