/*
 * Splash screen that loads server config, then either logs in again with the saved user after one
 * second or, with no saved credentials, opens MainActivity after three seconds. The config request
 * runs alongside and is never awaited. Both delayed paths run through the shared handler, so
 * onDestroy can cancel them, and after login either outcome opens MainActivity and closes the
 * splash.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.niudaojia.AppContext;
import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.MyApplication;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.ConfigBean;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.PreManager;
import com.baidu.android.pushservice.PushManager;

public class StartActivity extends BaseActivity {

    /**
     * Shown while the automatic login request is in flight and hidden again when it returns.
     */
    private TextView tvLogin;

    private UserBean user;

    /**
     * Every delayed task goes through this handler so onDestroy can remove them all in one call.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvLogin = (TextView) findViewById(R.id.tv_login);

        // Runs on its own; the navigation below does not wait for it.
        refreshConfig();

        user = (UserBean) PreManager.get(getApplicationContext(),"user",UserBean.class);
        // Automatic login needs both a stored username and a stored password; missing either takes
        // the three-second path.
        if (user != null && !TextUtils.isEmpty(user.getUsername()) && !TextUtils.isEmpty(user.getPassword())) {
            //登录
            checkUser(user);
        } else {
            //无用户登录
            handler.postDelayed(new Runnable(){
                @Override
                public void run() {
                    Intent intent = new Intent(StartActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 3000);
        }
    }

    /**
     * 更新服务内容
     */
    private void refreshConfig(){
        // Each non-empty config value overwrites its AppContext static, while an empty or null
        // value keeps the current one. A failure only shows the error, with no retry.
        EventBus eventBus = new EventBus(this);
        eventBus.setListener(new EventListener() {
            @Override
            public void onEventRunEnd(Event event) {
                if(event.isSuccess()){
                    ConfigBean config = (ConfigBean) event.getReturnParamAtIndex(0);
                    if(config!=null){
                        if(!TextUtils.isEmpty(config.getKfMobile())){
                            AppContext.KFMOBILE = config.getKfMobile();
                        }
                        if(!TextUtils.isEmpty(config.getKfQQ())){
                            AppContext.KFQQ = config.getKfQQ();
                        }
                        if(!TextUtils.isEmpty(config.getWebsite())){
                            AppContext.WEBSITE = config.getWebsite();
                        }
                    }
                }
                else{
                    CommonUtil.showException(event);
                }
            }
        });

        eventBus.pushEvent(EventCode.HTTP_GETCONFIGS);
    }
    /**
     * 用户直接登录
     */
    private void checkUser(final UserBean user) {
        // Copied into finals so the delayed runnable can use them; the request starts one second
        // after onCreate.
        final String username = user.getUsername();
        final String pwd = user.getPassword();
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                if(tvLogin.getVisibility()== View.GONE){
                    tvLogin.setVisibility(View.VISIBLE);
                }
                EventBus eventBus = new EventBus(StartActivity.this);
                eventBus.setListener(new EventListener() {
                    @Override
                    public void onEventRunEnd(Event event) {
                        if(tvLogin.getVisibility()== View.VISIBLE){
                            tvLogin.setVisibility(View.GONE);
                        }
                        if(event.isSuccess()){
                            // Marks the login, starts push work and refreshes app data before
                            // saving the user.
                            PreManager.saveLogin(getApplicationContext(),true);
                            PushManager.startWork(getApplicationContext(),
                                    0,
                                    "YOUR_BAIDU_PUSH_API_KEY");
                            MyApplication.instance.refreshData();

                            UserBean loginUser = (UserBean) event.getReturnParamAtIndex(0);
                            // Only four fields are saved, and the password comes from the stored
                            // value rather than the reply. If the reply has no user, nothing is
                            // written and the earlier stored user stays.
                            UserBean userBean = new UserBean();
                            if(loginUser!=null){
                                userBean.setUsername(loginUser.getUsername());
                                userBean.setPassword(pwd);
                                userBean.setMobile(loginUser.getMobile());
                                userBean.setNameAuthStatus(loginUser.getNameAuthStatus());
                                PreManager.put(getApplicationContext(),"user",userBean);
                            }
                            Intent intent = new Intent(StartActivity.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        else{
                            // A failed login still opens MainActivity and leaves the stored user
                            // unchanged.
                            CommonUtil.showException(event);
                            Intent intent = new Intent(StartActivity.this,MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

                // Arguments go in the order username, password, role, and the role is always
                // HUOZHU.
                eventBus.pushEvent(EventCode.HTTP_LOGIN,username,pwd,RoleName.HUOZHU.getRole());
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before its delay is up opens nothing and sends no login.
        handler.removeCallbacksAndMessages(null);
    }
}
