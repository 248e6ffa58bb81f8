/*
 * Settings screen with three actions. The exit button opens an ExitDialog, the feedback row starts
 * FanKuiActivity and the about row starts AboutActivity. Unlike the other screens, the back button
 * is set up inside initView, but it still runs during onCreate.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.widgt.dialog.ExitDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 设置
 */
public class SetActivity extends BaseActivity {


    @ViewInject(R.id.btn_exit)
    private Button btnExit;
    @ViewInject(R.id.rl_fankui)
    private RelativeLayout rlFanKui;
    @ViewInject(R.id.rl_about)
    private RelativeLayout rlAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        addBack(R.id.rl_back);
        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new ExitDialog is built on each tap and is not kept in a field.
                new ExitDialog(SetActivity.this).show();
            }
        });

        rlFanKui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the feedback screen without extras or an expected result.
                Intent intent = new Intent(SetActivity.this, FanKuiActivity.class);
                startActivity(intent);
            }
        });

        rlAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the about screen the same way, with no extras.
                Intent intent = new Intent(SetActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });

    }
}
