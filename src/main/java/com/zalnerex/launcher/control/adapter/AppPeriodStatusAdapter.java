/*
 * Fills a list of class periods, one row per period, with an ordinal lesson label, a begin-end
 * time in HH:mm and an on/off icon taken from the period's open flag. getViewLayoutId supplies the
 * row layout, createViewHolder builds a PeriodHolder that caches the row's views, and onBindView
 * fills them. Tapping the icon passes that row's period to the shared AppPeriodViewModel through
 * changePeriodStatus. The lesson number comes from the row's position, so the order of the
 * collection decides the numbering.
 */
package com.zalnerex.launcher.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter;
import com.zalnerex.launcher.common.data.entity.ControlEntity;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.period.AppPeriodViewModel;
import com.zaze.utils.ZOnClickHelper;
import com.zaze.utils.ZStringUtil;
import com.zaze.utils.date.ZDateUtil;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class AppPeriodStatusAdapter extends BaseRecyclerAdapter<ControlEntity.PeriodsBean, AppPeriodStatusAdapter.PeriodHolder> {
    /**
     * Index 0 is empty so that a digit of zero adds nothing, and indices 1 to 10 hold the numerals
     * one to ten; the last entry doubles as the tens marker in numToChina.
     */
    private String[] chinaNum = new String[]{"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * Shared view model that receives the status-change request when an icon is tapped.
     */
    private AppPeriodViewModel viewModel;

    public AppPeriodStatusAdapter(Context context, Collection<ControlEntity.PeriodsBean> collection, AppPeriodViewModel viewModel) {
        super(context, collection);
        this.viewModel = viewModel;
    }

    /**
     * 获取视图layout id。
     */
    @Override
    public int getViewLayoutId() {
        return R.layout.control_app_period_status_item;
    }

    /**
     * 创建viewHolder。
     */
    @NotNull
    @Override
    public PeriodHolder createViewHolder(@NotNull View view) {
        return new PeriodHolder(view);
    }

    /**
     * 绑定视图元素。
     */
    @Override
    public void onBindView(@NotNull PeriodHolder holder, @NotNull final ControlEntity.PeriodsBean period, int position) {
        // The label is numbered from the adapter position plus one, not from any field of the
        // period, so the first row reads as lesson one.
        holder.itemControlAppPeriodName.setText(ZStringUtil.format("第%s节课", numToChina(position + 1)));
        holder.itemControlAppPeriodDetail.setText(ZStringUtil.format("%s-%s", ZDateUtil.timeMillisToString(period.getBeginTime(), "HH:mm"),
                ZDateUtil.timeMillisToString(period.getEndTime(), "HH:mm")));
        // In this adapter the icon is only set here, so it shows a new open state only after the
        // row is bound again.
        if (period.isOpen()) {
            holder.itemControlAppPeriodStatus.setImageResource(R.drawable.control_turnon);
        } else {
            holder.itemControlAppPeriodStatus.setImageResource(R.drawable.control_turnoff);
        }
        // The listener captures the final period parameter, so each icon reports its own row's
        // bean even after holders are reused.
        ZOnClickHelper.setOnClickListener(holder.itemControlAppPeriodStatus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.changePeriodStatus(period);
            }
        });

    }

    /**
     * Turns 1 to 99 into Chinese numeral text by indexing chinaNum; any other value gives an empty
     * string.
     */
    private String numToChina(int num) {
        if (num > 0) {
            if (num <= 10) {
                return chinaNum[num];
            } else if (num < 20) {
                // For 11 to 19 the tens marker comes first and then the units digit, e.g. 13 gives
                // chinaNum[10] + chinaNum[3].
                return chinaNum[chinaNum.length - 1] + chinaNum[num % 10];
            } else if (num < 100) {
                // For 20 to 99 it is tens digit, marker, units digit; 45 gives chinaNum[4] +
                // chinaNum[10] + chinaNum[5], and 20 ends with chinaNum[0], which adds nothing.
                return chinaNum[num / 10] + chinaNum[chinaNum.length - 1] + chinaNum[num % 10];
            }
        }
        // Reached for zero, negatives and 100 or more, so those rows get a label with an empty
        // number.
        return "";
    }

    class PeriodHolder extends RecyclerView.ViewHolder {
        TextView itemControlAppPeriodName;
        TextView itemControlAppPeriodDetail;
        ImageView itemControlAppPeriodStatus;

        public PeriodHolder(View itemView) {
            super(itemView);
            itemControlAppPeriodName = findView(itemView, R.id.control_app_period_name);
            itemControlAppPeriodDetail = findView(itemView, R.id.control_app_period_detail);
            itemControlAppPeriodStatus = findView(itemView, R.id.control_app_period_status);
        }
    }
}
