/*
 * Pull-to-refresh and load-more list contract over FundRecordModel pages.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.FundRecordModel;

import java.util.List;

public interface FundListView extends RLView<List<FundRecordModel>>{

}
