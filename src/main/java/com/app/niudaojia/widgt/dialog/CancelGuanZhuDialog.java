/*
 * A confirmation dialog that shows a name and, on confirm, sends the HTTP_CANCELATTENTIONUSER
 * event with the stored id through a new EventBus. On success it calls the optional
 * UpdateListener; on failure it reports the error through CommonUtil.showException. Callers are
 * expected to use show(id, name), which stores both values before the window opens.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.widgt.MaterialRippleLayout;

public class CancelGuanZhuDialog extends BaseDialog {

	private String id;
	private String name;
	
	public CancelGuanZhuDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_cancelattention);
		TextView tvName = (TextView) findViewById(R.id.tv_name);
		// name is read here on the first show; show(id, name) sets it again on each show, so a
		// later show labels its own driver.
		if(!TextUtils.isEmpty(name)){
			tvName.setText(name);
		}

		addClickCancel();

		MaterialRippleLayout mrlCancel = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_cancel);
		MaterialRippleLayout mrlConfirm = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_confirm);
		mrlCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mrlConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EventBus eventBus = new EventBus(getContext());
				eventBus.setListener(new EventListener() {

					@Override
					public void onEventRunEnd(Event event) {
						if (event.isSuccess()) {

							if(mListener!=null){
								mListener.update();
							}
							dismiss();
						} else {
							CommonUtil.showException(event);
							dismiss();
						}
					}
				});
				eventBus.pushEvent(EventCode.HTTP_CANCELATTENTIONUSER,id);
				// The dialog is dismissed right after the request is queued, before any result;
				// the result handler calls dismiss again, on a dialog that is already closed.
				dismiss();
			}
		});
	}

	public void show(String id,String name){
		this.id = id;
		this.name = name;
		// The first super.show() runs onCreate, so the content view exists when tv_name is looked
		// up just below.
		super.show();
		// An empty name leaves the text from the previous show in place.
		if(!TextUtils.isEmpty(name)){
			((TextView) findViewById(R.id.tv_name)).setText(name);
		}
	}
	
	public interface UpdateListener {
		void update();
	}

	/**
	 * Optional; when it is null, a successful request only closes the dialog.
	 */
	private UpdateListener mListener;

	public void setListener(UpdateListener listener) {
		this.mListener = listener;
	}
	
}
