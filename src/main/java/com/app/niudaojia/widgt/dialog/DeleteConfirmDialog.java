/*
 * A confirmation dialog for deleting one goods item, identified by the id passed to the
 * constructor. Pressing confirm sends a delete request through a new EventBus, and the dialog
 * closes without waiting for the answer. When the request finishes, the callback shows a toast. On
 * success it also notifies the optional DialogUpdateListener.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.app.niudaojia.R;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.widgt.MaterialRippleLayout;

public class DeleteConfirmDialog extends BaseDialog {
	private Context mContext;
	private MaterialRippleLayout mrlCancel, mrlSubmit;
	private DialogUpdateListener mListener;
	/**
	 * Sent unchanged as the only parameter of the delete request.
	 */
	private String goodsId;

	public DeleteConfirmDialog(Context context, String goodsId) {
		super(context);
		this.mContext = context;
		this.goodsId = goodsId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_deleteconfirm);
		initView();
	}

	private void initView() {
		addClickCancel();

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
				// A new EventBus and listener are created on every confirm press, so repeated
				// presses send repeated delete requests.
				EventBus eventBus = new EventBus(mContext);
				eventBus.setListener(new EventListener() {

					@Override
					public void onEventRunEnd(Event event) {

						if (event.isSuccess()) {

							CommonUtil.showToast("删除成功");

							if (mListener != null) {

								// The argument carries no data, so receivers can only treat this
								// call as a signal that the delete succeeded.
								mListener.update(new Object());
							}

						} else {
							// On failure the listener is not notified; only the exception display
							// runs.
							CommonUtil.showException(event);
						}
					}
				});

				eventBus.pushEvent(EventCode.HTTP_DELETEGOODS, goodsId);

				// dismiss follows pushEvent directly, so the dialog is already closed when
				// onEventRunEnd later shows the toast or calls the listener.
				dismiss();

			}
		});

	}

	/**
	 * Set this before the user confirms, because the success callback reads mListener when the
	 * result arrives.
	 */
	public void setListener(DialogUpdateListener mListener) {
		this.mListener = mListener;
	}

}
