/*
 * Backs the goods order form: it shows a goods item's name, reserve mode and combo list, and
 * submits new orders. submitOrder shows loading and passes the goods id, title and combos to the
 * order API. The nested listeners then hide loading and either show the created order or report a
 * failure. attachView must run before either method, since both use the view.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.GoodsOrderModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.L;
import com.google.gson.Gson;
import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.mvp.views.GoodsOrderView;
import com.belrimex.FunCar.net.GoodsOrderApi;
import com.belrimex.FunCar.net.impl.GoodsOrderApiImpl;

public class GoodsOrderPresenter implements MvpPresenter<GoodsOrderView> {
	
	private static final String TAG = "GoodsOrderPresenter";
	
	private GoodsOrderApi goodsOrderApi;

    /**
     * Set by showGoodsDetail or the setter and read back through getGoodsDetail; null until then.
     */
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
		
		goodsOrderApi.createGoodsOrder(new CreateOrderListener(this), new CreateOrderErrorListener(this), goodsId, mainTitle, combos);
	}

    public void showGoodsDetail(GoodsDetailModel result) {
        // The detail is stored before any parsing, so it stays set even if a parse below throws.
        setGoodsDetail(result);
        String mainTitle = result.getMain_title();
        // getType must be integer text, for example "2" gives orderCount 2 for setReserveMode;
        // other text throws NumberFormatException before the view is touched.
        int orderCount = Integer.parseInt(result.getType());
        String json = result.getCombos();
        // combos is JSON text; if Gson yields null, combos.getCombos() below throws
        // NullPointerException.
        CombosModel combos = new Gson().fromJson(json, CombosModel.class);

        view.showGoodsName(mainTitle);
        view.setReserveMode(orderCount);
        view.showCombos(combos.getCombos());
    }

	@Override
	public void detachView() {
	}

	

	/**
	 * Static nested class that reaches the view through its explicit presenter reference.
	 */
	static class CreateOrderListener implements DataListener<GoodsOrderModel> {


		final GoodsOrderPresenter presenter;

		CreateOrderListener(GoodsOrderPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public void onData(GoodsOrderModel checkResultModel) {
			this.presenter.view.hideLoading();
			this.presenter.view.showOrder(checkResultModel);
		}
	}

	static class CreateOrderErrorListener implements ErrorListener {

		final GoodsOrderPresenter outer;

		CreateOrderErrorListener(GoodsOrderPresenter outer) {
			this.outer = outer;
		}

		@Override
		public void onError(String error) {
			// Logs the error text, then hides loading before showing the failure.
			L.logTaggedInfo("GoodsOrderPresenter", "e:" + error);
			this.outer.view.hideLoading();
			this.outer.view.showOrderFailed();
		}
	}
}
