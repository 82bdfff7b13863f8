/*
 * Base for the app's screens. Each instance is registered with the application when created and
 * removed when destroyed, and resume and pause are reported to the Umeng analytics agent. It also
 * prepares an input method manager and a progress dialog for subclasses to share. Touch handling
 * works in two layers: dispatchTouchEvent hands every event to registered listeners before normal
 * dispatch, and a press that no view consumes hides the soft keyboard.
 */
package com.belrimex.FunCar.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belrimex.FunCar.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity {
    protected Context context = null;
    protected ProgressDialog progressDialog = null;
    protected InputMethodManager inputMethodManager;

    /**
     * Every event the activity dispatches reaches these listeners in the order they were added;
     * adding the same listener twice makes it fire twice, and remove drops only the first match.
     */
    private  ArrayList<MyTouchListener> touchListeners = new ArrayList<MyTouchListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        context = this;
        inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created once per activity from this activity's context, so subclasses share one dialog
        // through getProgressDialog and set their own message before showing it.
        progressDialog = new ProgressDialog(context);
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /*-----------------------EditText的键盘处理-----------------------*/
    /**
     * 收键盘
     */
    public void hideKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so the call is
        // skipped.
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 弹出键盘
     */
    public void showKeyboard(EditText editText) {
        if (inputMethodManager != null) {
            editText.requestFocus();
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * 触摸屏幕，收键盘
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 触屏事件，收键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Activity.onTouchEvent is reached only when no view consumed the touch, so pressing
            // empty space on the screen hides the keyboard.
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 添加触摸屏监听器
     * @param myTouchListener
     */
    public void addTouchListener(MyTouchListener myTouchListener){
        touchListeners.add(myTouchListener);
    }

    /**
     * 删除触摸屏监听器
     * @param myTouchListener
     */
    public void removeTouchListener(MyTouchListener myTouchListener){
        touchListeners.remove(myTouchListener);
    }

    /**
     * 触摸整个屏幕的监听器
     * @param event
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Listeners see the event before any view does, and they cannot stop dispatch. They must
        // not add or remove listeners from inside onTouch, since the for-each iterator over the
        // ArrayList would then fail.
        for (MyTouchListener listener : touchListeners){
            listener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    public interface MyTouchListener{
        void onTouch(MotionEvent event);
    }
}
