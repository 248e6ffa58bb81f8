/*
 * Shows one unconfirmed cargo posting, fetched by the id passed in the starting intent, and lets
 * the user delete it, open a follow-up screen or view its photo. onCreate runs getData before
 * initView, but getData only sends the request; the reply listener later stores the result in bean
 * and fills the text and image views. The click handlers read bean at tap time. Until the reply
 * arrives, or when the id extra is empty, delete does nothing and the photo tap shows a toast. The
 * notify button does not need bean, because it forwards the intent's id extra directly.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.CarGoodsBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.widgt.dialog.DeleteConfirmDialog;
import com.app.niudaojia.widgt.dialog.DialogUpdateListener;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UnConFirmOrderDetailActivity extends BaseActivity {
	/**
	 * Intent extra key for the goods id, read by both getData and the notify button from the
	 * starting intent, so callers must put a String under it.
	 */
	public static final String KEY_GOODS_ID="uncomfirmorderdetailactivity_id";
	
	@ViewInject(R.id.rl_delete)
	private RelativeLayout rlDelete;
	@ViewInject(R.id.btn_notify)
	private Button btnNotify;
	
	@ViewInject(R.id.tv_distance_content)
	private TextView tvDistance;
	@ViewInject(R.id.tv_time_content)
	private TextView tvTime;
	@ViewInject(R.id.tv_remark_content)
	private TextView tvRemark;
	@ViewInject(R.id.tv_huowu_type_content)
	private TextView tvType;
	@ViewInject(R.id.tv_car_type_content)
	private TextView tvCarType;
	@ViewInject(R.id.tv_weight_volume_content)
	private TextView tvWeight;
	@ViewInject(R.id.tv_liulan_count)
	private TextView tvLiuLan;
	@ViewInject(R.id.tv_start)
	private TextView tvStart;
	@ViewInject(R.id.tv_end)
	private TextView tvEnd;
	@ViewInject(R.id.tv_shengyu_time)
	private TextView tvSYTime;
	
	@ViewInject(R.id.iv_remark)
	private ImageView ivRemark;
	
	private CarGoodsBean bean;

	private DeleteConfirmDialog mDeleteConfirmDialog;


	
	
	/**
	 * Used only inside the reply listener to format the truck time, in the device's default zone
	 * and locale.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		getData();
		initView();
	}
	
	
	private void initView(){
		rlDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before the reply arrives bean is null and the tap is ignored; the dialog gets
                // the id from the loaded bean, not from the intent.
                if (bean != null) {
                    //初始化Dialog
                    mDeleteConfirmDialog = new DeleteConfirmDialog(UnConFirmOrderDetailActivity.this,bean.getId());
                    // finish() runs only when the dialog calls update, closing this screen over
                    // the posting it was asked to delete.
                    mDeleteConfirmDialog.setListener(new DialogUpdateListener(){
                        public void update(Object o){
                            finish();
                        }
                    });
                    mDeleteConfirmDialog.show();

                }
            }
        });
		
		btnNotify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(UnConFirmOrderDetailActivity.this, GuanZhuActivity.class);
				intent.putExtra(GuanZhuActivity.KEY_GOODSID, getIntent().getStringExtra(KEY_GOODS_ID));
				startActivity(intent);
			}
		});
		
		ivRemark.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(bean != null && !TextUtils.isEmpty(bean.getGoodsUrl())){
					Intent intent = new Intent(UnConFirmOrderDetailActivity.this, ImagePagerActivity.class);
					intent.putExtra("image_url", bean.getGoodsUrl());
					startActivity(intent);
				}else {
					CommonUtil.showToast("无效图片");
				}
			}
		});
	}
	
	private void getData(){
		String id=getIntent().getStringExtra(KEY_GOODS_ID);
		if (!TextUtils.isEmpty(id)){
			EventBus bus=new EventBus(this);
			bus.setListener(new EventListener() {
				
				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()){
						bean=(CarGoodsBean) event.getReturnParamAtIndex(0);
						if (bean!=null){
							if (!TextUtils.isEmpty(bean.getTruckDate())) {
								// getTruckDate holds a millisecond count as text; Long.valueOf
								// throws NumberFormatException on anything non-numeric, and only
								// the empty case is guarded here. The same value feeds the
								// remaining-time label.
								tvTime.setText(sdf.format(new Date(Long.valueOf(bean.getTruckDate()))));
								tvSYTime.setText(CommonUtil.getHour(Long.valueOf(bean.getTruckDate())));
							}
							if (!TextUtils.isEmpty(bean.getFromToDistance())) {
								tvDistance.setText(CommonUtil.dealDistance(bean.getFromToDistance()));
							}
							if (!TextUtils.isEmpty(bean.getDescription())) {
								tvRemark.setText(bean.getDescription());
							}
							if (!TextUtils.isEmpty(bean.getGoodsTypeValue())) {
								// The goods-type line also appends the car type after a space, so
								// goods type A and car type B read "A B"; the car-type field below
								// shows B again.
								tvType.setText(bean.getGoodsTypeValue()+" "+bean.getCarTypeValue());
							}
							if (!TextUtils.isEmpty(bean.getCarTypeValue())) {
								tvCarType.setText(bean.getCarTypeValue());
							}
							if (!TextUtils.isEmpty(bean.getWeight())) {
								tvWeight.setText(bean.getWeight());
							}
							if (!TextUtils.isEmpty(bean.getGoodsUrl())) {
								ImageLoaderUtil.display(bean.getGoodsUrl(), ivRemark);
							}
							if (!TextUtils.isEmpty(bean.getGoodsBrowseCount())) {
								tvLiuLan.setText(bean.getGoodsBrowseCount());
							}
							// Both addresses are plain concatenations of province, city and
							// address, with no separator and no empty check, unlike the fields
							// above.
							tvEnd.setText(bean.getToProvinceValue()+bean.getToCityValue()+bean.getToAddressValue());

							tvStart.setText(bean.getFromProvinceValue()+bean.getFromCityValue()+bean.getFromAddressValue());
						}
					}else{
						CommonUtil.showException(event);
					}
				}
			});
			// The request carries only the id; the result arrives later through the listener
			// above.
			bus.pushEvent(EventCode.HTTP_GETCARGOGOODSBYID, id);
		}
	}
}
