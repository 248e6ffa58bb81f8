/*
 * The login button sends HTTP_LOGIN with the typed username, password and HUOZHU role. On success
 * it stores the login flag, starts push work, refreshes the application's data and saves the user
 * before it closes. onStart reads that saved user back on every show, so both fields come
 * prefilled; ExitDialog later clears only the password.
 */
package com.app.niudaojia.widgt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.niudaojia.MyApplication;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.ui.GetBackPwdActivity;
import com.app.niudaojia.ui.RegisterActivity;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.dialog.BaseDialog;
import com.baidu.android.pushservice.PushManager;

/**
 * 货主登录弹框：成功后与启动页自动登录一样保存登录状态和用户（带输入的密码），关闭并重建它所在的 Activity；
 * 调用方下次点击时再看 PreManager.getIsLogin
 */
public class LoginDialog extends BaseDialog {

	private EditText edtNumber, edtPwd;
	private Button btnLogin;
	private TextView tvRegister, tvGetBackPwd;

	public LoginDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_login);
		initView();
	}

	private void initView() {
		edtNumber = (EditText) findViewById(R.id.edt_number);
		edtPwd = (EditText) findViewById(R.id.edt_pwd);
		btnLogin = (Button) findViewById(R.id.btn_login);
		tvRegister = (TextView) findViewById(R.id.tv_register);
		tvGetBackPwd = (TextView) findViewById(R.id.tv_getbackpwd);

		btnLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String username = edtNumber.getText().toString();
				final String pwd = edtPwd.getText().toString();
				// Either field empty shows a toast and sends nothing.
				if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
					Toast.makeText(getContext(), "请输入完整信息", Toast.LENGTH_SHORT).show();
					return;
				}
				EventBus bus = new EventBus(getContext());
				bus.setListener(new EventListener() {

					@Override
					public void onEventRunEnd(Event event) {
						if (event.isSuccess()) {
							// The application context is used because the dialog is closed a few
							// lines later.
							Context app = getContext().getApplicationContext();
							PreManager.saveLogin(app, true);
							PushManager.startWork(app, 0, "YOUR_BAIDU_PUSH_API_KEY");
							MyApplication.instance.refreshData();
							// as StartActivity: the typed password is kept for the next auto-login
							UserBean loginUser = (UserBean) event.getReturnParamAtIndex(0);
							// If the reply carries no user, the user saved earlier stays as it
							// was.
							if (loginUser != null) {
								// Only these four fields are kept, and the password is the one
								// typed here, not one from the reply.
								UserBean userBean = new UserBean();
								userBean.setUsername(loginUser.getUsername());
								userBean.setPassword(pwd);
								userBean.setMobile(loginUser.getMobile());
								userBean.setNameAuthStatus(loginUser.getNameAuthStatus());
								PreManager.put(app, "user", userBean);
							}
							// The recreate call below needs getContext() to be a ContextWrapper
							// whose base context is the Activity; any other context throws
							// ClassCastException there.
							dismiss();
							// the screen behind loads again as the logged-in user, as it does at its start
							((Activity) ((ContextWrapper) getContext()).getBaseContext()).recreate();
						} else {
							CommonUtil.showException(event);
						}
					}
				});
				// The reply comes back through the listener set above; a failure only shows the
				// error and leaves the dialog open.
				bus.pushEvent(EventCode.HTTP_LOGIN, username, pwd, RoleName.HUOZHU.getRole());
			}
		});

		// The dialog closes when either screen opens; the next show() fills in what that screen saved.
		tvRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(), RegisterActivity.class));
				dismiss();
			}
		});

		tvGetBackPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(), GetBackPwdActivity.class));
				dismiss();
			}
		});

		// A tap outside the dialog also closes it.
		addClickCancel();
	}

	/**
	 * Runs on every show(): fills in the saved user.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// The saved user is null before any login. After a logout its password is null, which
		// TextView shows as empty text.
		UserBean user = PreManager.get(getContext(), "user", UserBean.class);
		edtNumber.setText(user == null ? "" : user.getUsername());
		edtPwd.setText(user == null ? "" : user.getPassword());
	}
}
