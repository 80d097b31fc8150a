/*
 * Runs each tick for its RecordTimer owner, reading and writing the owner's fields directly and
 * reposting through the owner's handler.
 */
package com.hy.up91.android.edu.startup;

import android.os.Handler;
import android.os.Message;

class RecordTimerHandler extends Handler {

    final RecordTimer owner;

    RecordTimerHandler(RecordTimer owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Counting down finishes once fewer than 1000 ms remain, e.g. 999 ms. Counting up finishes
        // once elapsedMillis reaches a limit other than -1. A finish does not repost, so the timer
        // stops there.
        if (owner.tickWhat == msg.what) {
            // 退出条件
            if ((owner.elapsedMillis / 1000) == 0 && owner.mode == RecordTimer.MODE_DEC) {
                owner.listener.onFinish();
            } else if (owner.elapsedMillis >= owner.limitMillis && RecordTimer.MODE_INC == owner.mode && owner.limitMillis != -1) {
                owner.listener.onFinish();
            } else {

                // 时间变化
                if (owner.mode == RecordTimer.MODE_DEC) {
                    owner.elapsedMillis -= 1000;
                } else {
                    owner.elapsedMillis += 1000;
                }

                long second = owner.elapsedMillis / 1000;
                // 格式化时间
                String formatTime = String.format("%02d:%02d:%02d", (second / 60 / 60), ((second / 60) % 60), (second % 60));
                owner.listener.onTick(formatTime);
                //发送下次事件
                owner.handler.sendEmptyMessageDelayed(owner.tickWhat, 1000);
            }
        }
    }
}
