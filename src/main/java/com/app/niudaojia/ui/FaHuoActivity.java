/*
 * Collects a shipment form and posts it as one HTTP_SAVEGOODS event. Two city pickers set province
 * and city, and OPISearchActivity returns an address within each city. Two dictionary pickers set
 * goods type and car type, and chained date and time dialogs set the load time. The form also has
 * weight, remark, a follower checkbox and an optional photo. Picker listeners write straight into
 * the activity's fields. Address and photo results come back through onActivityResult, keyed by
 * request code. A photo from the camera or gallery always passes through the crop action before it
 * becomes goodsFile. faHuo validates the fields and, when a driver id came in, chains notifyDriver
 * before closing.
 */
package com.app.niudaojia.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.AddressBean;
import com.app.niudaojia.bean.DictionaryBean;
import com.app.niudaojia.bean.DictionaryListener;
import com.app.niudaojia.bean.FaHuoBean;
import com.app.niudaojia.map.OPISearchActivity;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageUtil;
import com.app.niudaojia.utils.PictureUtils;
import com.app.niudaojia.widgt.dialog.CarTypePopupWindow;
import com.app.niudaojia.widgt.dialog.CityPopupWindow;
import com.app.niudaojia.widgt.dialog.GetPicTureDialog;
import com.app.niudaojia.widgt.dialog.HuoWuTypePopupWindow;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 发货：起止城市与地址、货物类型、车型、重量、装车时间、备注、跟车和一张货物照片，发布后关闭。
 * 从司机详情打开时带着 "fahuo_dirverid"，发布成功后把新货源推送给这位司机。
 */
public class FaHuoActivity extends BaseActivity {

    @ViewInject(R.id.rl_title)
    private RelativeLayout rlTitle;
    @ViewInject(R.id.rl_start_city)
    private RelativeLayout rlStartCity;
    @ViewInject(R.id.tv_start_city)
    private TextView tvStartCity;
    @ViewInject(R.id.rl_start_address)
    private RelativeLayout rlStartAddress;
    @ViewInject(R.id.tv_start_address)
    private TextView tvStartAddress;
    @ViewInject(R.id.rl_end_city)
    private RelativeLayout rlEndCity;
    @ViewInject(R.id.tv_end_city)
    private TextView tvEndCity;
    @ViewInject(R.id.rl_end_address)
    private RelativeLayout rlEndAddress;
    @ViewInject(R.id.tv_end_address)
    private TextView tvEndAddress;
    @ViewInject(R.id.rl_huowu_type)
    private RelativeLayout rlHuoWuType;
    @ViewInject(R.id.tv_huowu_type)
    private TextView tvHuoWuType;
    @ViewInject(R.id.rl_car_type)
    private RelativeLayout rlCarType;
    @ViewInject(R.id.tv_car_type)
    private TextView tvCarType;
    @ViewInject(R.id.edt_weight)
    private EditText edtWeight;
    @ViewInject(R.id.rl_truck_date)
    private RelativeLayout rlTruckDate;
    @ViewInject(R.id.tv_truck_date)
    private TextView tvTruckDate;
    @ViewInject(R.id.cb_follower)
    private CheckBox cbFollower;
    @ViewInject(R.id.edt_remark)
    private EditText edtRemark;
    @ViewInject(R.id.rl_goods_pic)
    private RelativeLayout rlGoodsPic;
    @ViewInject(R.id.rl_add)
    private RelativeLayout rlAdd;
    @ViewInject(R.id.iv_goods)
    private ImageView ivGoods;
    @ViewInject(R.id.btn_fahuo)
    private Button btnFaHuo;

    /**
     * These codes share one switch with OPISearchActivity.KEY_REQUEST_START and KEY_REQUEST_END,
     * so all four must differ; a duplicate case label would not compile.
     */
    private static final int CODE_IMAGE_CAPTURE = 17;// 拍照裁剪图片
    private static final int SELECT_PIC = 19;// 选择图片
    private static final int CROP_IMAGE = 20;// 剪切图片

    private CityPopupWindow startCityPopupWindow;
    private CityPopupWindow endCityPopupWindow;
    private HuoWuTypePopupWindow huoWuTypePopupWindow;
    private CarTypePopupWindow carTypePopupWindow;
    private GetPicTureDialog gptDialog;

