/*
 * Hosts five bottom-bar tabs in one container. Each tab is backed by a fragment made on its first
 * selection and afterwards hidden and shown rather than replaced, so a tab keeps its state while
 * another is in front. A tab selection goes from the bar's listener to changeFrag, which builds
 * one transaction that hides curFrag and adds or shows the chosen fragment. The fifth tab opens
 * only for a logged-in user, and a separate button picks a course screen by VIP status.
 */
package com.valsavia.stock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.blankj.utilcode.util.ActivityUtils;
import com.valsavia.stock.biz.CheckLogin;
import com.valsavia.stock.db.SucOrderDb;
import com.valsavia.stock.web.Urls;

public class MainActivity extends MyBaseAppCompatActivity {


    private BottomNavigationBar bottomNavigationBar;
    private ShapeBadgeItem badge;
    /**
     * This is the fragment now on screen; changeFrag hides it before showing the next one, so only
     * one fragment is visible at a time.
     */
    private Fragment curFrag;
    private Fragment frag_index;
    private Fragment frag_news;
    private Fragment frag_vip;
    private Fragment frag_mine;
    private Fragment frag_achievements;
    @BindView(R.id.progress)
    View progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);
        buildBadge();
        //添加导览按钮
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.tab_index, "首页"))
                .addItem(new BottomNavigationItem(R.drawable.tab_stock, "战果"))
                .addItem(new BottomNavigationItem(R.drawable.tab_push, "消息"))
                .addItem(new BottomNavigationItem(R.drawable.tab_news, "课堂"))
                .addItem(new BottomNavigationItem(R.drawable.tab_about, "我的"))
                .initialise();

        // Only a change of tab does anything; the unselect and reselect callbacks are empty.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                changeFrag(position);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });

        // A recreated activity gets its old fragments back while the fields above are null again,
        // so they are removed and selectTab(0) builds the first tab anew.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                restored.remove(fragment);
            }
            // commitNow runs the removal at once, so the old fragments are gone from the container
            // before the new IndexFragment is added.
            restored.commitNow();
        }
        selectTab(0);
    }

    /**
     * The switch goes through the bar rather than changeFrag directly, so the highlighted tab and
     * the fragment shown stay in step.
     */
    public void selectTab(int index) {
        bottomNavigationBar.selectTab(index);
    }


    private void buildBadge() {

        // An oval dot of 8 by 8 dp that hides itself when its tab is selected.
        badge = new ShapeBadgeItem()
                .setShape(ShapeBadgeItem.SHAPE_OVAL)
                .setSizeInDp(this, 8, 8)
                .setHideOnSelect(true);


    }

    /**
     * Example with tabs 0, 1, 0: the first call adds a new IndexFragment. The second hides it and
     * adds the web fragment. The third hides the web fragment and shows the same IndexFragment
     * again with its state intact. Each null check lets a fragment be added to frag_container only
     * once.
     */
    private void changeFrag(int position) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (curFrag != null) {
            fragmentTransaction.hide(curFrag);
        }
        // The field names do not follow the tabs: position 1 is a web page for Urls.URL_ZHAN_JI, 2
        // is a CourseFragment in frag_vip, and 3 is a GumenFragment in frag_news.
        switch (position) {
            case 0:
                if (frag_index == null) {
                    frag_index = new IndexFragment();
                    fragmentTransaction.add(R.id.frag_container, frag_index);
                } else {
                    fragmentTransaction.show(frag_index);
                }
                curFrag = frag_index;
                break;
            case 1:
                if (frag_achievements == null) {
                    frag_achievements = WebviewFragment.newinstance(Urls.URL_ZHAN_JI);

                    fragmentTransaction.add(R.id.frag_container, frag_achievements);
                } else {
                    fragmentTransaction.show(frag_achievements);
                }
                curFrag = frag_achievements;
                break;
            case 2:
                if (frag_vip == null) {
                    frag_vip = new CourseFragment();
                    fragmentTransaction.add(R.id.frag_container, frag_vip);
                } else {
                    fragmentTransaction.show(frag_vip);
                }
                curFrag = frag_vip;
                break;
            case 3:
                if (frag_news == null) {
                    frag_news = new GumenFragment();
                    fragmentTransaction.add(R.id.frag_container, frag_news);
                } else {
                    fragmentTransaction.show(frag_news);
                }
                curFrag = frag_news;
                break;
            case 4:
                // the "mine" tab needs a login; otherwise fall back to the first tab
                boolean islogin = CheckLogin.isLoginAndIfNotGoToLogin();
                // Returning leaves this transaction uncommitted, so the pending hide of curFrag
                // never happens, and the current fragment stays up while the bar is sent back to
                // the first tab.
                if (!islogin) {
                    selectTab(0);
                    return;
                }
                if (frag_mine == null) {
                    frag_mine = new MineFragment();
                    fragmentTransaction.add(R.id.frag_container, frag_mine);
                } else {
                    fragmentTransaction.show(frag_mine);
                }
                curFrag = frag_mine;
                break;
        }

        // Unlike commit, this does not throw after the state is saved; state lost that way does
        // not matter, because a recreated activity removes its fragments in onCreate.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.btn_go_course)
    public void onViewClicked() {
        // Non-VIP users get UnVIPCourseActivity with a fixed title, text and image instead of the
        // VIP course screen.
        if (SucOrderDb.isVip()) {
            ActivityUtils.startActivity(VIPCourseActivity.class);
        } else {
            UnVIPCourseActivity.start(getActivity(),
                    "VIP会员内部消息",
                    "点击查看内部操作策略",
                    R.drawable.unvip);
        }
    }
}
