/*
 * Binds OrderCompleteActivity's four view fields from whatever source the finder searches and
 * attaches click handlers for the back icon, the customer-service button and the submit button;
 * lvMembers is bound without a listener. bind must run before the activity reads these fields, and
 * unbind clears them so the activity drops its references to the views. Clicks go through
 * ButterKnife's debouncing listener, which ignores taps that arrive in quick succession.
 */
package com.belrimex.FunCar.ui.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class OrderCompleteActivity$$ViewBinder<T extends OrderCompleteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder F, final T t, Object object) {
        View view;
        // findRequiredView fails when the id is absent; the description string names the field and
        // method for that error message.
        view = F.findRequiredView(object, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
        t.ivBack = F.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onExitClick();
            }
        });
        view = F.findRequiredView(object, R.id.ib_kefu, "field 'ibKefu' and method 'onKefuClick'");
        t.ibKefu = F.castView(view, R.id.ib_kefu, "field 'ibKefu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onKefuClick();
            }
        });
        // The list is only looked up and cast; no click handler is bound to it.
        t.lvMembers = F.castView((View) F.findRequiredView(object, R.id.lv_members, "field 'lvMembers'"), R.id.lv_members, "field 'lvMembers'");
        view = F.findRequiredView(object, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
        t.btnSubmit = F.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onSubmitClick();
            }
        });
    }

    @Override
    public void unbind(T t) {
        // Nulling each bound field releases the view references once binding ends.
        t.ivBack = null;
        t.ibKefu = null;
        t.lvMembers = null;
        t.btnSubmit = null;
    }
}
