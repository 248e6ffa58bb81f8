/*
 * Lets the user type a recharge amount and send it as an HTTP_CREATEORDER event. The order that
 * comes back as the event's first return value fills the order panel, which stays hidden until
 * then. Each tap builds its own EventBus and listener, so every tap pushes a separate event. Each
 * successful reply overwrites the panel.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.ChongStatus;
import com.app.niudaojia.bean.MobilePlat;
import com.app.niudaojia.bean.RechargeOrderBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * Recharge: creates a recharge order for the amount typed and shows the order that comes back.
 * No payment SDK is in the app, so the order stays unpaid.
 */
public class ChongActivity extends BaseActivity {

    @ViewInject(R.id.edt_jine)
    private EditText edtJE;
    @ViewInject(R.id.btn_tijiao)
    private Button btnTJ;
    @ViewInject(R.id.ll_order)
    private LinearLayout llOrder;
    @ViewInject(R.id.tv_order_no)
    private TextView tvOrderNo;
    @ViewInject(R.id.tv_order_money)
    private TextView tvOrderMoney;
    @ViewInject(R.id.tv_order_status)
    private TextView tvOrderStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addBack(R.id.rl_back);

        initView();
    }

    private void initView(){
        // The panel stays hidden until a successful reply fills it in showOrder.
        llOrder.setVisibility(View.GONE);
        btnTJ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, and the text is sent exactly as typed, with no
                // numeric check.
                if(TextUtils.isEmpty(edtJE.getText().toString())){
                    showToast("请输入充值金额");
                    return;
                }
                EventBus eventBus = new EventBus(ChongActivity.this);
                eventBus.setListener(new EventListener() {
                    @Override
                    public void onEventRunEnd(Event event) {
                        // On failure the panel keeps whatever order it last showed, or stays
                        // hidden if none came back yet.
                        if(event.isSuccess()){
                            showOrder((RechargeOrderBean) event.getReturnParamAtIndex(0));
                        }
                        else{
                            CommonUtil.showException(event);
                        }
                    }
                });
                // money, details (the text shown on the recharge records), platform
                eventBus.pushEvent(EventCode.HTTP_CREATEORDER,
                        edtJE.getText().toString(),
                        "充值",
                        MobilePlat.ANDROID.getPlat());
            }
        });
    }

    private void showOrder(RechargeOrderBean order){
        llOrder.setVisibility(View.VISIBLE);
        tvOrderNo.setText(order.getOrderNo());
        // The money value is shown with the yuan suffix appended directly.
        tvOrderMoney.setText(order.getMoney() + "元");
        // order.getStatus() is only passed as an argument to equals, so a null status does not
        // throw. A null status, or any value that matches neither the success nor the fail status,
        // falls through to the unpaid label.
        if(ChongStatus.SUCESS.getStatus().equals(order.getStatus())){
            tvOrderStatus.setText("已支付");
        }else if(ChongStatus.FAIL.getStatus().equals(order.getStatus())){
            tvOrderStatus.setText("支付失败");
        }else{
            tvOrderStatus.setText("未支付");
        }
    }
}
