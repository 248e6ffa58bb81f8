/*
 * Edits a QQ number and reports it to a DialogUpdateListener, following the same pattern as the
 * name dialog. initQQ stores the value and writes it into the EditText when that exists, and
 * initView applies a stored value on creation. Confirm rejects empty text; with a listener it
 * passes the text on, remembers it and dismisses.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.niudaojia.R;
import com.app.niudaojia.widgt.MaterialRippleLayout;

/**
 *         描述: 修改QQ的弹框
 * 
 */
public class QQDialog extends BaseDialog {
	private EditText edtQQ;
	private String qq;
	private MaterialRippleLayout mrlCancel, mrlSubmit;
	private DialogUpdateListener listener;

	public QQDialog(Context context) {
		super(context);
	}
	
	public void initQQ(String qq){
		this.qq = qq;
		// edtQQ is null before onCreate, so initView applies the stored value instead.
		if(edtQQ!=null){
			edtQQ.setText(qq);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_qq);
		initView();
	}

	private void initView() {
		edtQQ = (EditText) findViewById(R.id.edt_dialog_qq);
		if(!TextUtils.isEmpty(qq)){
			edtQQ.setText(qq);
		}
		mrlCancel = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_cancel);
		mrlSubmit = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_confirm);

		mrlCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mrlSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(edtQQ.getText().toString())) {
					Toast.makeText(getContext(), "请输入QQ号", Toast.LENGTH_LONG).show();
				} else {
					// Without a listener the tap is ignored and the dialog stays open.
					if (listener != null) {
						listener.update(edtQQ.getText().toString());
						// The confirmed value is kept so a re-created view is prefilled with it.
						qq = edtQQ.getText().toString();
						dismiss();
					}
				}
			}
		});
		
		addClickCancel();

	}

	public void setListener(DialogUpdateListener updateListener) {
		this.listener = updateListener;
	}
}
