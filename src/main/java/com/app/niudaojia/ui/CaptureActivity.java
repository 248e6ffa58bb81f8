package com.app.niudaojia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.app.niudaojia.AppContext;
import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描司机的取货码确认取货：请系统相机拍一张取货码，读出其中的运单号和时间（"运单号,时间"），
 * 提交 HTTP_TAKESURE，结果以 key_CaptureActivity_data 返回（AppContext.CODE_QUHUO_SUCCESS 或 CODE_QUHUO_FAILURE）
 */
public class CaptureActivity extends BaseActivity {
	public static final String KEY_DATA = "key_CaptureActivity_data";
	private static final int REQUEST_CAMERA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// Without EXTRA_OUTPUT the camera answers with the picture itself in the "data" extra.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA) {
			return;
		}
		Bitmap photo = null;
		if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			photo = (Bitmap) data.getExtras().get("data");
		}
		String[] code = photo == null ? null : readCode(photo);
		if (code == null) {
			done(false);
			return;
		}
		pg.setMessage("验证中...");
		pg.show();
		EventBus eventBus = new EventBus(this);
		eventBus.setListener(new EventListener() {

			@Override
			public void onEventRunEnd(Event event) {
				pg.dismiss();
				if (!event.isSuccess()) {
					CommonUtil.showException(event);
				}
				done(event.isSuccess());
			}
		});
		eventBus.pushEvent(EventCode.HTTP_TAKESURE, code[0], code[1]);
	}

	/** The order number and time the pickup code in the picture holds, or null when there is none. */
	private static String[] readCode(Bitmap photo) {
		int w = photo.getWidth();
		int h = photo.getHeight();
		int[] pixels = new int[w * h];
		photo.getPixels(pixels, 0, w, 0, 0, w, h);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			String text = new QRCodeReader().decode(
					new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
			String[] parts = text.split(",", -1);
			if (parts.length == 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
				return parts;
			}
		} catch (ReaderException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void done(boolean success) {
		setResult(RESULT_OK, new Intent().putExtra(KEY_DATA,
				success ? AppContext.CODE_QUHUO_SUCCESS : AppContext.CODE_QUHUO_FAILURE));
		finish();
	}
}
