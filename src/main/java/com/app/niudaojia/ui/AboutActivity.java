package com.app.niudaojia.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.AppContext;
import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.MobilePlat;
import com.app.niudaojia.bean.VersionBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 关于：本机版本、检查新版本、客服电话、QQ 与网址
 */
public class AboutActivity extends BaseActivity {

	@ViewInject(R.id.tv_version)
	private TextView tvVersion;
	@ViewInject(R.id.rl_check)
	private RelativeLayout rlCheck;
	@ViewInject(R.id.tv_check)
	private TextView tvCheck;
	@ViewInject(R.id.tv_kfmobile)
	private TextView tvKfMobile;
	@ViewInject(R.id.tv_kfqq)
	private TextView tvKfQQ;
	@ViewInject(R.id.tv_website)
	private TextView tvWebsite;
	private String versionName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		PackageInfo info = CommonUtil.getAppVersion(this);
		versionName = info == null ? "" : info.versionName;
		tvVersion.setText("V" + versionName);
		tvKfMobile.setText(AppContext.KFMOBILE);
		tvKfQQ.setText(AppContext.KFQQ);
		tvWebsite.setText(AppContext.WEBSITE);
		rlCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkVersion();
			}
		});
	}

	private void checkVersion() {
		EventBus eventBus = new EventBus(this);
		eventBus.setListener(new EventListener() {
			@Override
			public void onEventRunEnd(Event event) {
				if (event.isSuccess()) {
					VersionBean bean = (VersionBean) event.getReturnParamAtIndex(0);
					if (bean != null && isNewer(bean.getVersion(), versionName)) {
						tvCheck.setText("发现新版本 V" + bean.getVersion());
					} else {
						tvCheck.setText("已是最新版本");
					}
					showToast(tvCheck.getText().toString());
				} else {
					CommonUtil.showException(event);
				}
			}
		});
		eventBus.pushEvent(EventCode.HTTP_CHECKVERSION, MobilePlat.ANDROID.getPlat());
	}

	/**
	 * Compares dotted version numbers part by part: "1.10" is newer than "1.9", "1.1" than "1.0".
	 */
	private static boolean isNewer(String version, String current) {
		if (version == null) {
			return false;
		}
		String[] a = version.split("\\.");
		String[] b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
