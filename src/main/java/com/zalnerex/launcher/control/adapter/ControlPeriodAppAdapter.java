/*
 * Shows controlled apps as rows with an icon and a name, and reports a tap on a row as its app
 * name and package name. The icon comes from ApplicationManager's default bitmap when the bean has
 * no icon URL; otherwise Glide loads the URL, and a bundled mipmap is shown if the load fails.
 * Callers register one OnItemClickListener through addOnItemClickListener. Each row's click
 * handler reads that listener only when the row is tapped, so a listener set after binding still
 * receives later taps.
 */
package com.zalnerex.launcher.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter;
import com.zalnerex.launcher.common.data.entity.ControlEntity;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zalnerex.launcher.control.R;
import com.zaze.utils.ZOnClickHelper;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class ControlPeriodAppAdapter extends BaseRecyclerAdapter<ControlEntity.ControlAppBean, ControlPeriodAppAdapter.PeriodAppHolder> {

    /**
     * Holds at most one listener and stays null until one is registered, in which case taps are
     * ignored.
     */
    private OnItemClickListener listener;

    public ControlPeriodAppAdapter(Context context, Collection<ControlEntity.ControlAppBean> collection) {
        super(context, collection);
    }

    /**
     * 获取视图layout id。
     *
     * @return 返回layoutId。
     */
    @Override
    public int getViewLayoutId() {
        return R.layout.control_period_app_item;
    }

    /**
     * 创建viewHolder。
     *
     * @param view view
     * @return holder对象。
     */
    @NotNull
    @Override
    public PeriodAppHolder createViewHolder(@NotNull View view) {
        return new PeriodAppHolder(view);
    }

    /**
     * 绑定视图元素。
     *
     * @param holder      holder对象。
     * @param controlApp controlApp。
     * @param i           position。
     */
    @Override
    public void onBindView(@NotNull PeriodAppHolder holder, @NotNull final ControlEntity.ControlAppBean controlApp, int i) {
        // TextUtils.isEmpty is true for both null and "", so either case skips the network load
        // and shows the default logo.
        if(TextUtils.isEmpty(controlApp.getIconUrl())){
            holder.controlPeriodAppLogoIv.setImageBitmap(ApplicationManager.getAppDefaultLogo());
        }else {
            // The error drawable covers a URL that fails to load, so the row never keeps a blank
            // icon.
            Glide.with(getContext()).load(controlApp.getIconUrl()).error(R.mipmap.ic_app_default_logo).into(holder.controlPeriodAppLogoIv);
        }

        holder.controlPeriodAppNameTv.setText(controlApp.getAppName());

        // The whole row is the tap target, not only the icon or the name.
        ZOnClickHelper.setOnClickListener(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check runs at tap time, so rows bound before a listener was set still
                // report taps once one exists.
                if(listener != null){
                    listener.onClick(controlApp.getAppName(), controlApp.getPackageName());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener instead of adding to it; passing null stops taps from being
     * reported.
     */
    public void addOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onClick(String appName, String packageName);
    }

    class PeriodAppHolder extends RecyclerView.ViewHolder {

        ImageView controlPeriodAppLogoIv;
        TextView controlPeriodAppNameTv;
        /**
         * Only looked up here; onBindView leaves this view as the layout defines it.
         */
        ImageView controlPeriodAppNextIv;

        PeriodAppHolder(View view) {
            super(view);
            controlPeriodAppLogoIv = findView(view, R.id.control_period_app_logo_iv);
            controlPeriodAppNameTv = findView(view, R.id.control_period_app_name_tv);
            controlPeriodAppNextIv = findView(view, R.id.control_period_app_next_iv);
        }
    }

}
