/*
 * Registers an account with the role RoleName.HUOZHU from a number, password, code, optional
 * invite code and an agreement toggle. The code button sends HTTP_GETCODE and, once it succeeds,
 * runs a countdown on the button. mHandler reposts timeRunnable every second, and each run calls
 * refreshCode, which lowers time and shows it. A successful HTTP_REGISTER saves a UserBean holding
 * only the username under the "user" key in PreManager. It then returns the number and password to
 * the caller as a RESULT_OK result and finishes. onDestroy removes any pending countdown tick.
 */
package com.app.niudaojia.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.CodeType;
import com.app.niudaojia.bean.MobilePlat;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.PreManager;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 货主注册
 */
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.edt_number)
    private EditText edtNumber;
    @ViewInject(R.id.btn_register)
    private Button btnRegister;
    @ViewInject(R.id.edt_pwd)
    private EditText edtPwd;
    @ViewInject(R.id.edt_code)
    private EditText edtCode;
    @ViewInject(R.id.btn_code)
    private Button btnCode;
    @ViewInject(R.id.iv_xieyi)
    private ImageView ivXieYi;
    @ViewInject(R.id.tv_xieyi)
    private TextView tvXY;
    @ViewInject(R.id.edt_yaoqing)
    private EditText edtYQ;

    /**
     * Result extra keys that the calling screen reads from the returned intent.
     */
    public static final String KEY_USERNAME = "key_RegisterActivity_username";
    public static final String KEY_PWD = "key_RegisterActivity_pwd";

    /**
     * Seconds left on the countdown. It is reset to 60 before each code request.
     */
    private int time = 60;
    /**
     * True from the code request until the countdown ends or the request fails. refreshCode does
     * nothing while it is false.
     */
    private boolean isCoding = false;
    private Handler mHandler = new Handler();

    /**
     * Each run calls refreshCode, which posts this runnable again while time is above zero. This
     * forms a one-second loop.
     */
    private Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            refreshCode();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBack(R.id.rl_back);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // The agreement starts out accepted. Its selected state is the only record of acceptance.
        ivXieYi.setSelected(true);
        btnRegister.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String number = edtNumber.getText().toString();
                final String pwd = edtPwd.getText().toString();
                // The number, code and password are required, and the invite code is optional.
                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(edtCode.getText().toString())
                        && !TextUtils.isEmpty(pwd)) {
                    if (!ivXieYi.isSelected()) {
                        showToast("请阅读并勾选服务协议");
                    } else {
                        // pg is the progress dialog from BaseActivity. It is shown only if it
                        // exists and is not already visible.
                        if (pg != null && !pg.isShowing()) {
                            pg.setMessage("正在注册...");
                            pg.show();
                        }
                        EventBus bus = new EventBus(RegisterActivity.this);
                        bus.setListener(new EventListener() {

                            @Override
                            public void onEventRunEnd(Event event) {
                                if (pg != null && pg.isShowing()) {
                                    pg.dismiss();
                                }
                                if (event.isSuccess()) {
                                    showToast("注册成功");
                                    // 保存用户名
                                    UserBean user = new UserBean();
                                    user.setUsername(number);
                                    PreManager.put(getApplicationContext(), "user", user);
                                    Intent intent = new Intent();
                                    intent.putExtra(KEY_USERNAME, number);
                                    intent.putExtra(KEY_PWD, pwd);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    CommonUtil.showException(event);
                                }
                            }
                        });
                        // Arguments in order: number, password, role, code, platform, an empty
                        // string and the invite code. An empty invite code is sent as "".
                        bus.pushEvent(EventCode.HTTP_REGISTER, number, pwd, RoleName.HUOZHU.getRole(), edtCode.getText().toString(), MobilePlat.ANDROID.getPlat(), "",
                                TextUtils.isEmpty(edtYQ.getText().toString()) ? "" : edtYQ.getText().toString());
                    }
                } else {
                    showToast("请输入完整信息");
                }
            }
        });

        // 协议
        ivXieYi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ivXieYi.isSelected()) {
                    ivXieYi.setSelected(false);
                } else {
                    ivXieYi.setSelected(true);
                }
            }
        });

        tvXY.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, XieYiActivity.class);
                startActivity(intent);
            }
        });

        // 获取验证码
        btnCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the number is checked before a code is requested.
                if (TextUtils.isEmpty(edtNumber.getText().toString())) {
                    showToast("请输入完整");
                } else {
                    // The button is disabled before the request so repeated taps cannot send more
                    // requests while one is pending.
                    time = 60;
                    isCoding = true;
                    btnCode.setEnabled(false);

                    EventBus eventBus = new EventBus(RegisterActivity.this);
                    eventBus.setListener(new EventListener() {

                        @Override
                        public void onEventRunEnd(Event event) {
                            if (event.isSuccess()) {
                                showToast("验证码发送成功");
                                // The first call starts the countdown. For example, time goes from
                                // 60 to 59, the button shows 59, and the next tick is posted.
                                refreshCode();
                            } else {
                                CommonUtil.showException(event);
                                // On failure the countdown never starts, and the button is enabled
                                // again with the retry text.
                                isCoding = false;
                                btnCode.setEnabled(true);
                                btnCode.setText("重新获取");
                                btnCode.setBackgroundDrawable(getResources()
                                        .getDrawable(
                                                R.drawable.shape_btn_small));
                            }
                        }
                    });
                    eventBus.pushEvent(EventCode.HTTP_GETCODE, edtNumber.getText().toString(), CodeType.REGISTER.getCode());
                }
            }
        });

    }

    @SuppressLint("ResourceAsColor")
    private void refreshCode() {
        if (isCoding) {
            btnCode.setEnabled(false);
            // When time is 1, this branch lowers it to 0 and posts one more tick. The branch below
            // then resets the button in the same call. The extra tick does nothing because
            // isCoding is now false.
            if (time <= 60 && time > 0) {
                time--;
                btnCode.setText(time + "");
                btnCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_gray));
                btnCode.setEnabled(false);
                isCoding = true;
                mHandler.postDelayed(timeRunnable, 1000);
            }
            if (time == 0) {
                btnCode.setText("重新获取");
                btnCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_small));
                btnCode.setEnabled(true);
                isCoding = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops refreshCode from touching the button after the screen is
        // destroyed.
        if (mHandler != null && timeRunnable != null) {
            mHandler.removeCallbacks(timeRunnable);
        }
    }
}
