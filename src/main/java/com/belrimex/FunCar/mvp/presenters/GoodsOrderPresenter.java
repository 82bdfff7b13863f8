package com.belrimex.FunCar.mvp.presenters;

import com.google.gson.Gson;
import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.mvp.views.GoodsOrderView;
import com.belrimex.FunCar.net.GoodsOrderApi;
import com.belrimex.FunCar.net.impl.GoodsOrderApiImpl;

public class GoodsOrderPresenter implements MvpPresenter<GoodsOrderView> {
	
	private static final String TAG = "GoodsOrderPresenter";
	
	private GoodsOrderApi goodsOrderApi;

    private GoodsDetailModel goodsDetail;
	
	GoodsOrderView view;
	
	public GoodsOrderPresenter() {
		
		goodsOrderApi = new GoodsOrderApiImpl();
	}

    public GoodsDetailModel getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(GoodsDetailModel goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    @Override
	public void attachView(GoodsOrderView view) {

		this.view = view;
	}
	
	public void submitOrder(String goodsId, String mainTitle, String combos) {
		
		view.showLoading();
		
		goodsOrderApi.createGoodsOrder(new GoodsOrderPresenter$1(this), new GoodsOrderPresenter$2(this), goodsId, mainTitle, combos);
	}

    public void showGoodsDetail(GoodsDetailModel result) {
        setGoodsDetail(result);
        String mainTitle = result.getMain_title();
        int orderCount = Integer.parseInt(result.getType());
        String json = result.getCombos();
        CombosModel combos = new Gson().fromJson(json, CombosModel.class);

        view.showError(mainTitle);
        view.showOrderCount(orderCount);
        view.showCombos(combos.getCombos());
    }

	@Override
	public void detachView() {
	}

	
}
