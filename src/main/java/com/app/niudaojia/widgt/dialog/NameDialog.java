/*
 * Edits a name and reports it to a DialogUpdateListener. initName may run before or after the
 * dialog is created: it stores the value and writes it into the EditText if that already exists,
 * and initView applies a stored value on creation. Confirm rejects empty text; with a listener it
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
 *         描述: 修改名字的弹框
 * 
 */
public class NameDialog extends BaseDialog {

	private EditText edtName;
	private MaterialRippleLayout mrlCancel, mrlSubmit;
	private DialogUpdateListener listener;
	private String name;

	public NameDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_name);
		initView();
	}
	
	/***
	 * 初始化
	 * @param name
	 */
	public void initName(String name){
		this.name = name;
		// edtName is null until onCreate has run, so the stored name is applied later by initView.
		if(edtName!=null){
			edtName.setText(name);
		}
	}
	
	private void initView() {
		addClickCancel();
		edtName = (EditText) findViewById(R.id.edt_dialog_name);
		if(!TextUtils.isEmpty(name)){
			edtName.setText(name);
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
				if (TextUtils.isEmpty(edtName.getText().toString())) {
					Toast.makeText(getContext(), "请输入真实姓名", Toast.LENGTH_LONG).show();
				} else {
					// Without a listener, confirm neither stores the text nor closes the dialog.
					if(listener !=null){
						listener.update(edtName.getText().toString());
						// Remembering the confirmed text means a later re-creation of the view
						// shows it again.
						name = edtName.getText().toString();
						dismiss();
					}
				}
			}
		});
	}
	
	public void setListener(DialogUpdateListener updateListener){
		this.listener = updateListener;
	}
}
