/*
 * Listens for the "login_CONFLICT" broadcast and reacts to the text in its "type" extra. A
 * conflict message always raises the dialog; an authentication failure raises it only when a
 * network is available. Raising the dialog first broadcasts STOP_CONNECT, then shows a
 * non-cancellable dialog on the application's current activity. One button logs out and restarts
 * the app; the other logs out and opens the account input screen.
 */
package com.belrimex.FunCar.ui2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;

/**
 * @ClassName: LoginConflictReceiver
 */

public class LoginConflictReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals("login_CONFLICT", intent.getAction())) {
            String errorMsg = intent.getStringExtra("type");

            // Both checks are substring matches, and "conflict" is tested first, so it wins when
            // the text contains both phrases.
            if (errorMsg.contains("conflict")) {
                this.showConflictDialog(context, "你的账号在其它终端登录。");
            }
            else if (errorMsg.contains("authentication failed")) {
                // Without a network, an authentication failure is ignored and no dialog appears.
                if (this.isNetworkAvailable(context)) {
                    this.showConflictDialog(context, "密码可能在其它终端被修改，请重新登录。");
                }
            }
        }
    }

    /**
     * 显示对话框（有两个按钮：取消和重新登录）
     * @param errorMsg
     */
    public void showConflictDialog(final Context context, String errorMsg) {
        // 1、发送停止连接广播
        Intent intentStopSerivce = new Intent();
        intentStopSerivce.setAction("STOP_CONNECT");
        context.sendBroadcast(intentStopSerivce);

        // 2、弹出对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(MyApplication.getInstance().getCurrentActivity());
        builder.setTitle("下线通知");
        builder.setMessage(errorMsg);
        // “取消”按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MyApplication.getInstance().logoutAndRestart();
            }
        });
        // “重新登录”按钮
        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //  退出，并跳转到登录界面
                MyApplication.getInstance().logout();
                Intent intent = new Intent(context, AccountInputActivity.class);
                // The receiver's context need not be an activity, so the new-task flag is needed
                // to start one from it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                MyApplication.getInstance().finishAllActivities();
            }
        });
        // The dialog cannot be dismissed, so the user must pick one of the two buttons, and both
        // of them log out.
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * 检测网络状态
     */
    public boolean isNetworkAvailable(Context context) {
        if (context != null){
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

}
