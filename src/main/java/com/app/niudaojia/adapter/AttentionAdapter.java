/*
 * Binds the followed drivers to list rows, reusing row views through a ViewHolder. Each row's
 * cancel link opens a fresh confirmation dialog for that driver. When the dialog reports success,
 * the adapter passes it on to the page's UpdateListener so the page can reload the list.
 */
package com.app.niudaojia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.AttentionBean;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.widgt.dialog.CancelGuanZhuDialog;

import java.util.List;

/**
 * 我关注的司机：车辆照片、名字、车牌、车型、认证标记；“取消关注”弹出确认框，取消成功后通知页面刷新
 */
public class AttentionAdapter extends SetBaseAdapter<AttentionBean> {

	/**
	 * Optional; when unset, a successful cancel refreshes nothing.
	 */
	private UpdateListener mListener;

	public interface UpdateListener {
		void update();
	}

	public AttentionAdapter(Context context, List<AttentionBean> list) {
		super(context, list);
	}

	public void setListener(UpdateListener listener) {
		this.mListener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attention, parent, false);
			holder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
			holder.tvName = (TextView) view.findViewById(R.id.tv_adapter_name);
			holder.tvCarNo = (TextView) view.findViewById(R.id.tv_adapter_carno);
			holder.tvCarType = (TextView) view.findViewById(R.id.tv_adapter_type);
			holder.ivSM = (ImageView) view.findViewById(R.id.iv_cert1);
			holder.ivChe = (ImageView) view.findViewById(R.id.iv_cert2);
			holder.tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final AttentionBean bean = mList.get(position);
		// A missing or empty nickname falls back to the username, and the same name is passed to
		// the dialog.
		final String name = TextUtils.isEmpty(bean.getNickName()) ? bean.getUsername() : bean.getNickName();
		holder.tvName.setText(name);
		holder.tvCarNo.setText(bean.getCardNo());
		holder.tvCarType.setText(bean.getCarTypeValue());
		// An icon shows only when its status equals the TONGGUO code; GONE frees its space so the
		// other icon moves up.
		holder.ivSM.setVisibility(AuthStatus.TONGGUO.getStatus().equals(bean.getNameAuthStatus()) ? View.VISIBLE : View.GONE);
		holder.ivChe.setVisibility(AuthStatus.TONGGUO.getStatus().equals(bean.getCarAuthStatus()) ? View.VISIBLE : View.GONE);
		ImageLoaderUtil.display(bean.getCarUrl(), holder.ivHead);
		// The listener is replaced on every bind, because a recycled row would otherwise act on
		// the driver it showed before.
		holder.tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 对话框只在第一次显示时读名字，所以每次新建一个
				CancelGuanZhuDialog dialog = new CancelGuanZhuDialog(mContext);
				dialog.setListener(new CancelGuanZhuDialog.UpdateListener() {
					@Override
					public void update() {
						if (mListener != null) {
							mListener.update();
						}
					}
				});
				dialog.show(bean.getId(), name);
			}
		});
		return view;
	}

	private class ViewHolder {
		private ImageView ivHead;
		private TextView tvName;
		private TextView tvCarNo;
		private TextView tvCarType;
		private ImageView ivSM;
		private ImageView ivChe;
		private TextView tvCancel;
	}
}
