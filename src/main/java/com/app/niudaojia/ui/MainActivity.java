/*
 * Hosts the app's three tabs (main, order, mine) in a swipeable pager with a footer of radio
 * buttons. The order and mine pages need a login according to PreManager.getIsLogin. When logged
 * out, a swipe to them snaps back to page 0 and a tap leaves the pager where it is; both show the
 * shared login dialog. An optional start-type extra picks the first page and the order fragment's
 * type. A double back press within 2 seconds sends the user to the home screen, and activity
 * results are passed on to the Umeng share SDK.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.BaseFragment;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.MainActivityStartType;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.CustomViewPager;
import com.app.niudaojia.widgt.LoginDialog;
import com.app.niudaojia.widgt.TabPagerAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * These views are used by initViewPager and initFooter during onCreate, so they must already
     * be injected by the time super.onCreate returns.
     */
    @ViewInject(R.id.viewpager)
    private CustomViewPager mViewPager;
    @ViewInject(R.id.main_icon)
    private RadioButton rbMain;
    @ViewInject(R.id.order_icon)
    private RadioButton rbOrder;
    @ViewInject(R.id.mine_icon)
    private RadioButton rbMine;

    /**
     * The order of this list sets the page indexes: 0 main, 1 order, 2 mine. pageChanged, the
     * footer listeners and the login gate all hard-code these numbers.
     */
    private List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
    private MainFragment mMainFragment;
    private OrderFragment mOrderFragment;
    private MineFragment mMineFragment;
    private LoginDialog loginDialog;

    /**
     * Intent extra key whose value initFooter compares against the MainActivityStartType types.
     */
    public static final String KEY_STARTTYPE = "key_MainActivity_starttype";

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getData must run before initFooter, which reads type. loginDialog must exist before the
        // pager and footer listeners can show it.
        getData();
        loginDialog = new LoginDialog(this);
        initViewPager();
        initFooter();
    }

    private void getData() {
        type = getIntent().getStringExtra(KEY_STARTTYPE);
    }

    private void initViewPager() {
        mMainFragment = new MainFragment();
        mMineFragment = new MineFragment();
        mOrderFragment = new OrderFragment();
        mFragments.clear();
        mFragments.add(mMainFragment);
        mFragments.add(mOrderFragment);
        mFragments.add(mMineFragment);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(pagerAdapter);
        // The limit counts pages on each side of the current one, so a limit of 3 with three pages
        // keeps every fragment alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Page 0 needs no login. For pages 1 and 2 without a login, setCurrentItem(0) moves
            // the pager back, which calls this callback again with 0 and so reselects the main
            // button.
            public void onPageSelected(int position) {
                if (position == 0) {
                    pageChanged(0);
                } else {
                    if (!PreManager.getIsLogin(getApplicationContext())) {
                        mViewPager.setCurrentItem(0);
                        // The isShowing check stops a second show when the dialog is already up.
                        if (loginDialog != null && !loginDialog.isShowing()) {
                            loginDialog.show();
                        }
                    } else {
                        pageChanged(position);
                    }
                }
            }
        });
    }

    private void initFooter() {

        rbMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main tab has no login check, so this path always switches to page 0.
                pageChanged(0);
                mViewPager.setCurrentItem(0);
            }
        });

        rbOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a swipe, a logged-out tap only shows the dialog; the pager and the button
                // selection stay as they were.
                if (!PreManager.getIsLogin(getApplicationContext())) {
                    if (loginDialog != null && !loginDialog.isShowing()) {
                        loginDialog.show();
                    }
                } else {
                    pageChanged(1);
                    mViewPager.setCurrentItem(1);
                }
            }
        });
        rbMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreManager.getIsLogin(getApplicationContext())) {
                    if (loginDialog != null && !loginDialog.isShowing()) {
                        loginDialog.show();
                    }
                } else {
                    pageChanged(2);
                    mViewPager.setCurrentItem(2);
                }
            }
        });

        // NOTEGRAB sets order type 0, TAKESURECARGO sets 1 and ARRIVESURECARGO sets 2. setType
        // comes before the click so the order fragment has its type when its page opens. When
        // logged out, the click only shows the login dialog. An unknown non-empty type clicks
        // nothing.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals(MainActivityStartType.NOTEGRAB.getType())) {
                mOrderFragment.setType(0);
                rbOrder.performClick();
            } else if (type.equals(MainActivityStartType.TAKESURECARGO.getType())) {
                mOrderFragment.setType(1);
                rbOrder.performClick();
            } else if (type.equals(MainActivityStartType.ARRIVESURECARGO.getType())) {
                mOrderFragment.setType(2);
                rbOrder.performClick();
            }
        } else {
            rbMain.performClick();
        }
    }

    /**
     * Positions outside 0..2 change nothing.
     */
    private void pageChanged(int position) {
        // Drives the buttons' selected state, which is separate from the checked state that
        // tapping a RadioButton changes.
        switch (position) {
            case 0:
                rbMain.setSelected(true);
                rbOrder.setSelected(false);
                rbMine.setSelected(false);
                break;
            case 1:
                rbMain.setSelected(false);
                rbOrder.setSelected(true);
                rbMine.setSelected(false);
                break;
            case 2:
                rbMain.setSelected(false);
                rbOrder.setSelected(false);
                rbMine.setSelected(true);
                break;
        }
    }

    /**
     * Epoch milliseconds of the last back press that showed the toast. Starting at 0 makes the
     * first press always take the toast branch.
     */
    private Long lastBackTime = 0L;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: the first press at 10 000 ms stores that time. A press at 11 500 is 1
                // 500 < 2 000, so the app exits. A press at 12 500 instead stores the new time and
                // shows the toast again.
                if ((System.currentTimeMillis() - lastBackTime) < 2000) {
                    exitProgram();
                } else {
                    lastBackTime = System.currentTimeMillis();
                    showToast("再点一次退出程序");
                }
                // Back is consumed in both branches, so the default back handling never finishes
                // this activity.
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    /**
     * Starts the launcher's home screen in a new task. This activity is not finished and stays in
     * its task.
     */
    private void exitProgram() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Umeng social SDK receive results from screens it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
