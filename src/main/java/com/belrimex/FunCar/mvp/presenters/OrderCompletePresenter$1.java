/*
 * Gson type token for List<InsuranceModel>: getType() keeps the generic list type, so Gson builds
 * InsuranceModel items instead of maps.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.google.gson.reflect.TypeToken;
import com.belrimex.FunCar.activity.model.InsuranceModel;

import java.util.List;

class OrderCompletePresenter$1
            extends TypeToken<List<InsuranceModel>>
    {
        final OrderCompletePresenter presenter;

        OrderCompletePresenter$1 (OrderCompletePresenter presenter){
            super();
            this.presenter = presenter;

        }
    }
