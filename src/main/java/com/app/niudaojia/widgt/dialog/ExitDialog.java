/*
 * Cancel only closes the dialog; confirm runs logOut. logOut turns the login flag off, saves the
 * user again with a null password, closes the dialog and opens MainActivity with CLEAR_TOP.
 * Because the username is kept, LoginDialog's onStart can fill it in on the next login.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.ui.MainActivity;
import com.app.niudaojia.utils.PreManager;

/**
 * 退出登录的弹框：确定后清掉登录状态和保存的密码（留下用户名给登录框），回到主界面首页
 */
public class ExitDialog extends BaseDialog {

	public ExitDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_exit);
		findViewById(R.id.mrl_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.mrl_dialog_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logOut();
			}
		});
		addClickCancel();
	}

	private void logOut() {
		Context app = getContext().getApplicationContext();
		PreManager.saveLogin(app, false);
		UserBean user = PreManager.get(app, "user", UserBean.class);
		// With no saved user there is nothing to rewrite, and only the login flag changes.
		if (user != null) {
			user.setPassword(null);
			PreManager.put(app, "user", user);
		}
		// The dialog is closed before MainActivity is started, so it does not stay open over the
		// cleared screens.
		dismiss();
		// The main screen below is cleared and made again, so it opens on the home tab.
		Intent intent = new Intent(getContext(), MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getContext().startActivity(intent);
	}
}
