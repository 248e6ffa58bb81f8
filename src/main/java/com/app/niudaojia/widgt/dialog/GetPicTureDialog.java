/*
 * The camera and gallery buttons each close the dialog, then pass their code to the listener;
 * cancel and a tap outside only close it.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.niudaojia.R;

/**
 * 选择图片来源：拍照报 "1"，相册报 "2"
 */
public class GetPicTureDialog extends BaseDialog {

	public interface DialogListener {
		void update(String t);
	}

	/**
	 * May stay null, in which case a choice only closes the dialog.
	 */
	private DialogListener listener;

	public GetPicTureDialog(Context context) {
		super(context);
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_getpicture);
		findViewById(R.id.mrl_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose("1");
			}
		});
		findViewById(R.id.mrl_gallery).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose("2");
			}
		});
		findViewById(R.id.mrl_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		addClickCancel();
	}

	private void choose(String t) {
		// The dialog is closed before the listener runs, so whatever the listener opens does not
		// appear under it.
		dismiss();
		if (listener != null) {
			listener.update(t);
		}
	}
}
