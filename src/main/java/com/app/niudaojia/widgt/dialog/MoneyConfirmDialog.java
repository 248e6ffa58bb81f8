/*
 * Confirms either an escrow payment (TUOGUAN) or an order payment (FUKUAN) after the user requests
 * and enters a verification code. The caller passes dialogType, which picks the request branch;
 * the payment constructor fills orderId, the escrow one fills goodsId, grabId, driverId and money.
 * The code button sends HTTP_GETCODE and, on success, starts a countdown in which refreshCode
 * reposts timeRunnable on mHandler once a second. The confirm button sends HTTP_TRUSTEESHIP or
 * HTTP_SIGNSURE. The cancel button and each server reply remove pending timeRunnable callbacks
 * before dismissing, so no tick runs against the dismissed dialog.
 */
package com.app.niudaojia.widgt.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.CodeType;
import com.app.niudaojia.bean.MoneyConFirmType;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.ui.MyWalletActivity;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.MessageManager;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.MaterialRippleLayout;

/**
 * 托管付款的弹框
 */
public class MoneyConfirmDialog extends BaseDialog {
    private Context mContext;
    /**
     * Only the escrow constructor sets this; in the payment case it stays null.
     */
    private String money;

    private Button btnCode;
    private EditText edtCode;
    private MaterialRippleLayout mrlCancel, mrlSubmit;
    /**
     * Seconds left in the resend countdown, reset to 60 on each code request.
     */
    private int time = 60;
    /**
     * True while a countdown is running; refreshCode does nothing when it is false.
     */
    private boolean isCoding = false;
    private Handler mHandler = new Handler();
    /**
     * A single instance is reused so that removeCallbacks can cancel the pending tick.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            refreshCode();
        }
    };
    private MoneyConFirmType dialogType;
    private String orderId;
    private MessageManager.MessageType type;

    private String goodsId;
    private String grabId;
    private String driverId;


    /**
     * 支付弹框
     */
    public MoneyConfirmDialog(MoneyConFirmType dialogType, Context context, String orderid) {
        // Payment form: only orderId is set, so the escrow ids and money stay null.
        super(context);
        this.mContext = context;
        this.dialogType = dialogType;
        this.type = MessageManager.MessageType.FUKUAN;
        this.orderId = orderid;
    }


    /**
     * 托管弹框
     */
    public MoneyConfirmDialog(MoneyConFirmType dialogType, Context context, String goodsId, String grabId, String driverId, String money) {
        // Escrow form: supplies the ids and amount that both the code request and the escrow
        // request send.
        super(context);
        this.dialogType = dialogType;
        this.type = MessageManager.MessageType.TUOGUAN;
        this.mContext = context;
        this.goodsId = goodsId;
        this.grabId = grabId;
        this.driverId = driverId;
        this.money = money;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout serves both dialog types.
        setContentView(R.layout.dialog_tuoguan);
        initView();
    }

