/*
 * Declares fund calls: a balance, fund records fetched by page or all at once, fetching and
 * claiming a hongbao, two deduction-fee calculations and a FundModel summary. Every call except
 * getBalance delivers its result through a DataListener and its errors through an ErrorListener.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.DeductionFeeModel;
import com.belrimex.FunCar.activity.model.FundModel;
import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.activity.model.TTHongbaoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface FundApi {

    /**
     * Returns its value directly as an int, with no listener involved.
     */
    int getBalance();

    // 获取资金流水
    void getFundRecords(int page, DataListener<List<FundRecordModel>> recordModels, ErrorListener errorListener);

    // 获取无厘头红包
    void getHongbao(DataListener<TTHongbaoModel> hongbaoModel, ErrorListener errorListener);

    // 领取无厘头红包
    void receiveHongbao(String cmd, DataListener<TTHongbaoModel> hongbaoModel, ErrorListener errorListener);

    /**
     * Takes four strings in a fixed order before the listeners.
     */
    void calculateDeductionFee(String cmd, String tpe, String orderId, String paymentAmount, DataListener<DeductionFeeModel> deductionFeeModelListener, ErrorListener errorListener);

    // 获取所有资金流水
    void getAllFundRecords(DataListener<List<FundRecordModel>> success, ErrorListener errorListener);

    /**
     * Takes four strings in a fixed order before the listeners.
     */
    void previewDeductionFee(String cmd, String param, String paramter, String orderMonetary, DataListener<DeductionFeeModel> feeModelListener, ErrorListener errorListener);

    void getFundInfo(DataListener<FundModel> fundModelListener, ErrorListener errorListener);
}
