/*
 * Takes free-text feedback from an EditText and sends it to the server as an HTTP_FANKUI event
 * through EventBus, together with the Android platform value. An empty text is rejected with a
 * toast and no event is built. On success the activity shows a toast and closes itself; on failure
 * CommonUtil.showException reports the event.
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

public class FanKuiActivity extends BaseActivity{
	@ViewInject(R.id.et_fankui)
	private EditText edtFanKui;					//反馈内容
	@ViewInject(R.id.btn_fankui)
	private Button btnFanKui;					//提交按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		initView();
	}
	private void initView(){
		//返回点击事件
		addBack(R.id.rl_back);
		//提交按钮点击事件
		btnFanKui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = edtFanKui.getText().toString();
				if(TextUtils.isEmpty(value)){
					showToast("请输入反馈信息");
				}else{
					// A new EventBus and listener are made on each valid tap, so each submission
					// gets its own result callback.
					EventBus eventBus = new EventBus(FanKuiActivity.this);
					eventBus.setListener(new EventListener() {
						@Override
						public void onEventRunEnd(Event event) {
							if(event.isSuccess()){
								showToast("反馈成功");
								finish();
							}else{
								CommonUtil.showException(event);
							}
						}
					});
					// The event carries the raw text and the plat value of MobilePlat.ANDROID, in
					// that order.
					eventBus.pushEvent(EventCode.HTTP_FANKUI,value,MobilePlat.ANDROID.getPlat());
					
				}
			}
		});
	}
}