    private void initView() {
        addClickCancel();
        btnCode = (Button) findViewById(R.id.btn_code);
        edtCode = (EditText) findViewById(R.id.edt_dialog_tuiguan);
        mrlCancel = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_cancel);
        mrlSubmit = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_confirm);

        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is read from PreManager under the key "user"; a code is requested only
                // when the username is non-empty.
                UserBean userInfo = PreManager.get(mContext.getApplicationContext(), "user", UserBean.class);
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
                    // The button is disabled before the request, so further taps do nothing while
                    // it is in flight.
                    time = 60;
                    isCoding = true;
                    btnCode.setEnabled(false);
                    EventBus eventBus = new EventBus(mContext);
                    eventBus.setListener(new EventListener() {
                        @Override
                        public void onEventRunEnd(Event event) {
                            if (event.isSuccess()) {
                                CommonUtil.showToast("验证码发送成功");
                                // The first refreshCode call starts the countdown: time goes from
                                // 60 to 59, "59" is shown and the next tick is posted.
                                refreshCode();
                            } else {
                                CommonUtil.showException(event);
                                // On failure the countdown never starts, so the button is
                                // re-enabled with the retry label.
                                isCoding = false;
                                btnCode.setEnabled(true);
                                btnCode.setText("重新获取");
                                btnCode.setBackgroundDrawable(mContext.getResources()
                                        .getDrawable(R.drawable.shape_btn_small));
                            }
                        }
                    });
                    // The request carries the username, a code type, and either money for escrow
                    // or orderId for payment; if dialogType matches neither, nothing is sent and
                    // the button stays disabled.
                    if (dialogType == MoneyConFirmType.TUOGUAN) {
                        eventBus.pushEvent(EventCode.HTTP_GETCODE, userInfo.getUsername(), CodeType.TRUSTEESHIP.getCode(), money);
                    } else if (dialogType == MoneyConFirmType.FUKUAN) {
                        eventBus.pushEvent(EventCode.HTTP_GETCODE, userInfo.getUsername(), CodeType.CARGOPAY.getCode(), orderId);
                    }
                } else {
                    CommonUtil.showToast("参数不正确");
                }
            }
        });

        mrlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHandler != null && timeRunnable != null) {
                    // Drops any pending tick before closing so refreshCode no longer runs.
                    mHandler.removeCallbacks(timeRunnable);
                }
                dismiss();
            }
        });

        mrlSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; whitespace passes as a code.
                if (TextUtils.isEmpty(edtCode.getText().toString())) {
                    Toast.makeText(getContext(), "请输入验证码", Toast.LENGTH_LONG).show();
                } else {
                    if (dialogType == MoneyConFirmType.TUOGUAN) {
                        // The three ids are required, while money is not checked here.
                        if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(grabId) || TextUtils.isEmpty(driverId)) {
                            CommonUtil.showToast("非法参数");
                        } else {
                            EventBus eventBus = new EventBus(mContext.getApplicationContext());
                            eventBus.setListener(new EventListener() {
                                @Override
                                public void onEventRunEnd(Event event) {
                                    if (event.isSuccess()) {
                                        CommonUtil.showToast("托管成功");
                                        if (mHandler != null && timeRunnable != null) {
                                            mHandler.removeCallbacks(timeRunnable);
                                        }
                                        dismiss();
                                    } else {
                                        // The string "2000" is the one system error code singled
                                        // out; it shows a price-changed message instead of the
                                        // generic exception text.
                                        if ("2000".equals(event.getSysErrorCode())) {
                                            CommonUtil.showToast("司机修改了价格，请刷新重试");
                                        } else {
                                            CommonUtil.showException(event);
                                            // The first return parameter is read as a message;
                                            // when it contains the insufficient-balance text,
                                            // MyWalletActivity is opened.
                                            String msg = (String) event.getReturnParamAtIndex(0);
                                            if (!TextUtils.isEmpty(msg) && msg.contains("余额不足")) {
                                                Intent intent = new Intent(mContext, MyWalletActivity.class);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                        if (mHandler != null && timeRunnable != null) {
                                            mHandler.removeCallbacks(timeRunnable);
                                        }
                                        // The dialog closes on failure too, so retrying means
                                        // reopening it and requesting a new code.
                                        dismiss();
                                    }
                                }
                            });
                            // Parameter order is goodsId, grabId, driverId, the entered code, then
                            // money.
                            eventBus.pushEvent(EventCode.HTTP_TRUSTEESHIP, goodsId, grabId, driverId, edtCode.getText().toString(), money);
                        }
                    } else if (dialogType == MoneyConFirmType.FUKUAN) {
                        if (TextUtils.isEmpty(orderId)) {
                            CommonUtil.showToast("非法参数");
                        } else {
                            EventBus mBus = new EventBus(mContext);
                            mBus.setListener(new EventListener() {
                                @Override
                                public void onEventRunEnd(Event event) {
                                    if (event.isSuccess()) {
                                        CommonUtil.showToast("付款成功");
                                        if (mHandler != null && timeRunnable != null) {
                                            mHandler.removeCallbacks(timeRunnable);
                                        }
                                        dismiss();
                                    } else {
                                        // As in the escrow branch, a failed payment also stops the
                                        // countdown and closes the dialog.
                                        CommonUtil.showException(event);
                                        if (mHandler != null && timeRunnable != null) {
                                            mHandler.removeCallbacks(timeRunnable);
                                        }
                                        dismiss();
                                    }
                                }
                            });
                            mBus.pushEvent(EventCode.HTTP_SIGNSURE, orderId, edtCode.getText().toString());//完成订单
                        }
                    }
                }
            }
        });

    }

    @SuppressLint("ResourceAsColor")
    private void refreshCode() {
        if (isCoding) {
            btnCode.setEnabled(false);
            if (time <= 60 && time > 0) {
                time--;
                btnCode.setText(time + "");
                btnCode.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_btn_gray));
                btnCode.setEnabled(false);
                isCoding = true;
                mHandler.postDelayed(timeRunnable, 1000);
            }
            if (time == 0) {
                btnCode.setText("重新获取");
                btnCode.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_btn_small));
                btnCode.setEnabled(true);
                isCoding = false;
            }
        }

    }


}
