/*
 * Runs password recovery in two steps: the user asks for a verification code, then submits number,
 * code and new password. A successful HTTP_GETCODE event starts a countdown on the code button:
 * refreshCode shows the seconds left and reposts timeRunnable through mHandler every 1000 ms until
 * time reaches 0. The fields time and isCoding are shared by the code button handler, refreshCode
 * and onDestroy. A successful HTTP_GETBACKPWD event stores the number and password in the "user"
 * preference, returns them to the caller in the result intent and closes the activity.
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

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.CodeType;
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
 * 找回密码页面
 */
public class GetBackPwdActivity extends BaseActivity{
	@ViewInject(R.id.edt_code)
	private EditText edtCode;			//验证码
	@ViewInject(R.id.btn_code)
	private Button btnCode;				//验证码按钮
	@ViewInject(R.id.edt_number)
	private EditText edtNumber;			//电话号码
	@ViewInject(R.id.edt_pwd)
	private EditText edtPwd;			//新密码
	@ViewInject(R.id.btn_submit)
	private Button btnSubmit;			//提交按钮
	/**
	 * Seconds left in the countdown; reset to 60 on each code request and lowered by one per
	 * refreshCode tick.
	 */
	private int time = 60;				//倒计时时间
	/**
	 * Gates refreshCode; cleared when the countdown reaches 0 or when the code request fails.
	 */
	private boolean isCoding = false;	//是否在验证码循环中
	/**
	 * Result intent extra keys under which the recovered number and new password are returned.
	 */
	public final static String KEY_USERNAME = "key_GetBackPwdActivity_username";
	public final static String KEY_PWD = "key_GetBackPwdActivity_pwd";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		initView();
	}
	private void initView(){
		//点击提交按钮
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String number = edtNumber.getText().toString();
				String code = edtCode.getText().toString();
				final String pwd = edtPwd.getText().toString();
				if(TextUtils.isEmpty(number)||TextUtils.isEmpty(code)||TextUtils.isEmpty(pwd)){
					showToast("请输入完整信息");
					return;
				}
				// The dialog is shown only when it exists and is not already visible; the callback
				// dismisses it before checking the result, so both outcomes close it.
				if (pg != null) {
					if (!pg.isShowing()) {
						pg.setMessage("正在找回密码...");
						pg.show();
					}
				}
				EventBus eventBus = new EventBus(GetBackPwdActivity.this);
				eventBus.setListener(new EventListener() {
					@Override
					public void onEventRunEnd(Event event) {
						if (pg != null) {
							if (pg.isShowing()) {
								pg.dismiss();
							}
						}
						if(event.isSuccess()){
							showToast("找回成功");
							// A stored user is updated rather than replaced by a fresh bean; a new
							// UserBean is made only when nothing is stored under "user".
							UserBean user = PreManager.get(getApplicationContext(),"user",UserBean.class);
							if(user == null){
								user = new UserBean();
							}
							user.setUsername(number);
							user.setPassword(pwd);
							PreManager.put(getApplicationContext(),"user",user);
							Intent i = new Intent();
							i.putExtra(KEY_USERNAME, number);
							i.putExtra(KEY_PWD, pwd);
							// RESULT_OK with both extras lets the starting activity read the new
							// credentials under KEY_USERNAME and KEY_PWD.
							setResult(RESULT_OK, i);
							finish();
						}else{
							CommonUtil.showException(event);
						}
					}
				});
				// The code is read again from its field here rather than reusing the checked local
				// value.
				eventBus.pushEvent(EventCode.HTTP_GETBACKPWD,number,edtCode.getText().toString(),pwd,RoleName.HUOZHU.getRole());
			}
		});
		//获取验证码按钮
		btnCode.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ResourceAsColor") @Override
			public void onClick(View v) {
				String number = edtNumber.getText().toString();
				if(TextUtils.isEmpty(number)){
					showToast("请输入完整");
					return;
				}else{
					// The button is disabled before the request goes out, so it cannot be tapped
					// again while waiting; the visible countdown starts only once the request
					// succeeds.
					time = 60;
					isCoding = true;
					btnCode.setEnabled(false);
				}
				
				EventBus eventBus = new EventBus(GetBackPwdActivity.this);
				eventBus.setListener(new EventListener() {
					@Override
					public void onEventRunEnd(Event event) {
						if(event.isSuccess()){
							showToast("验证码发送成功");
							// First tick: time goes from 60 to 59, the button shows "59" and the
							// next tick is posted 1000 ms later.
							refreshCode();
						}else{
							CommonUtil.showException(event);
							//重置状况
							isCoding = false;
							btnCode.setEnabled(true);
							btnCode.setText("重新获取");
							btnCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_small));
						}
					}
				});
				eventBus.pushEvent(EventCode.HTTP_GETCODE,edtNumber.getText().toString(),CodeType.GETBACKPWD.getCode());
			}
		});
	}
	/**
	 * Created during activity construction on the main thread, so the posted runnable runs on the
	 * UI thread where it may touch the button.
	 */
	private Handler mHandler = new Handler();
	private Runnable timeRunnable = new Runnable() {

		@Override
		public void run() {
			refreshCode();
		}
	};
	/**
	* @Title: refreshCode
	* @Description: 刷新验证码显示
	* @return void 返回类型
	 */
	@SuppressLint("ResourceAsColor") private void refreshCode(){
		// Once isCoding is false, a pending runnable does nothing; at zero no further run is
		// posted, so a new request starts a single loop.
		if(isCoding){
			btnCode.setEnabled(false);
			// Example of the last tick: time 1 becomes 0, "0" is shown and nothing is reposted,
			// then the time == 0 block in the same call restores the retry text, the drawable and
			// the enabled state.
			if(time <= 60 && time > 0){
				time = time - 1;
				btnCode.setText(time+"");
				btnCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_btn_gray));
				btnCode.setEnabled(false);
				isCoding = true;
				if(time > 0){
					mHandler.postDelayed(timeRunnable, 1000);
				}
			}
			if(time == 0){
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
		// Drops any pending tick so refreshCode does not run after the activity is destroyed.
		if(mHandler != null && timeRunnable != null){
			mHandler.removeCallbacks(timeRunnable);
		}
	}
}
