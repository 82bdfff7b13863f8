/*
 * Customer-service screen offering three ways to make contact: the phone dialer, a QQ chat link
 * and an email chooser. ButterKnife binding in onCreate wires the back arrow to finish and the
 * three buttons to onClick, which dispatches by view id. Each route builds an implicit intent, and
 * the QQ and email routes show a toast when no app can take their intent.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;

public class CustomerServiceActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerservice);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void onExitClick() {
        this.finish();
    }

    @OnClick({R.id.btn_telephone, R.id.btn_qq, R.id.btn_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_telephone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call itself.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.kefu_phone)));
                startActivity(callIntent);
                break;
            case R.id.btn_qq:
                contactByQq();
                break;
            case R.id.btn_email:
                sendEmail();
                break;
        }
    }

    private static final String TAG = CustomerServiceActivity.class.getSimpleName();
    private void contactByQq()
    {
        String key = "QQ_KEY_PLACEHOLDER";
        openQqChat(key);
    }

    /**
     * Appends the key as is to the end of the link and tries to start it; returns true on success,
     * or shows a toast and returns false when starting throws, for example when no app handles the
     * link.
     */
    public boolean openQqChat(String key)
    {
        Intent intent = new Intent();
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key;
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, "没有安装QQ客户端", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    private void sendEmail() {
        Intent data = new Intent();
        data.setType("*/*");
        data.setAction(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:"));
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(R.string.kefu_email)});
        data.putExtra(Intent.EXTRA_SUBJECT, "我有疑问");
        data.putExtra(Intent.EXTRA_TEXT, "你想询问什么？");

        Intent emailIntent = Intent.createChooser(data, "发送邮件");

        // The check runs on the inner mail intent rather than on the chooser, so the toast appears
        // when no app matches the mail intent.
        if (data.resolveActivity(this.getPackageManager()) != null) {
            startActivity(emailIntent);
        } else {
            Toast.makeText(this, "未安装邮箱", Toast.LENGTH_SHORT).show();
        }

    }
}
