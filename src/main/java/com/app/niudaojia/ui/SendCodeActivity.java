/*
 * Shows a QR code image made by CommonUtil.generateQRCode from orderCode. Its send button only
 * shows a toast message.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.utils.CommonUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 发货码
 */
public class SendCodeActivity extends BaseActivity {

    @ViewInject(R.id.iv_code)
    private ImageView ivCode;
    @ViewInject(R.id.btn_send)
    private Button btnSend;
    /**
     * The QR image always encodes this fixed value.
     */
    private String orderCode = "123456";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBack(R.id.rl_back);
        initView();
    }

    private void initView() {
        // The bitmap is built once in onCreate and is not refreshed later.
        ivCode.setImageBitmap(CommonUtil.generateQRCode(orderCode));
        btnSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showToast("开发中。。。");
            }
        });

    }
}
