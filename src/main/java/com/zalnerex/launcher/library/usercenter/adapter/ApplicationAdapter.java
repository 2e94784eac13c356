/*
 * Binds AppInfo items into a RecyclerView list whose rows show an icon, a name, a version line and
 * an availability status. For each row it asks ApplicationManager for a shortcut by package name.
 * When one is found, the row shows the shortcut's details instead of the item's own fields. Items
 * are grouped under headers keyed by their program type, and the same value picks the header
 * label. ApplicationHolder resolves its views in initView, and binding assumes they are set.
 */
package com.zalnerex.launcher.library.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.util.ViewUtil;
import com.zalnerex.launcher.common.util.app.AppShortcut;
import com.zalnerex.launcher.common.util.app.ApplicationManager;
import com.zalnerex.launcher.common.widget.third.BaseUltimateRecyclerAdapter;
import com.zalnerex.launcher.common.widget.third.BaseUltimateRecyclerViewHolder;
import com.zalnerex.launcher.library.R;
import com.zaze.utils.ZStringUtil;

import java.util.Collection;

/**
 * Def: 应用列表
 */

public class ApplicationAdapter extends BaseUltimateRecyclerAdapter<AppInfo, ApplicationAdapter.ApplicationHolder> {
    public ApplicationAdapter(Context context, Collection<AppInfo> collection) {
        super(context, collection);
    }

    @Override
    public ApplicationHolder getViewHolder(View view, boolean isHeader) {
        return new ApplicationHolder(view, isHeader);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.list_item_application;
    }

    @Override
    public void onBindView(ApplicationHolder holder, AppInfo data, int position) {
        String packageName = data.getPackageName();
        String appName;
        int appVersionCode;
        String appVersionName;
        String appStatus;
        // A non-null shortcut marks the app available (可用) and its name and version are shown.
        // Otherwise the row falls back to the values stored in AppInfo and is marked unavailable
        // (不可用).
        AppShortcut appShortcut = ApplicationManager.getAppShortcut(packageName);
        if (appShortcut != null) {
            appName = appShortcut.getName();
            appVersionCode = appShortcut.getVersionCode();
            appVersionName = appShortcut.getVersionName();
            appStatus = "可用";
        } else {
            appName = data.getAppName();
            appVersionCode = data.getVersionCode();
            appVersionName = data.getVersionName();
            appStatus = "不可用";
        }

        holder.itemApplicationStatusTv.setText(appStatus);
        // 未知 is passed as the fallback text for the app name.
        holder.itemApplicationNameTv.setText(ZStringUtil.parseString(appName, "未知"));
        // The icon is looked up by package name in both cases, never taken from the shortcut.
        holder.itemApplicationIconIv.setImageBitmap(ApplicationManager.getAppIconHasDefault(packageName));
        // For version name 1.2 and version code 12, the text reads 版本号:1.2(12).
        holder.itemApplicationVersionNameTv.setText(ZStringUtil.format("版本号:%s(%s)", appVersionName, appVersionCode));
    }

    @Override
    public long generateHeaderId(int position) {
        // The header id is the raw program type, which is the same value onBindHeaderViewHolder
        // turns into a label.
        return getItem(position).getProgramType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is still
        // passed so the layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_text_layout, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to wrap
        // the header view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        int programType = getItem(position).getProgramType();
        TextView textView = holder.itemView.findViewById(R.id.item_group_text);
        String typeName;
        // Types 0, 1 and 2 map to app, component and third-party app labels. Any other value,
        // including a negative one, shows 其他 (other).
        switch (programType) {
            case 0:
                typeName = "应用";
                break;
            case 1:
                typeName = "组件";
                break;
            case 2:
                typeName = "三方应用";
                break;
            default:
                typeName = "其他";
                break;
        }
        textView.setText(typeName);
    }

    public class ApplicationHolder extends BaseUltimateRecyclerViewHolder {
        ImageView itemApplicationIconIv;
        TextView itemApplicationNameTv;
        TextView itemApplicationStatusTv;
        TextView itemApplicationVersionNameTv;

        /**
         * The flag comes from getViewHolder's isHeader argument and is handed to the base holder
         * unchanged.
         */
        public ApplicationHolder(View view, boolean ignoreClick) {
            super(view, ignoreClick);
        }

        @Override
        protected void initView(View view) {
            // These fields stay null until this runs, and onBindView reads all four without
            // checks.
            itemApplicationIconIv = ViewUtil.findView(view, R.id.item_application_icon_iv);
            itemApplicationStatusTv = ViewUtil.findView(view, R.id.item_application_status_tv);
            itemApplicationNameTv = ViewUtil.findView(view, R.id.item_application_name_tv);
            itemApplicationVersionNameTv = ViewUtil.findView(view, R.id.item_application_version_name_tv);
        }
    }

}
