package com.belrimex.FunCar.mvp.presenters;

import com.google.gson.reflect.TypeToken;
import com.belrimex.FunCar.activity.model.InsuranceModel;

import java.util.List;

class OrderRecordPresenter$1$1 extends TypeToken<List<InsuranceModel>> {

    OrderRecordPresenter$1$1(OrderRecordPresenter$1 outer) {
        this.outer = outer;
    }

    final OrderRecordPresenter$1 outer;
}
