package com.belrimex.FunCar.mvp.presenters;

import android.os.AsyncTask;

import com.belrimex.FunCar.activity.model.XmlUserInfoModel;

class LoginPresenters$3 extends AsyncTask
    {
        final LoginPresenters presenter;
        final XmlUserInfoModel userInfo;
        final String password;
        final String cookie;

        LoginPresenters$3(LoginPresenters loginpresenters, XmlUserInfoModel userinfomodel, String s, String s1)
        {
            super();
            presenter = loginpresenters;
            userInfo = userinfomodel;
            password = s;
            cookie = s1;
        }

        protected Integer loginInBackground(Void... params)
        {
            return presenter.connectAndLogin(userInfo.getUserId(), password);
        }

        protected void onLoginResult(Integer integer)
        {
            if(presenter.connection.isConnected())
                presenter.connection.disconnect();
            switch(integer)
            {
            default:
                break;

            case 0:
                presenter.userInfoPrefs.setUserId(userInfo.getUserId());
                presenter.userInfoPrefs.setUserName(userInfo.getUserName());
                presenter.userInfoPrefs.setNickName(userInfo.getNickName());
                presenter.userInfoPrefs.setFund(userInfo.getFund());
                presenter.userInfoPrefs.setAddress(userInfo.getDestination());
                presenter.userInfoPrefs.setAvatar(userInfo.getAvatar());
                presenter.userInfoPrefs.setCarName(userInfo.getCarName());
                presenter.userInfoPrefs.setDrivingYears(userInfo.getDrivingYears());
                presenter.userInfoPrefs.setIdiograph(userInfo.getIdiograph());
                presenter.userInfoPrefs.setLogin(true);
                presenter.userInfoPrefs.setPassWord(password);
                presenter.userInfoPrefs.setPhoneNum(userInfo.getPhoneNumber());
                presenter.userInfoPrefs.setSex(userInfo.getSex());
                presenter.appInfoPrefs.setCookie(cookie);
                presenter.appInfoPrefs.setConnStartup(true);
                presenter.appInfoPrefs.setLoginType("phone");
                presenter.appInfoPrefs.setFirst(false);
                presenter.view.showLoading();
                break;

            case 1:
                presenter.view.showLoginError("1");
                break;

            case 2:
                presenter.view.showLoginError("2");
                break;

            case 3:
                presenter.view.showLoginError("3");
                break;
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loginInBackground((Void[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            onLoginResult((Integer)o);
        }
    }
