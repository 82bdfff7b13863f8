/*
 * Supplies fragments with a ProgressDialog built once the host activity exists, and on destruction
 * passes the fragment to the watcher returned by MyApplication.getRefWatcher.
 */
package com.belrimex.FunCar.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belrimex.FunCar.MyApplication;

/**
 * Base class for fragments
 *
 */
public class BaseFragment extends Fragment
{
    protected ProgressDialog progressDialog = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The dialog needs the activity as its context, so getProgressDialog returns null before
        // this runs.
        progressDialog = new ProgressDialog(getActivity());
    }

    public ProgressDialog getProgressDialog()
    {
        return progressDialog;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        MyApplication.getRefWatcher((Context) getActivity()).watch(this);
    }
}
