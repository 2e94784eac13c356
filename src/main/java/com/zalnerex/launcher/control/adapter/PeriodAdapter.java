/*
 * Lists class periods as swipeable rows, each with an ordinal lesson label and an HH:mm begin-end
 * time. Tapping a row's centre stores that period in the AppPeriodViewModel with setModifyPeriods
 * and then calls reqControlPolicy. Swiping right reveals a panel whose tap asks the view model to
 * delete the period by id and version. Both taps and the right swipe depend on hasControlAuth,
 * which starts false, so rows are read-only until setHasControlAuth(true). A weak reference to the
 * last opened or tapped SwipeLayout lets closePreSwipeLayout keep at most one row open.
 */
package com.zalnerex.launcher.control.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter;
import com.zalnerex.launcher.common.data.entity.ControlEntity;
import com.zalnerex.launcher.common.widget.TimePickerWidget;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.period.AppPeriodViewModel;
import com.zaze.utils.ZOnClickHelper;
import com.zaze.utils.ZStringUtil;
import com.zaze.utils.date.ZDateUtil;

import java.lang.ref.WeakReference;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class PeriodAdapter extends BaseRecyclerAdapter<ControlEntity.PeriodsBean, PeriodAdapter.GradeClassHourHolder> {

    /**
     * Null until a row is first opened or tapped. It is weak so the adapter does not keep a
     * recycled row's layout alive, and a cleared reference simply means there is nothing to close.
     */
    private WeakReference<SwipeLayout> preSwipeLayoutRef = null;
    /**
     * The tap handlers read this flag when tapped, but the swipe setting is read only in
     * onBindView, so changing the flag affects swiping only on rows bound afterwards.
     */
    private boolean hasControlAuth;
    private TimePickerWidget timePickerWidget;
    /**
     * Same table as in the status adapter: index 0 is empty and 1 to 10 are the numerals, with the
     * last entry used as the tens marker.
     */
    private String[] chinaNum = new String[]{"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private AppPeriodViewModel viewModel;

    public PeriodAdapter(Context context, Collection<ControlEntity.PeriodsBean> collection, AppPeriodViewModel viewModel) {
        super(context, collection);
        this.hasControlAuth = false;
        this.viewModel = viewModel;
    }

    public void setHasControlAuth(boolean hasControlAuth) {
        this.hasControlAuth = hasControlAuth;
    }

    /**
     * 获取视图layout id。
     */
    @Override
    public int getViewLayoutId() {
        return R.layout.control_period_item;
    }

    /**
     * 创建viewHolder。
     */
    @NotNull
    @Override
    public GradeClassHourHolder createViewHolder(@NotNull View view) {
        return new GradeClassHourHolder(view);
    }

    /**
     * 绑定视图元素。
     */
    @Override
    public void onBindView(@NotNull GradeClassHourHolder classHourHolder, @NotNull final ControlEntity.PeriodsBean periodsBean, int position) {
        // Numbered from position plus one; numToChina gives an empty number outside 1 to 99.
        classHourHolder.itemPeriodHourNameTv.setText(ZStringUtil.format("第%s节课", numToChina(position + 1)));
        classHourHolder.itemPeriodDetailTv.setText(ZStringUtil.format("%s - %s",
                ZDateUtil.timeMillisToString(periodsBean.getBeginTime(), "HH:mm"),
                ZDateUtil.timeMillisToString(periodsBean.getEndTime(), "HH:mm")));

        ZOnClickHelper.setOnClickListener(classHourHolder.itemPeriodCenterRl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without control permission the tap does nothing, not even closing another open
                // row.
                if (!hasControlAuth) return;
                // The period is stored in the view model before reqControlPolicy is called, and
                // this order is kept.
                viewModel.setModifyPeriods(periodsBean);
                viewModel.reqControlPolicy();

                // Closes any other open row and records this row's layout as the current one.
                closePreSwipeLayout(classHourHolder.itemPeriodSwipeLayout);
            }
        });

        ZOnClickHelper.setOnClickListener(classHourHolder.itemPeriodRightLl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasControlAuth) return;

                // Deletion is identified by both the period's id and its version, both taken from
                // the bean bound to this row.
                viewModel.deletePeriod(periodsBean.getId(), periodsBean.getVersion());
            }
        });
        // Applied on every bind because holders are reused, so a row never keeps a swipe setting
        // from an earlier binding.
        classHourHolder.itemPeriodSwipeLayout.setRightSwipeEnabled(hasControlAuth);
    }

    public void dismiss() {
        if (timePickerWidget != null)
            timePickerWidget.dismiss();
    }

    private String numToChina(int num) {
        if (num > 0) {
            if (num <= 10) {
                return chinaNum[num];
            } else if (num < 20) {
                return chinaNum[chinaNum.length - 1] + chinaNum[num % 10];
            } else if (num < 100) {
                return chinaNum[num / 10] + chinaNum[chinaNum.length - 1] + chinaNum[num % 10];
            }
        }
        return "";
    }

    class GradeClassHourHolder extends RecyclerView.ViewHolder {
        TextView itemPeriodHourNameTv;
        TextView itemPeriodDetailTv;
        LinearLayout itemPeriodRightLl;
        View itemPeriodCenterRl;
        SwipeLayout itemPeriodSwipeLayout;

        public GradeClassHourHolder(View itemView) {
            super(itemView);
            itemPeriodHourNameTv = findView(itemView, R.id.control_period_name_tv);
            itemPeriodDetailTv = findView(itemView, R.id.control_period_detail_tv);
            itemPeriodRightLl = findView(itemView, R.id.control_period_right_ll);
            itemPeriodCenterRl = findView(itemView, R.id.control_period_center_rl);
            itemPeriodSwipeLayout = findView(itemView, R.id.control_period_swipe_layout);
            // Dragging from the right edge uncovers control_period_right_ll, the panel that
            // carries the delete tap.
            itemPeriodSwipeLayout.setDrag(SwipeLayout.DragEdge.Right, R.id.control_period_right_ll);
            // A tap on the open row's surface closes it again.
            itemPeriodSwipeLayout.setClickToClose(true);
            itemPeriodSwipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Opening this row closes whichever row was opened or tapped before it and
                    // records this one, so only one delete panel is open at a time.
                    closePreSwipeLayout(layout);
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            // LayDown keeps the revealed panel fixed beneath the row while the row slides over it.
            itemPeriodSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        }
    }

    /**
     * Closes the recorded layout only when it still exists and is not the given one, then records
     * the given one. For example, opening row A and then row B closes A and records B, while
     * tapping A's centre twice closes nothing.
     */
    private void closePreSwipeLayout(SwipeLayout swipeLayout) {
        if (preSwipeLayoutRef != null) {
            SwipeLayout preSwipeLayout = preSwipeLayoutRef.get();
            if (preSwipeLayout != null && preSwipeLayout != swipeLayout) {
                preSwipeLayout.close();
            }
        }
        preSwipeLayoutRef = new WeakReference<>(swipeLayout);
    }
}
