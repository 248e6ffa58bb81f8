/*
 * A two-button confirmation dialog built from dialog_checkdriverorder. Cancel only closes it.
 * Confirm calls the optional UpdateListener first and then closes the dialog, so the caller
 * decides what a confirmation does.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.niudaojia.R;
import com.app.niudaojia.widgt.MaterialRippleLayout;

public class CheckDriverOrderDialog extends BaseDialog {

	private Context mContext;
	private MaterialRippleLayout mrlCancel, mrlSubmit;

	

	/**
	 * Instantiates a new CheckDriverOrderDialog
	 * 
	 * @param context
	 *            the context
	 */
	public CheckDriverOrderDialog(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_checkdriverorder);
		initView();
	}

	private void initView() {
		
		addClickCancel();
		
		mrlCancel = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_cancel);
		mrlSubmit = (MaterialRippleLayout) findViewById(R.id.mrl_dialog_confirm);

		mrlCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CheckDriverOrderDialog.this.dismiss();
			}
		});

		mrlSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is optional; with none set, confirm acts the same as cancel.
				if(mListener !=null){
					mListener.update();
				}
				CheckDriverOrderDialog.this.dismiss();
			}
		});
		
		
		
	}
	
	public interface UpdateListener {
		void update();
	}

	/**
	 * Set through setListener; it may change or stay null at any time before the confirm button is
	 * tapped.
	 */
	private UpdateListener mListener;

	public void setListener(UpdateListener listener) {
		this.mListener = listener;
	}
}
