/*
 * Wires EventInfoEditActivity's event-editing layout to its fields and handlers. Each of eleven
 * required views is looked up in source and cast into a field of the target. Seven of them also
 * get a debouncing click listener that calls the matching back, edit or exit method on the target.
 * unbind nulls every field set here.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class EventInfoEditActivity$$ViewBinder<T extends EventInfoEditActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused for every lookup, so each listener has to be attached
        // right after its own lookup and before the variable is reassigned.
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
        // castView converts the found view to the field's type; if the layout holds a different
        // view type, binding fails here and the description names the field.
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onExitClick();
            }
        });
        // The check box and the sign-up row get no click listener here; the activity attaches the
        // check box's change listener itself after the event data is loaded.
        view = finder.findRequiredView(source, R.id.cb_event_on_off, "field 'cbEventOnOff'");
        target.cbEventOnOff = finder.castView(view, R.id.cb_event_on_off, "field 'cbEventOnOff'");
        view = finder.findRequiredView(source, R.id.rl_allowed_to_sign_up, "field 'rlAllowedToSignUp'");
        target.rlAllowedToSignUp = finder.castView(view, R.id.rl_allowed_to_sign_up, "field 'rlAllowedToSignUp'");
        view = finder.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime' and method 'onEditTimeClick'");
        target.tvEventTime = finder.castView(view, R.id.tv_event_time, "field 'tvEventTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEditTimeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_event_route, "field 'tvEventRoute' and method 'onEditRouteClick'");
        target.tvEventRoute = finder.castView(view, R.id.tv_event_route, "field 'tvEventRoute'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEditRouteClick();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_event_poster, "field 'ivEventPoster'");
        target.ivEventPoster = finder.castView(view, R.id.iv_event_poster, "field 'ivEventPoster'");
        view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
        target.tvEventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
        // The listener goes on the whole row, so a tap anywhere on it, not only on the name text
        // or poster image, opens the name and poster editor.
        view = finder.findRequiredView(source, R.id.rl_event_name_and_poster,
                "field 'rlEventNameAndPoster' and method 'onEditNameAndPosterClick'");
        target.rlEventNameAndPoster = finder.castView(view, R.id.rl_event_name_and_poster, "field 'rlEventNameAndPoster'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEditNameAndPosterClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_event_explain, "field 'tvEventExplain' and method 'onEditExplainClick'");
        target.tvEventExplain = finder.castView(view, R.id.tv_event_explain, "field 'tvEventExplain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEditExplainClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_event_permission,
                "field 'tvEventPermission' and method 'onEditPermissionClick'");
        target.tvEventPermission = finder.castView(view, R.id.tv_event_permission, "field 'tvEventPermission'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEditPermissionClick();
            }
        });
        // A click here only makes the target open its confirmation dialog; leaving the event
        // happens after the user confirms.
        view = finder.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onExitEventClick'");
        target.btnExit = finder.castView(view, R.id.btn_exit, "field 'btnExit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onExitEventClick();
            }
        });
    }

    /**
     * Nulls each of the eleven fields set in bind so the target holds no view references after
     * unbinding; the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.cbEventOnOff = null;
        target.rlAllowedToSignUp = null;
        target.tvEventTime = null;
        target.tvEventRoute = null;
        target.ivEventPoster = null;
        target.tvEventName = null;
        target.rlEventNameAndPoster = null;
        target.tvEventExplain = null;
        target.tvEventPermission = null;
        target.btnExit = null;
    }
}
