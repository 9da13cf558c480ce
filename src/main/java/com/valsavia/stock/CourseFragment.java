/*
 * Fetches the course messages from the server and lists them in a pull-to-refresh list. A pull, or
 * the automatic refresh started when the view is built, runs loadData. Its callback hands the
 * results over on the UI thread, stores them in courseBeans and notifies the adapter, which reads
 * that field for the count and for every row. A failed or empty answer ends the refresh and offers
 * a retry that starts the same cycle again. Tapping a row opens a dialog with that message as
 * plain text.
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
import com.valsavia.stock.util.DateUtil;
import com.valsavia.stock.web.XMBApi;
import com.valsavia.stock.web.XMBApiCallback;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.jsoup.Jsoup;

/**
 * 消息 tab: the course list of VIPCourseActivity in fragment form, with its tips shown.
 */
public class CourseFragment extends XMBFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Null until the first successful load. Each load replaces the whole list rather than adding
     * to it.
     */
    private ArrayList<CourseBean> courseBeans;
    private MyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The listener is set before autoRefresh below, so the refresh that call starts reaches
        // loadData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        // The adapter is attached before any data exists. getItemCount reports 0 while courseBeans
        // is null, so the list starts empty.
        adapter = new MyAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.autoRefresh();
        tvTips.setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadData() {
        XMBApi.loadCourseBeans(new XMBApiCallback<ArrayList<CourseBean>>() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is stopped before the dialog opens, so Retry can start a new
                        // refresh.
                        refreshLayout.finishRefresh();
                        new AlertDialog.Builder(getActivity())
                                .setTitle("网络错误")
                                .setMessage("关键时刻怎么能断网，请检查你的手机网络")
                                .setNegativeButton("关闭", null)
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry goes through autoRefresh instead of calling
                                        // loadData directly, so the spinner shows again and the
                                        // listener reloads.
                                        refreshLayout.autoRefresh();
                                    }
                                })
                                .show();
                    }
                });
            }

            @Override
            public void onResponse(final ArrayList<CourseBean> obj, Call call, Response response) {
                // A null list counts as a network failure: onFailure is called with a null
                // exception and shows the same dialog.
                if (obj != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The field is written on the UI thread, where the adapter also reads
                            // it, and then the whole list is redrawn.
                            courseBeans = obj;
                            refreshLayout.finishRefresh();
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    onFailure(call, null);
                }
            }
        }, 11);
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHold> {
        @Override
        public MyViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHold(LayoutInflater.from(getActivity()).inflate(R.layout.course_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHold holder, int position) {
            final CourseBean vo = courseBeans.get(position);
            // The stock is wrapped in brackets, so a stock "ABC" shows as "【ABC】".
            holder.tv_title.setText("【" + vo.getStock() + "】");
            // The row renders the description's HTML markup. The dialog below shows the tag-free
            // text that Jsoup extracts from the same string.
            holder.tv_des.setText(Html.fromHtml(vo.getDes()));
            holder.tv_time.setText(DateUtil.date2StrWithoutSS(vo.getPublish_time()));
            // Type 0 shows the VIP badge and any other type hides it. Hiding it also clears a
            // badge left over from a recycled row.
            holder.iv_vip_subscript.setVisibility(vo.getType() == 0 ? View.VISIBLE : View.GONE);
            // Because vo is final, the listener keeps the bean bound at this position. Each rebind
            // replaces the listener.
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
            return courseBeans == null ? 0 : courseBeans.size();
        }

        class MyViewHold extends RecyclerView.ViewHolder {
            View rootView;
            TextView tv_title;
            TextView tv_des;
            TextView tv_time;
            ImageView iv_vip_subscript;

            MyViewHold(View view) {
                super(view);
                rootView = view;
                tv_title = view.findViewById(R.id.tv_title);
                tv_des = view.findViewById(R.id.tv_tel);
                tv_time = view.findViewById(R.id.tv_time);
                iv_vip_subscript = view.findViewById(R.id.iv_vip_subscript);
            }
        }
    }
}
