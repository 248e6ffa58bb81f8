/*
 * Withdrawal form: a tap on submit checks that all four fields are filled and that the two account
 * fields match, then sends one withdrawal request. Success closes the screen, and failure shows
 * the error and re-enables the button.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.MobilePlat;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

public class TiXianActivity extends BaseActivity {

    /**
     * edtZH and edtQR must hold identical text; all four fields must be non-empty.
     */
    @ViewInject(R.id.edt_xingming)
    private EditText edtXM;
    @ViewInject(R.id.edt_zhanghu)
    private EditText edtZH;
    @ViewInject(R.id.edt_queren)
    private EditText edtQR;
    @ViewInject(R.id.edt_jine)
    private EditText edtJE;
    @ViewInject(R.id.btn_tijiao)
    private Button btnTJ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addBack(R.id.rl_back);

        initView();
    }

    private void initView(){
        btnTJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty checks only length, so a field holding only spaces passes this
                // check.
                if(!TextUtils.isEmpty(edtZH.getText().toString())&&
                        !TextUtils.isEmpty(edtQR.getText().toString())&&
                        !TextUtils.isEmpty(edtXM.getText().toString())&&
                        !TextUtils.isEmpty(edtJE.getText().toString())){
                    // Exact, case-sensitive string comparison of the two account entries.
                    if(edtZH.getText().toString().equals(edtQR.getText().toString())){
                        EventBus eventBus = new EventBus(TiXianActivity.this);
                        eventBus.setListener(new EventListener() {
                            @Override
                            public void onEventRunEnd(Event event) {
                                // Success closes the screen, so the button is never re-enabled on
                                // that path.
                                if(event.isSuccess()){
                                    showToast("提现申请成功");
                                    finish();
                                }
                                else{
                                    CommonUtil.showException(event);
                                    btnTJ.setEnabled(true);
                                }
                            }
                        });
                        // The argument order is account, name, amount, platform. The amount is
                        // sent as raw text with no numeric check here. The button stays disabled
                        // until the reply, so a second tap sends no second withdrawal.
                        btnTJ.setEnabled(false);
                        eventBus.pushEvent(EventCode.HTTP_WITHDRAWMONEY,
                                edtZH.getText().toString(),
                                edtXM.getText().toString(),
                                edtJE.getText().toString(),
                                MobilePlat.ANDROID.getPlat());
                    }else{
                        showToast("两次输入账号不一致，请重新输入");
                    }

                }else{
                    showToast("请输入完整");
                }
            }
        });
    }
}
