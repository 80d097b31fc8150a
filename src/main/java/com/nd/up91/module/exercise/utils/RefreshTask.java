/*
 * Posted by scheduleRefresh; runs on the view's thread and makes its getter refresh the TextView.
 */
package com.nd.up91.module.exercise.utils;

class RefreshTask implements Runnable {
        final HtmlImageGetter owner;

        RefreshTask(HtmlImageGetter owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.refreshView();
        }
    }
