/*
 * Shows the wallet screen: the current balance, three tabbed record lists, and buttons to top up
 * or withdraw. Each time the screen resumes, refreshData asks for the user info over the EventBus.
 * Its callback writes the formatted balance and sets canDraw from the name-auth status. The
 * withdraw click handler reads canDraw, so the result of the latest successful refresh decides
 * whether withdrawal is allowed.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.TitleFragmentPagerAdapter;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.bean.WalletType;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.FadeInOutPageTransformer;
import com.app.niudaojia.utils.MoneyUtils;
import com.app.niudaojia.widgt.MaterialRippleLayout;
import com.app.niudaojia.widgt.TextFragment;
import com.app.niudaojia.widgt.slidingtab.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity {

	@ViewInject(R.id.vp_wallet)
	private ViewPager viewPager;
	private List<TextFragment> fragments;
	private TitleFragmentPagerAdapter adapter;
	@ViewInject(R.id.mrl_wallet_chong)
	private MaterialRippleLayout mrlChong;
	@ViewInject(R.id.mrl_wallet_tixian)
	private MaterialRippleLayout mrlTiXian;
	@ViewInject(R.id.st_wallet)
	private SlidingTabLayout stWallet;
	@ViewInject(R.id.tv_yue)
	private TextView tvYue;
	
	/**
	 * Starts false, so a tap on withdraw before the first user-info response arrives shows the
	 * auth toast instead of opening the withdrawal screen.
	 */
	private boolean canDraw = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViewPager();
		addBack(R.id.rl_back);
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than in onCreate reloads the balance and auth flag every time the
		// user returns, for example after finishing a top-up in ChongActivity.
		refreshData();
	}
	/**
	 * 加载用户信息,取出余额
	 */
	private void refreshData() {
		EventBus eventBus=new EventBus(this);
		eventBus.setListener(new EventListener() {
			
			@Override
			public void onEventRunEnd(Event event) {
				// On failure, canDraw and the balance text keep whatever the previous successful
				// response set.
				if(event.isSuccess()){
					UserBean user=(UserBean)event.getReturnParamAtIndex(0);
					// Withdrawal is allowed only when the name-auth status equals the passed
					// status. Any other value, or no user, clears the flag again.
					if(user!=null&&AuthStatus.TONGGUO.getStatus().equals(user.getNameAuthStatus())){
						canDraw=true;
					}else{
						canDraw=false;
					}
					// An empty or missing money value leaves the balance text unchanged rather
					// than blanking it.
					if(user!=null&&!TextUtils.isEmpty(user.getMoney())){
						tvYue.setText(MoneyUtils.getMoney(user.getMoney()));
					}
				}else{
					CommonUtil.showException(event);
				}
			}
		});
		eventBus.pushEvent(EventCode.HTTP_GETUSERINFO);
		
	}
	private void initViewPager(){
		// Page order sets tab order: index 0 is all records, 1 is outgoing, 2 is incoming.
		fragments=new ArrayList<>();
		WalletAllFragment allWalletFragment=new WalletAllFragment();
		WalletFragment outWalletFragment=new WalletFragment(WalletType.OUT);
		WalletFragment inWalletFragment=new WalletFragment(WalletType.IN);
		fragments.add(allWalletFragment);
		fragments.add(outWalletFragment);
		fragments.add(inWalletFragment);
		// A limit of 3 is at least the page count, so all three pages stay alive while swiping
		// between tabs.
		viewPager.setOffscreenPageLimit(3);
		adapter=new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
		stWallet.setCustomTabView(R.layout.mode_tab_indicator, R.id.text1);
		stWallet.setSelectedIndicatorColors(getResources().getColor(R.color.color_1));
		stWallet.setDistributeEvenly(true);
		stWallet.setViewPager(viewPager);
		viewPager.setCurrentItem(0);
	}
	private void initView(){
		mrlChong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(MyWalletActivity.this, ChongActivity.class);
				startActivity(intent);
			}
		});
		mrlTiXian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check uses the flag from the last successful refresh; nothing is requested
				// from the server on tap.
				if(!canDraw){
					CommonUtil.showToast("实名认证尚未通过，请实名认证");
					return;
				}
				Intent intent=new Intent(MyWalletActivity.this, TiXianActivity.class);
				startActivity(intent);
			}
		});
	}
}