    /**
     * Each province is only used to send its id and name. It is set together with its city in
     * updateCity, so a non-null city means its province is non-null too, and faHuo relies on that.
     */
    private DictionaryBean startProvince, startCity, endProvince, endCity;
    /**
     * Each address is null until OPISearchActivity returns one, and it is cleared again whenever
     * its city changes.
     */
    private AddressBean startAddress, endAddress;
    private DictionaryBean goodsType, carType;
    /**
     * Stays null until both the date and the time dialogs finish. It holds a whole minute, with
     * seconds and milliseconds zeroed.
     */
    private Calendar truckDate;
    /**
     * Set only after a successful crop. It may still be null when publishing, and it is passed to
     * the event as is.
     */
    private File goodsFile;
    /**
     * Holds the "fahuo_dirverid" extra. When it is null or empty, publishing closes the screen
     * without pushing to a driver.
     */
    private String driverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBack(R.id.rl_back);
        driverId = getIntent().getStringExtra("fahuo_dirverid");
        initView();
    }

    private void initView() {
        startCityPopupWindow = new CityPopupWindow(this);
        startCityPopupWindow.setListener(new DictionaryListener() {
            @Override
            public void updateCity(DictionaryBean pBean, DictionaryBean bean) {
                startProvince = pBean;
                startCity = bean;
                // 换了城市，原来的地址就不在这个城市里了
                startAddress = null;
                tvStartAddress.setText("");
                // Shows the province and the city joined by a single space.
                tvStartCity.setText(pBean.getLookupValue() + " " + bean.getLookupValue());
            }

            // The city pickers act only through updateCity; this update method does nothing.
            @Override
            public void update(DictionaryBean bean) {
            }
        });
        endCityPopupWindow = new CityPopupWindow(this);
        endCityPopupWindow.setListener(new DictionaryListener() {
            @Override
            public void updateCity(DictionaryBean pBean, DictionaryBean bean) {
                endProvince = pBean;
                endCity = bean;
                endAddress = null;
                tvEndAddress.setText("");
                tvEndCity.setText(pBean.getLookupValue() + " " + bean.getLookupValue());
            }

            @Override
            public void update(DictionaryBean bean) {
            }
        });
        huoWuTypePopupWindow = new HuoWuTypePopupWindow(this);
        huoWuTypePopupWindow.setListener(new DictionaryListener() {
            @Override
            public void update(DictionaryBean bean) {
                // A new bean is filled from the chosen entry, rather than keeping the popup's own
                // instance.
                goodsType = new DictionaryBean();
                goodsType.copy(bean);
                tvHuoWuType.setText(bean.getLookupValue());
            }

            @Override
            public void updateCity(DictionaryBean pBean, DictionaryBean bean) {
            }
        });
        carTypePopupWindow = new CarTypePopupWindow(this);
        carTypePopupWindow.setListener(new DictionaryListener() {
            @Override
            public void update(DictionaryBean bean) {
                carType = new DictionaryBean();
                carType.copy(bean);
                tvCarType.setText(bean.getLookupValue());
            }

            @Override
            public void updateCity(DictionaryBean pBean, DictionaryBean bean) {
            }
        });
        gptDialog = new GetPicTureDialog(this);

        rlStartCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every picker drops down under the title bar, using the same (-1, -1) offset.
                startCityPopupWindow.showAsDropDown(rlTitle, -1, -1);
            }
        });
        rlEndCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endCityPopupWindow.showAsDropDown(rlTitle, -1, -1);
            }
        });
        rlStartAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current city limits the search. A previously chosen address is passed along
                // so its name can be shown, and the request code routes the result to the start or
                // end branch of onActivityResult.
                searchAddress(startCity, startAddress, OPISearchActivity.KEY_REQUEST_START);
            }
        });
        rlEndAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAddress(endCity, endAddress, OPISearchActivity.KEY_REQUEST_END);
            }
        });
        rlHuoWuType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                huoWuTypePopupWindow.showAsDropDown(rlTitle, -1, -1);
            }
        });
        rlCarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carTypePopupWindow.showAsDropDown(rlTitle, -1, -1);
            }
        });
        rlTruckDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTruckDate();
            }
        });
        rlGoodsPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is reattached before each show. Choice "1" opens the camera and "2"
                // opens the gallery. An empty or other value does nothing.
                if (!gptDialog.isShowing()) {
                    gptDialog.setListener(new GetPicTureDialog.DialogListener() {
                        @Override
                        public void update(String t) {
                            if (!TextUtils.isEmpty(t)) {
                                if (t.equals("1")) {
                                    Intent imageCaptureIntent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera is told to write its full image to this temp uri
                                    // from PictureUtils. With a null uri there is nowhere to
                                    // write, so only a toast is shown.
                                    Uri uri = CommonUtil.getTempUri(
                                            PictureUtils.instance().getUriPath(),
                                            FaHuoActivity.this);
                                    if (uri != null) {
                                        imageCaptureIntent.putExtra(
                                                MediaStore.EXTRA_OUTPUT, uri);
                                        startActivityForResult(imageCaptureIntent,
                                                CODE_IMAGE_CAPTURE);
                                    } else {
                                        showToast("调取相机失败");
                                    }
                                }
                                if (t.equals("2")) {
                                    Intent intent = new Intent(
                                            Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent, SELECT_PIC);
                                }
                            }
                        }
                    });
                    gptDialog.show();
                }
            }
        });
        btnFaHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faHuo();
            }
        });
    }

    /**
     * 地址只在选好的城市里搜
     */
    private void searchAddress(DictionaryBean city, AddressBean address, int requestCode) {
        if (city == null) {
            showToast("请先选择城市");
            return;
        }
        Intent intent = new Intent(this, OPISearchActivity.class);
        intent.putExtra(OPISearchActivity.KEY_CITY, city.getLookupValue());
        if (address != null) {
            intent.putExtra(OPISearchActivity.KEY_DATA, address.getName());
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 装车时间：先选日期，再选时刻
     */
    private void pickTruckDate() {
        // The dialogs edit a clone, or a fresh calendar the first time. Cancelling either dialog
        // therefore leaves truckDate as it was; only a finished time dialog assigns it.
        final Calendar c = truckDate != null ? (Calendar) truckDate.clone() : Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so the values pass straight
                // in.
                c.set(year, month, dayOfMonth);
                new TimePickerDialog(FaHuoActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        c.set(Calendar.SECOND, 0);
                        c.set(Calendar.MILLISECOND, 0);
                        truckDate = c;
                        // The text is for display only; the event later sends truckDate as epoch
                        // milliseconds.
                        tvTruckDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                                .format(c.getTime()));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void faHuo() {
        // Weight is trimmed and only checked for emptiness, so any non-empty text passes.
        String weight = edtWeight.getText().toString().trim();
        // The checks run in form order, and only the first missing field gets a toast. The remark,
        // the follower box and the photo are not required.
        if (startCity == null) {
            showToast("请选择出发城市");
        } else if (startAddress == null) {
            showToast("请选择出发地址");
        } else if (endCity == null) {
            showToast("请选择到达城市");
        } else if (endAddress == null) {
            showToast("请选择到达地址");
        } else if (goodsType == null) {
            showToast("请选择货物类型");
        } else if (TextUtils.isEmpty(weight)) {
            showToast("请输入货物重量");
        } else if (carType == null) {
            showToast("请选择车型");
        } else if (truckDate == null) {
            showToast("请选择装车时间");
        } else {
            // Straight-line distance between the two picked points, computed by the map SDK from
            // each address's lat and lng. It is later sent through String.valueOf(double).
            double distance = DistanceUtil.getDistance(
                    new LatLng(startAddress.getLat(), startAddress.getLng()),
                    new LatLng(endAddress.getLat(), endAddress.getLng()));
            EventBus eventBus = new EventBus(this);
            eventBus.setListener(new EventListener() {
                @Override
                public void onEventRunEnd(Event event) {
                    if (event.isSuccess()) {
                        FaHuoBean bean = (FaHuoBean) event.getReturnParamAtIndex(0);
                        // With a driver id and a returned bean, notifyDriver takes over and does
                        // the closing. A null bean skips the push even when a driver id is
                        // present.
                        if (bean != null && !TextUtils.isEmpty(driverId)) {
                            notifyDriver(bean.getId());
                        } else {
                            showToast("发布成功");
                            finish();
                        }
                    } else {
                        CommonUtil.showException(event);
                    }
                }
            });
            // 参数顺序与 HTTP_SAVEGOODS 读取的顺序一致，除照片外都是字符串
            eventBus.pushEvent(EventCode.HTTP_SAVEGOODS,
                    goodsFile,
                    String.valueOf(truckDate.getTimeInMillis()),
                    startProvince.getId(), startProvince.getLookupValue(),
                    startCity.getId(), startCity.getLookupValue(),
                    startAddress.getName(),
                    String.valueOf(startAddress.getLng()), String.valueOf(startAddress.getLat()),
                    endProvince.getId(), endProvince.getLookupValue(),
                    endCity.getId(), endCity.getLookupValue(),
                    endAddress.getName(),
                    String.valueOf(endAddress.getLng()), String.valueOf(endAddress.getLat()),
                    goodsType.getId(), goodsType.getLookupValue(),
                    weight,
                    carType.getId(), carType.getLookupValue(),
                    edtRemark.getText().toString().trim(),
                    String.valueOf(distance),
                    cbFollower.isChecked() ? "1" : "0");
        }
    }

    /**
     * 把刚发布的货源推送给带进来的司机
     */
    private void notifyDriver(String goodsId) {
        EventBus eventBus = new EventBus(this);
        eventBus.setListener(new EventListener() {
            @Override
            public void onEventRunEnd(Event event) {
                if (event.isSuccess()) {
                    showToast("发布成功，已推送给司机");
                } else {
                    CommonUtil.showException(event);
                }
                // The screen closes whether or not the push worked, because the goods was already
                // saved before this call.
                finish();
            }
        });
        // The goods id is sent first, then the driver id.
        eventBus.pushEvent(EventCode.HTTP_NOTIFICATIONGOODS, goodsId, driverId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. A cancelled search, camera, gallery or crop leaves
        // every field as it was.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case OPISearchActivity.KEY_REQUEST_START:
                    // This AddressBean's lat and lng later feed the distance and the coordinate
                    // arguments.
                    startAddress = (AddressBean) data.getSerializableExtra(OPISearchActivity.KEY_VALUE);
                    tvStartAddress.setText(startAddress.getName());
                    break;
                case OPISearchActivity.KEY_REQUEST_END:
                    endAddress = (AddressBean) data.getSerializableExtra(OPISearchActivity.KEY_VALUE);
                    tvEndAddress.setText(endAddress.getName());
                    break;
                case CODE_IMAGE_CAPTURE:// 拍照
                    // Camera apps given EXTRA_OUTPUT commonly return no data intent. In that case
                    // the image is read from the temp path, compressed to a new file, and that
                    // file's uri goes to the crop.
                    if (null == data) {
                        try {
                            String resultpath = PictureUtils.instance()
                                    .compressFileToFile(PictureUtils.instance().getUriPath());
                            startPhotoZoom(Uri.parse(PictureUtils.instance().getUriPath(resultpath)));
                        } catch (Exception e) {
                            showToast("获取图片失败");
                            e.printStackTrace();
                        }
                    } else {
                        // When a data intent is present, it carries either a content uri or,
                        // without one, a thumbnail bitmap under "data".
                        Uri uri = data.getData();
                        if (uri == null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                Bitmap photo = (Bitmap) bundle.get("data");
                                // The thumbnail is written to a file first, because the crop step
                                // takes a uri.
                                String path = PictureUtils.instance().compressBitmapToFile(photo);
                                startPhotoZoom(Uri.parse(PictureUtils.instance().getUriPath(path)));
                            }
                        } else {
                            // The content uri is resolved to a file path through the DATA column
                            // before it is compressed.
                            String path = PictureUtils.instance().compressFileToFile(queryPath(uri));
                            startPhotoZoom(Uri.parse(PictureUtils.instance().getUriPath(path)));
                        }
                    }
                    break;
                case CROP_IMAGE:
                    if (data != null) {
                        InputStream photo = getImageToView(data);
                        if (photo != null) {
                            // A new crop replaces any earlier photo. If no stream came back,
                            // goodsFile keeps its previous value.
                            goodsFile = ImageUtil.inputStreamToFile(photo);
                        }
                    }
                    break;
                case SELECT_PIC:
                    // 选择图片后，开始裁剪
                    if (null == data) {
                        showToast("获取图片失败");
                    } else {
                        // The picked gallery uri is turned into a path, and that path back into a
                        // uri for the crop.
                        startPhotoZoom(Uri.parse(PictureUtils.instance()
                                .getUriPath(queryPath(data.getData()))));
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 从图库的 DATA 列取出文件路径
     */
    private String queryPath(Uri uri) {
        // Only the DATA column of the first row is read, giving the file path behind the media
        // uri.
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cur = getContentResolver().query(uri, columns, null, null, null);
        cur.moveToFirst();
        String path = cur.getString(cur.getColumnIndex(columns[0]));
        cur.close();
        return path;
    }

    /**
     * 裁剪成 320x320 的方图，图片放在结果的 "data" 里带回
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        // scale and scaleUpIfNeeded let a picture smaller than the output size be enlarged to fill
        // it.
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, CROP_IMAGE);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private InputStream getImageToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            try {
                Bitmap photo = extras.getParcelable("data");
                // As a side effect, the preview replaces the add placeholder before the stream is
                // returned.
                ivGoods.setVisibility(View.VISIBLE);
                rlAdd.setVisibility(View.GONE);
                ivGoods.setImageBitmap(photo);
                return ImageUtil.bitmap2InputStream(photo, 90);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
