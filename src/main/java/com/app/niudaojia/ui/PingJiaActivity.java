/*
 * Lets the user rate a finished order on a five-step scale and write a comment, then submits both
 * for the order passed in the launching Intent. Each rating row's click stores its level and calls
 * checkState, which marks only that level's icon as selected. The submit button checks that a
 * level, text and the order are present, then pushes the rating through the EventBus and closes
 * the screen on success. Touch dispatch also hides the soft keyboard when the user taps outside
 * the focused text field.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.bean.PingJiaLevel;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 评价界面
 */
public class PingJiaActivity extends BaseActivity {
	/**
	 * Intent extra key; the caller must put a Serializable OrderBean under it, or submission stops
	 * with a data-error toast.
	 */
	public static final String KEY_ORDERBEAN = "key_PingJiaActivity_orderbean";
	@ViewInject(R.id.rl_cha)
	private RelativeLayout rlCha;
	@ViewInject(R.id.rl_normal)
	private RelativeLayout rlNormal;
	@ViewInject(R.id.rl_bucuo)
	private RelativeLayout rlBuCuo;
	@ViewInject(R.id.rl_manyi)
	private RelativeLayout rlManYi;
	@ViewInject(R.id.rl_tuijian)
	private RelativeLayout rlTuijian;
	@ViewInject(R.id.iv_cha)
	private ImageView ivCha;
	@ViewInject(R.id.iv_manyi)
	private ImageView ivManyi;
	@ViewInject(R.id.iv_normal)
	private ImageView ivNormal;
	@ViewInject(R.id.iv_bucuo)
	private ImageView ivBucuo;
	@ViewInject(R.id.iv_tuijian)
	private ImageView ivTuijian;
	@ViewInject(R.id.edt_pingjia)
	private EditText edtPingJia;
	@ViewInject(R.id.btn_pingjia)
	private Button btnPingJia;
	/**
	 * Null until a rating row is tapped; submission is refused while it stays null.
	 */
	private PingJiaLevel level;
	private OrderBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		getData();
		initView();
	}

	private void getData() {
		// Yields null when the extra is absent; that case is caught only at submit time.
		bean = (OrderBean) getIntent().getSerializableExtra(KEY_ORDERBEAN);
	}

	private void initView() {
		rlCha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				level = PingJiaLevel.CHA;
				checkState();
			}
		});
		rlNormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				level = PingJiaLevel.NORMAL;
				checkState();
			}
		});
		rlBuCuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				level = PingJiaLevel.BUCUO;
				checkState();
			}
		});
		rlManYi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				level = PingJiaLevel.MANYI;
				checkState();
			}
		});
		rlTuijian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				level = PingJiaLevel.TUIJIAN;
				checkState();
			}
		});
		btnPingJia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Text made only of spaces passes this check, since isEmpty tests length alone.
				if (level == null
						|| TextUtils.isEmpty(edtPingJia.getText().toString())) {
					CommonUtil.showToast("请输入完整");
					return;
				}
				if (bean == null) {
					CommonUtil.showToast("数据错误");
					return;
				}
				EventBus eventBus = new EventBus(PingJiaActivity.this);
				eventBus.setListener(new EventListener() {
					@Override
					public void onEventRunEnd(Event event) {
						if (event.isSuccess()) {
							CommonUtil.showToast("评价成功");
							// The screen closes only on success; on failure it stays open with the
							// same input so the user can try again.
							PingJiaActivity.this.finish();
						} else
							CommonUtil.showException(event);
					}
				});
				// Arguments go in this order: order id, driver id, comment text, then the chosen
				// level's value.
				eventBus.pushEvent(EventCode.HTTP_CARGO, bean.getId(),
						bean.getDriverId(),edtPingJia.getText().toString(), level.getLevel());
			}
		});
	}

	/**
	 * Every icon is set on each call, so picking a new level also clears the previous one, keeping
	 * exactly one icon selected.
	 */
	private void checkState() {
		if (level == PingJiaLevel.CHA) {
			ivCha.setSelected(true);
		} else {
			ivCha.setSelected(false);
		}
		if (level == PingJiaLevel.NORMAL) {
			ivNormal.setSelected(true);
		} else {
			ivNormal.setSelected(false);
		}
		if (level == PingJiaLevel.BUCUO) {
			ivBucuo.setSelected(true);
		} else {
			ivBucuo.setSelected(false);
		}
		if (level == PingJiaLevel.MANYI) {
			ivManyi.setSelected(true);
		} else {
			ivManyi.setSelected(false);
		}
		if (level == PingJiaLevel.TUIJIAN) {
			ivTuijian.setSelected(true);
		} else {
			ivTuijian.setSelected(false);
		}
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, so the keyboard hides at the start of a tap; the event
		// still goes to super so the tap reaches its target.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The view bounds and the touch point are compared in window coordinates. Example: a field at
	 * left 20, top 300, 400 wide and 100 high spans x 20..420 and y 300..400; a touch at (100,350)
	 * keeps the keyboard, one at (100,500) hides it. A touch exactly on an edge counts as outside.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// A null token gives no window to hide input from, so nothing is done.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
