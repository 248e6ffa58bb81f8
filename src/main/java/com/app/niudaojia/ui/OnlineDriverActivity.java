/*
 * Shows a live clock and an online-driver count. Each is kept current by a Runnable that calls a
 * method, and that method posts the same Runnable on mHandler again. startClock reformats the
 * current time once a second, and startOnline picks a new count on a longer interval. onDestroy
 * removes both pending callbacks, which ends the two loops; without it the posts would keep
 * touching the views after the screen is gone.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OnlineDriverActivity extends BaseActivity {
    @ViewInject(R.id.tv_clock)
    private TextView tvClock;
    @ViewInject(R.id.tv_online)
    private TextView tvOnline;
    /**
     * The pattern gives hour, minute and second with Chinese unit suffixes, e.g. 09时 05分 07秒.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("HH时 mm分 ss秒");
    private Runnable timeRunnable=new Runnable() {
        @Override
        public void run() {
            startClock();
        }
    };

    private Runnable onlineRunnable=new Runnable() {
        @Override
        public void run() {
            startOnline();
        }
    };
    private Handler mHandler;
    private String time;
    private String onLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is created before either loop method runs, since each one posts itself again
        // only when mHandler is non-null.
        mHandler = new Handler();
        super.onCreate(savedInstanceState);
        addBack(R.id.rl_back);
        startClock();
        startOnline();
    }

    private void startClock(){
        time = sdf.format(new Date());
        tvClock.setText(time);
        if (mHandler != null)
            mHandler.postDelayed(timeRunnable,1000);
    }

    // Shows a random online count between 800 and 1199, refreshed every 5 minutes
    private void startOnline(){
        // Math.random() is in [0,1), so the product stays below 400 and the int cast gives 0..399
        // before 800 is added.
        int count = (int) (Math.random()*400)+800;
        onLine=count+"";
        tvOnline.setText(onLine);
        if (mHandler!=null)
            mHandler.postDelayed(onlineRunnable,5*1000*60);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null&&timeRunnable!=null)
            mHandler.removeCallbacks(timeRunnable);
        if (mHandler!=null&&onlineRunnable!=null){
            mHandler.removeCallbacks(onlineRunnable);
        }

    }
}
