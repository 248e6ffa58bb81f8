/*
 * Handles Baidu push events. A successful bind sends the channel id to the server through an
 * EventBus request. A clicked notification's custom content is parsed as JSON, and a type in it
 * opens the main screen. Without a type, a goods id starts up to two requests: first the goods,
 * then, unless it is still open for bids, its order, and the last result decides which screen
 * starts. Every start is made from a non-activity context, so each one goes through start.
 */
package com.app.niudaojia;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.niudaojia.bean.CargoStatus;
import com.app.niudaojia.bean.GoodsBean;
import com.app.niudaojia.bean.NotifyMessageBean;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.bean.PushGoodsStatus;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.ui.HistoryOrderDetailActivity;
import com.app.niudaojia.ui.MainActivity;
import com.app.niudaojia.ui.QiangDanListActivity;
import com.app.niudaojia.ui.WorkingOrderDetailActivity;
import com.app.niudaojia.utils.CommonUtil;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;

import java.util.List;

/**
 * 推送：绑定后把 channel id 交给服务器；点通知时按它的自定义内容（NotifyMessageBean）打开
 * 主界面的某个订单页、货物的抢单列表或它的订单
 */
public class PushReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		// A nonzero errorCode means the bind failed, and nothing is sent.
		if (errorCode == 0) {
			new EventBus(context).pushEvent(EventCode.HTTP_UPDATEUSERCHANNELID, channelId);
		}
	}

	/**
	 * Pass-through messages are ignored; only notification clicks lead anywhere.
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString) {
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {
		// Empty or missing custom content yields null, and the click does nothing.
		NotifyMessageBean bean = TextUtils.isEmpty(customContentString) ? null
				: new Gson().fromJson(customContentString, NotifyMessageBean.class);
		if (bean == null) {
			return;
		}
		// type wins over goodsId; when both are empty the click is ignored.
		if (!TextUtils.isEmpty(bean.getType())) {
			// a MainActivityStartType tag: the main screen opens the matching order tab
			Intent intent = new Intent(context, MainActivity.class);
			intent.putExtra(MainActivity.KEY_STARTTYPE, bean.getType());
			start(context, intent);
		} else if (!TextUtils.isEmpty(bean.getGoodsId())) {
			// The requests finish after this method returns, so they get the application context
			// rather than the receiver's.
			openGoods(context.getApplicationContext(), bean.getGoodsId());
		}
	}

	/**
	 * While drivers bid on the goods its bids open; once a driver is chosen, its order does.
	 */
	private void openGoods(final Context context, final String goodsId) {
		EventBus eventBus = new EventBus(context);
		eventBus.setListener(new EventListener() {
			@Override
			public void onEventRunEnd(Event event) {
				if (event.isSuccess()) {
					GoodsBean goods = (GoodsBean) event.getReturnParamAtIndex(0);
					// A null goods, or any status other than bidding, falls through to the order
					// lookup.
					if (goods != null && PushGoodsStatus.QIANGDANZHONG.getStatus().equals(goods.getStatus())) {
						Intent intent = new Intent(context, QiangDanListActivity.class);
						intent.putExtra(QiangDanListActivity.KEY_QIANGDANLIST_ID, goodsId);
						start(context, intent);
					} else {
						openOrder(context, goodsId);
					}
				} else {
					// On a failed request no screen opens; the error is shown instead.
					CommonUtil.showException(event);
				}
			}
		});
		eventBus.pushEvent(EventCode.HTTP_GETGOODS, goodsId);
	}

	/**
	 * An order on its way opens as a working order; one delivered (paid or not) opens in history.
	 */
	private void openOrder(final Context context, String goodsId) {
		EventBus eventBus = new EventBus(context);
		eventBus.setListener(new EventListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onEventRunEnd(Event event) {
				if (event.isSuccess()) {
					List<OrderBean> list = (List<OrderBean>) event.getReturnParamAtIndex(0);
					// An empty or null list opens nothing; with several orders only the first is
					// used.
					if (list != null && !list.isEmpty()) {
						OrderBean order = list.get(0);
						Intent intent;
						// Any status other than WORKING, including null, opens the history page.
						if (CargoStatus.WORKING.getStatus().equals(order.getCargoStatus())) {
							intent = new Intent(context, WorkingOrderDetailActivity.class);
							intent.putExtra(WorkingOrderDetailActivity.KEY_ORDERBEAN_ID, order.getId());
						} else {
							intent = new Intent(context, HistoryOrderDetailActivity.class);
							intent.putExtra(HistoryOrderDetailActivity.KEY_ORDERBEAN_ID, order.getId());
						}
						start(context, intent);
					}
				} else {
					CommonUtil.showException(event);
				}
			}
		});
		eventBus.pushEvent(EventCode.HTTP_GETCARGOORDERBYGOODSID, goodsId);
	}

	private static void start(Context context, Intent intent) {
		// Starting an activity from a context that is not an activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
