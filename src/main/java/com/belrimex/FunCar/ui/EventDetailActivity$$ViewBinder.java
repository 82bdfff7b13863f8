/*
 * Binds EventDetailActivity's views from an inflated layout. bind looks up each id through the
 * Finder, casts the view to the field's type and stores it on target. For the back, share,
 * member-info and join views it also sets a click listener that calls the matching method on
 * target. source must already hold the layout, because every lookup is required. unbind later
 * nulls the same fields, so a field added to one method belongs in the other too.
 */
package com.belrimex.FunCar.ui;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

/**
 * T may be EventDetailActivity or a subclass, so one binder serves both; the fields it writes must
 * not be private, since they are set from this class.
 */
public class EventDetailActivity$$ViewBinder<T extends EventDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that also gets a listener, so each listener is set
        // right after its own lookup and before view is reassigned.
        android.view.View view;
        // One lookup serves both the field and its click handler. findRequiredView fails if the id
        // is missing from the layout, and the quoted text names the field and method in that
        // error.
        view = (android.view.View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
        target.ivBack = (android.widget.ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // Every click handler is wrapped in DebouncingOnClickListener, so rapid repeat taps run
        // the method once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clicked) {
                // target is final so the anonymous listener can reach it; the listener then keeps
                // target reachable for as long as the view holds it.
                target.onExitClick();
            }
        });
        // Same pattern as the back button: one lookup serves both the btnShare field and
        // onShareClick.
        view = (android.view.View) finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onShareClick'");
        target.btnShare = (android.widget.ImageButton) finder.castView(view, R.id.btn_share, "field 'btnShare'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clicked) {
                target.onShareClick();
            }
        });
        // Views with no click handler are only found and cast to the field's type. castView's
        // message names the field if the view has another type.
        target.ivPoster = (com.belrimex.FunCar.view.CustomScaleImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'"), R.id.iv_poster, "field 'ivPoster'");
        target.tvEventName = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'"), R.id.tv_event_name, "field 'tvEventName'");
        target.tvEventTime = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_event_time, "field 'tvEventTime'"), R.id.tv_event_time, "field 'tvEventTime'");
        target.tvEventRoute = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_event_route, "field 'tvEventRoute'"), R.id.tv_event_route, "field 'tvEventRoute'");
        target.tvEventExplain = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_event_explain, "field 'tvEventExplain'"), R.id.tv_event_explain, "field 'tvEventExplain'");
        target.tvDetails = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_details, "field 'tvDetails'"), R.id.tv_details, "field 'tvDetails'");
        target.llEventExplain = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.ll_event_explain, "field 'llEventExplain'"), R.id.ll_event_explain, "field 'llEventExplain'");
        target.ivUserAvatar = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.iv_user_avatar, "field 'ivUserAvatar'"), R.id.iv_user_avatar, "field 'ivUserAvatar'");
        target.ivArrowRight = (android.widget.ImageView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.iv_arrow_right, "field 'ivArrowRight'"), R.id.iv_arrow_right, "field 'ivArrowRight'");
        target.tvUserCount = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_user_count, "field 'tvUserCount'"), R.id.tv_user_count, "field 'tvUserCount'");
        target.tvUserName = (android.widget.TextView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
        // The member-info row is bound like the buttons; the whole RelativeLayout takes the click,
        // not the avatar or text views inside it.
        view = (android.view.View) finder.findRequiredView(source, R.id.rl_event_member_info, "field 'rlEventMemberInfo' and method 'onEventMemberClick'");
        target.rlEventMemberInfo = (android.widget.RelativeLayout) finder.castView(view, R.id.rl_event_member_info, "field 'rlEventMemberInfo'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clicked) {
                target.onEventMemberClick();
            }
        });
        // llContent and multiStateView have no handlers and are only found and cast.
        target.llContent = (android.widget.LinearLayout) finder.castView((android.view.View) finder.findRequiredView(source, R.id.ll_content, "field 'llContent'"), R.id.ll_content, "field 'llContent'");
        // The method name onJoinAcitivityClick must match the one on target exactly; renaming it
        // there needs the same change here and in the quoted text.
        view = (android.view.View) finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onJoinAcitivityClick'");
        target.btnJoin = (android.widget.Button) finder.castView(view, R.id.btn_join, "field 'btnJoin'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View clicked) {
                target.onJoinAcitivityClick();
            }
        });
        // multiStateView is bound last; the order matters only in that each id is looked up once.
        target.multiStateView = (com.belrimex.FunCar.view.MultiStateView) finder.castView((android.view.View) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'"), R.id.multiStateView, "field 'multiStateView'");
    }

    /**
     * Only the fields are cleared. Click listeners set in bind stay on the views and still hold
     * target.
     */
    @Override public void unbind(T target) {
        // Nulled in the same order they were bound; after unbind, any of these fields reads as
        // null.
        target.ivBack = null;
        target.btnShare = null;
        target.ivPoster = null;
        target.tvEventName = null;
        target.tvEventTime = null;
        target.tvEventRoute = null;
        target.tvEventExplain = null;
        target.tvDetails = null;
        target.llEventExplain = null;
        target.ivUserAvatar = null;
        target.ivArrowRight = null;
        target.tvUserCount = null;
        target.tvUserName = null;
        target.rlEventMemberInfo = null;
        target.llContent = null;
        target.btnJoin = null;
        target.multiStateView = null;
    }
}
