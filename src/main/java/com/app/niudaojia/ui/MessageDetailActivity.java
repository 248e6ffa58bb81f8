/*
 * Shows one message passed in as a Serializable MyMessageBean under KEY_MESSAGE_DATA. Its detail
 * string is parsed as JSON into a NotifyMessageBean, whose content is displayed along with the
 * creation time. addBack wires the back control.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.MyMessageBean;
import com.app.niudaojia.bean.NotifyMessageBean;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息详情
 */

public class MessageDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_content)
    private TextView tvContent;
    /**
     * Formats with the device's default time zone and locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final String KEY_MESSAGE_DATA = "messagedetail_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addBack(R.id.rl_back);
        getData();
    }

    private void getData() {
        MyMessageBean messageBean = (MyMessageBean) getIntent().getSerializableExtra(KEY_MESSAGE_DATA);
        // Without the extra, both text views stay empty.
        if (messageBean != null) {
            NotifyMessageBean messageDetail = new Gson().fromJson(messageBean.getDetail(), NotifyMessageBean.class);
            tvContent.setText(messageDetail.getContent());
            // createDate must be a decimal string of epoch milliseconds, or Long.valueOf throws
            // NumberFormatException. "0" shows as 1970-01-01 00:00:00 in a UTC time zone.
            tvTime.setText(sdf.format(new Date(Long.valueOf(messageBean.getCreateDate()))));
        }
    }

}
