package com.hy.up91.android.edu.view.listener;

/**
 * A question bank was picked.
 */
public interface BankSelectListener {

    void onBankSelected(int bankId);
}
