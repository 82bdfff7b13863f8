/*
 * Text watcher that acts only after each change and passes the emptiness test to
 * FoundExplainActivity.setConfirmEnabled.
 */
package com.belrimex.FunCar.activity.foundevent;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the explanation input of FoundExplainActivity: confirm is enabled only while the text
 * is not empty.
 */
class ExplainTextWatcher implements TextWatcher {
    private final FoundExplainActivity activity;

    ExplainTextWatcher(FoundExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any character counts, even whitespace: a single space enables confirm, and clearing the
        // input disables it again.
        activity.setConfirmEnabled(s.length() > 0);
    }
}
