package com.belrimex.FunCar.mvp.presenters;

import android.os.AsyncTask;

import com.belrimex.FunCar.activity.model.XmlUserInfoModel;

class RegisterEditInfoPresenters$5 extends AsyncTask<Void, Void, Integer> {

    final RegisterEditInfoPresenters presenters;
    final XmlUserInfoModel model;
    final String userName;
    final String cookie;

    RegisterEditInfoPresenters$5(RegisterEditInfoPresenters presenters, XmlUserInfoModel model, String userName, String cookie) {
        this.presenters = presenters;
        this.model = model;
        this.userName = userName;
        this.cookie = cookie;
    }

    @Override
    protected Integer doInBackground(Void[] param) {
        return loginInBackground(param);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        onLoginResult(integer);
    }

    protected Integer loginInBackground(Void[] param) {
        return presenters.xmppLogin(model.getUserId(), userName);
    }

    protected void onLoginResult(Integer retStatus) {
        if (presenters.connection.isConnected()) {
            presenters.connection.disconnect();
        }
        switch(retStatus) {

            default:
                break;

            case 0:
                presenters.userInfoPrefs.setUserId(model.getUserId());
                presenters.userInfoPrefs.setUserName(model.getUserName());
                presenters.userInfoPrefs.setNickName(model.getNickName());
                presenters.userInfoPrefs.setFund(model.getFund());
                presenters.userInfoPrefs.setAddress(model.getDestination());
                presenters.userInfoPrefs.setAvatar(model.getAvatar());
                presenters.userInfoPrefs.setCarName(model.getCarName());
                presenters.userInfoPrefs.setDrivingYears(model.getDrivingYears());
                presenters.userInfoPrefs.setIdiograph(model.getIdiograph());
                presenters.userInfoPrefs.setLogin(true);
                presenters.userInfoPrefs.setPassWord(userName);
                presenters.userInfoPrefs.setPhoneNum(model.getPhoneNumber());
                presenters.userInfoPrefs.setSex(model.getSex());
                presenters.appInfoPrefs.setCookie(cookie);
                presenters.appInfoPrefs.setConnStartup(true);
                presenters.appInfoPrefs.setLoginType("phone");
                presenters.view.showLoading();
                break;

            case 1:
                presenters.view.showMessage("1");
                break;

            case 2:
                presenters.view.showMessage("2");
                break;

            case 3:
                presenters.view.showMessage("3");
                break;
        }
    }

}
