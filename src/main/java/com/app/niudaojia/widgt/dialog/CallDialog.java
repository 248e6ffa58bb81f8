/*
 * A confirmation dialog that shows a phone number and, on confirm, starts a direct call to it. The
 * number is fixed at construction. onCreate inflates dialog_call and wires both buttons, so the
 * number must be set before the first show.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.niudaojia.R;
import com.app.niudaojia.widgt.MaterialRippleLayout;

public class CallDialog extends BaseDialog {

	private TextView tvCall;
	private MaterialRippleLayout mrlCancel, mrlSubmit;

	/**
	 * It may be null or empty; the confirm handler checks for that before building the tel: URI.
	 */
	private String call;

	/**
	 * Instantiates a new CallDialog
	 * 
	 * @param context
	 *            the context
	 * @param call
	 *            the phone number to call
	 */
	public CallDialog(Context context,String call) {
		super(context);
		this.call = call;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_call);
		initView();
	}

	private void initView() {
		tvCall = (TextView) findViewById(R.id.tv_call);
		tvCall.setText(call);
		
		mrlCancel = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_cancel);
		mrlSubmit = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_confirm);

		mrlCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CallDialog.this.dismiss();
			}
		});

		mrlSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no number, the dialog shows a toast and stays open instead of starting an
				// empty call.
				if (TextUtils.isEmpty(call)) {
					Toast.makeText(getContext(), "电话号码为空", Toast.LENGTH_LONG).show();
					return;
				}

				// ACTION_CALL places the call at once rather than opening the dialer, which on
				// Android needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ call));
				getContext().startActivity(intent);
				CallDialog.this.dismiss();
			}
		});
		
		addClickCancel();
		
	}
}
