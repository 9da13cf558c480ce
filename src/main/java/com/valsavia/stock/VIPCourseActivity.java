/*
 * Shows a pull-to-refresh list of course entries fetched with XMBApi.loadCourseBeans. Opening the
 * screen triggers autoRefresh, and its listener calls loadData. The callback stores the list in
 * courseBeans on the main thread and redraws the adapter. A failure ends the refresh and offers a
 * retry dialog that starts another refresh. The adapter reads courseBeans directly and treats null
 * as an empty list. Each row opens a dialog with the course's date and its description as plain
 * text.
 */
package com.valsavia.stock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsavia.stock.bean.CourseBean;
import com.valsavia.stock.bean.VipBean;
import com.valsavia.stock.util.DateUtil;
import com.valsavia.stock.web.XMBApi;
import com.valsavia.stock.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.jsoup.Jsoup;

/**
 * VIP课程列表
 */
public class VIPCourseActivity extends MyBaseAppCompatActivity {
    Unbinder unbinder;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_vip);
        setDisplayHomeAsUpEnabled(true);
        // Binding must come before buildRefresh and the adapter setup, because both use the bound
        // refreshLayout and rv.
        ButterKnife.bind(this);
        buildRefresh();
        adapter = new MyAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Starts the first load: the refresh listener registered in buildRefresh calls loadData.
        refreshLayout.autoRefresh();

        tvTips.setVisibility(View.GONE);
    }

    /**
     * Each call sends one request. The refresh animation is ended by finishRefresh on both the
     * failure and the success path.
     */
    private void loadData() {
        XMBApi.loadCourseBeans(new XMBApiCallback<ArrayList<CourseBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefresh();
                        // Close only dismisses the dialog. Retry starts autoRefresh, which runs
                        // loadData again through the refresh listener.
                        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                .setTitle("网络错误")
                                .setMessage("关键时刻怎么能断网，请检查你的手机网络")
                                .setNegativeButton("关闭", null)
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshLayout.autoRefresh();
                                    }
                                })
                                .create();
                        dialog.show();
                    }
                });
            }

            @Override
            public void onResponse(final ArrayList<CourseBean> obj, Call call, Response response) {
                // The field is set on the main thread, where the list reads it. A null result
                // keeps the list shown and is treated like a network failure.
                if (obj != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            courseBeans = obj;
                            fillData();
                        }
                    });
                } else {
                    // Passes a null IOException, which this failure handler never reads.
                    onFailure(call, null);
                }
            }
        }, 11);
    }

    /**
     * 加载数据后填充rv
     */
    private void fillData() {

        // Redraws the whole list, since courseBeans is replaced as a whole rather than changed
        // item by item.
        refreshLayout.finishRefresh();
        adapter.notifyDataSetChanged();
    }

    /***
     * 构建下拉刷新
     */
    private void buildRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
    }



    private ArrayList<VipBean> vipBeans;
    private ArrayList<CourseBean> courseBeans;
    private MyAdapter adapter;

    /**
     * Reads courseBeans on every bind, so the list must be replaced only on the main thread, as
     * loadData does.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHold> {
        @Override
        public MyAdapter.MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.course_list_item, parent, false);
            return new MyViewHold(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHold holder, int position) {
            final CourseBean vo = courseBeans.get(position);
            // The stock name is wrapped in corner brackets, so ABC is shown as 【ABC】.
            holder.tv_title.setText("【" + vo.getStock() + "】");
            // The description is HTML. It is rendered with styling here, but the click dialog
            // strips it to plain text with Jsoup.
            holder.tv_des.setText(Html.fromHtml(vo.getDes()));
            holder.tv_time.setText(DateUtil.date2StrWithoutSS(vo.getPublish_time()));

            // Type 0 shows the VIP corner badge. Any other type hides it, which also clears a
            // badge left on a recycled holder.
            if (vo.getType() == 0) {
                holder.iv_vip_subscript.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip_subscript.setVisibility(View.GONE);
            }
            // A new listener is set on each bind, so a recycled row opens the dialog for its
            // current course.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MaterialStyledDialog.Builder(getActivity())
                            .setStyle(Style.HEADER_WITH_TITLE)
                            .setTitle(vo.getStock())
                            .setHeaderDrawable(R.drawable.dialog_banner)
                            .setDescription(DateUtil.date2StrWithoutSS(vo.getPublish_time()) + "\n" + Jsoup.parse(vo.getDes()).text())
                            .setNegativeText("确定")
                            .show();
                }
            });
        }

        @Override
        public int getItemCount() {
            // courseBeans is null before the first successful load, so the list starts empty.
            return courseBeans == null ? 0 : courseBeans.size();
        }

        public class MyViewHold extends RecyclerView.ViewHolder {
            public View rootView;
            public TextView tv_title;
            public TextView tv_des;
            public TextView tv_time;
            public ImageView iv_vip_subscript;
            public ImageView iv;

            /**
             * Each holder looks up its child views once and reuses them on every bind.
             */
            public MyViewHold(View view) {
                super(view);
                rootView = view;
                tv_title = view.findViewById(R.id.tv_title);
                tv_des = view.findViewById(R.id.tv_tel);
                tv_time = view.findViewById(R.id.tv_time);
                iv = view.findViewById(R.id.iv_icon);
                iv_vip_subscript = view.findViewById(R.id.iv_vip_subscript);
            }
        }
    }
}
