/*
 * Form for adding a traveller. On submit it checks that the name and id-card number are filled in
 * and that the id number passes ValidateUtil.checkIdCard. It then returns both values to the
 * calling screen as a result and closes; otherwise it stays open.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.pay.OrderCompleteActivity;
import com.belrimex.FunCar.util.ValidateUtil;

/**
 * 添加出行人员，校验姓名和身份证号后将其作为结果返回
 */
public class AddMemberActivity extends BaseActivity {
    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.et_name) EditText etName;
    @Bind(R.id.et_id_card) EditText etIdCard;
    @Bind(R.id.btn_submit) Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_back)
    public void onExitClick(){
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick(){
        // Both values are read before validation. The id check below works on the text with spaces
        // removed, so for example "12 34" is checked as "1234".
        String name = etName.getText().toString();
        String idCard = etIdCard.getText().toString();
        //进行验证
        if(!ValidateUtil.isEmpty(etName,getString(R.string.name))){
            if(!ValidateUtil.isEmpty(etIdCard,getString(R.string.id_card))){
                if(ValidateUtil.checkIdCard(etIdCard.getText().toString().replaceAll(" ",""))){
                    Intent intent = new Intent(this,OrderCompleteActivity.class);
                    intent.putExtra("name",name);
                    intent.putExtra("idCard",idCard);
                    // The caller receives result code 8 with the extras name and idCard; the
                    // Intent here only carries that data back and starts nothing.
                    setResult(8,intent);
                    finish();
                }else {
                    // On an invalid number the screen stays open, and focus moves to the id field,
                    // which shows the error.
                    etIdCard.setError("身份证号不合法");
                    etIdCard.setFocusable(true);
                    etIdCard.requestFocus();
                }
            }
        }
    }
}
