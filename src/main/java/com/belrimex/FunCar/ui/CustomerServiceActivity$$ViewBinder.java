/*
 * Binds CustomerServiceActivity's views once its layout is set. It looks up the back image and
 * three contact buttons in the given source and stores the back image in the target's field. Each
 * click goes through a debouncing listener to the target's handlers, and unbind clears the one
 * stored view reference.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class CustomerServiceActivity$$ViewBinder<T extends CustomerServiceActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout, and the description string
        // names the field and method for that error message.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onExitClick();
            }
        });
        // The three contact buttons share one handler, which tells them apart by view id; they are
        // not stored in fields, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.btn_telephone, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_qq, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_email, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
    }
}
