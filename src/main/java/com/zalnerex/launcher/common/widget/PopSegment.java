/*
 * Shows a fixed-width dropdown popup listing PopEntity names and forwards row taps to a listener
 * the caller supplies. The constructor builds the PopupWindow once. attachData creates the list
 * adapter on its first call and afterwards only swaps in new data. showAsDropDown and dismiss open
 * and close that same window. The adapter's click handler reads onItemClickListener at click time,
 * so setOnItemClickListener may be called before or after attachData.
 */
package com.zalnerex.launcher.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnerex.launcher.common.adapter.BaseListAdapter;
import com.zalnerex.launcher.common.adapter.OnItemClickListener;
import com.zalnerex.launcher.common.util.ViewUtil;
import com.zalnerex.launcher.library.R;

import java.util.Collection;
import java.util.List;

public class PopSegment {
    private Context context;
    private PopupWindow popupWindow;
    private View view;
    private ListView listView;
    private ListAdapter adapter;
    private OnItemClickListener<PopEntity> onItemClickListener;

    public PopSegment(Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.pop_segment, null);
        listView = ViewUtil.findView(view, R.id.pop_list_view);
        //设置宽
        int width = context.getResources().getDimensionPixelSize(R.dimen.dp_448);
        // The width comes from a dimension resource, while the height wraps the list content.
        popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击空白处时，隐藏掉pop窗口
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_corner_stroke_gray));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * The first call creates the adapter and binds it to the list view. Later calls reuse it and
     * replace its data, so the list view keeps a single adapter for the popup's lifetime.
     */
    public void attachData(List<PopEntity> entities) {
        if (adapter == null) {
            adapter = new ListAdapter(context, entities);
            // This forwarding listener is registered only once and checks the field on each tap,
            // so a null listener makes taps do nothing.
            adapter.setOnItemClickListener(new OnItemClickListener<PopEntity>() {
                @Override
                public void onItemClick(View view, PopEntity item, int position) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(view, item, position);
                    }
                }
            });
            listView.setAdapter(adapter);
        } else {
            adapter.setDataList(entities);
        }

    }

    public void setOnItemClickListener(OnItemClickListener<PopEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Does nothing while the popup is already showing, so repeated calls never stack windows. The
     * offsets are pixels measured from the anchor's bottom-left corner.
     */
    public void showAsDropDown(View anchor, int xoffset, int yoffset) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xoffset, yoffset);
        }
    }

    /**
     * Safe to call when the popup is hidden; it only dismisses a window that is showing.
     */
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Each row shows only the entity's name. The id is not displayed but travels with the item
     * passed to the click listener.
     */
    private class ListAdapter extends BaseListAdapter<PopEntity, ListAdapter.ItemHolder> {

         ListAdapter(Context context, Collection<PopEntity> items) {
            super(context, items);
        }

        @Override
        public void setViewData(PopEntity item, ItemHolder holder, final int position, final View itemView, final ViewGroup parent) {
            holder.textView.setText(item.getName());
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.list_item_pop;
        }

        @Override
        public ItemHolder createViewHolder(View view) {
            return new ItemHolder(view);
        }

        class ItemHolder {
            TextView textView;

            ItemHolder(View itemView) {
                textView = ViewUtil.findView(itemView, R.id.item_pop_content_tv);
            }
        }
    }

    /**
     * The id is not shown in the list and can distinguish entries whose names are equal.
     */
    public static class PopEntity {
        private int id;
        private String name;

        public PopEntity(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
