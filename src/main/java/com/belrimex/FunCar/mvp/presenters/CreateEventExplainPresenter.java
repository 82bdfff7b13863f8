/*
 * Moves an event's explanation text between the launching Intent, the attached view and the
 * activity result. loadExplain reads the explainStr string from the data bundle extra into the
 * view. submitExplain packs the view's text the same way and sets it as result code 1004.
 * setIntent and attachView must be called before either method, because both read the fields those
 * calls set.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp.views.BaseView;
import com.belrimex.FunCar.mvp.views.CreateEventExplainView;
import com.belrimex.FunCar.ui.CreateEventActivity;

public class CreateEventExplainPresenter implements BasePresenter {
    private Intent intent;
    private Context context;
    private CreateEventExplainView view;
    private String explainText;

    public CreateEventExplainPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void attachView(BaseView view) {
        this.view = (CreateEventExplainView) view;
    }

    public void loadExplain() {
        Bundle bundle = intent.getBundleExtra("data");

        // The default prompt goes to showExplainError on every load, before any saved text from
        // the bundle is shown.
        view.showExplainError(context.getString(R.string.found_event_explain));
        if (bundle != null) {
            explainText = bundle.getString("explainStr");
            view.showExplain(explainText);
        }
    }

    public void submitExplain() {
        explainText = view.getExplainText();
        // Empty text sets no result and leaves the view as it is; only non-empty text is returned
        // and then cleared.
        if (!TextUtils.isEmpty(explainText)) {
            Intent intent = new Intent(context, CreateEventActivity.class);
            Bundle b = new Bundle();
            b.putString("explainStr", explainText);
            intent.putExtra("data", b);
            ((Activity) context).setResult(1004, intent);
            view.clearExplain();
        }

    }
}
