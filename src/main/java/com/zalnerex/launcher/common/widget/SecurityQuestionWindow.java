/*
 * Shows a bottom-anchored popup listing security questions and reports the question the user taps
 * through ChooseCallback. The constructor builds the popup once at full width and a height of
 * 300dp. show() creates the list adapter on its first call, replaces its data afterwards, and
 * opens the window only if it is not already visible. A row tap only invokes the callback, and
 * nothing here closes the window, so callers use dismiss().
 */
package com.zalnerex.launcher.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xh.view.util.DisplayUtil;
import com.zalnerex.launcher.common.adapter.BaseListAdapter;
import com.zalnerex.launcher.common.util.SecretUtil;
import com.zalnerex.launcher.common.util.ViewUtil;
import com.zalnerex.launcher.library.R;

import java.util.Collection;
import java.util.List;

public class SecurityQuestionWindow {

    private PopupWindow popupWindow;
    private QuestionAdapter adapter;
    private Context context;
    private ListView listView;
    private ChooseCallback chooseCallback;

    public void setChooseCallback(ChooseCallback chooseCallback) {
        this.chooseCallback = chooseCallback;
    }

    public SecurityQuestionWindow(Context context, ChooseCallback chooseCallback) {
        this.setChooseCallback(chooseCallback);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_security_question, null);
        listView = (ListView) contentView.findViewById(R.id.security_question_list);
        // The 300dp height is converted to pixels, so the popup's size is the same across screen
        // densities.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(context, 300.0F), true);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.transparent));
        // Clears the focusable flag passed to the constructor, so the popup does not take key
        // focus from the window beneath it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Questions given on later calls replace the earlier list in the same adapter rather than
     * creating a new one.
     */
    public void show(View rootView, List<String> questions) {
        if (adapter == null) {
            adapter = new QuestionAdapter(context, questions);
            listView.setAdapter(adapter);
        } else {
            adapter.setDataList(questions);
        }
        if (!popupWindow.isShowing()) {
            // Anchors the popup to the bottom edge of the window that contains rootView, with no
            // offset.
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    class QuestionAdapter extends BaseListAdapter<String, QuestionAdapter.QuestionHolder> {
        public QuestionAdapter(Context context, Collection<String> collection) {
            super(context, collection);
        }
        @Override
        public void setViewData(final String item, QuestionHolder holder, int position, View itemView, ViewGroup parent) {
            // The row text comes from getAOffsetStr, applied to the row position and the question
            // prefixed with ". ". The callback still receives the unmodified question.
            holder.itemQuestionContent.setText(SecretUtil.getAOffsetStr(position, ". " + item));
            // A fresh listener is set every time a row is bound, so a recycled row reports the
            // question it currently shows, not one it held earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chooseCallback != null) {
                        chooseCallback.selectedQuestion(item);
                    }
                }
            });
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.list_item_question;
        }

        @Override
        public QuestionHolder createViewHolder(View view) {
            return new QuestionHolder(view);
        }
        class QuestionHolder {
            TextView itemQuestionContent;
            public QuestionHolder(View itemView) {
                itemQuestionContent = ViewUtil.findView(itemView, R.id.item_question_content);
            }
        }
    }

    /**
     * Receives the question string exactly as it appeared in the list passed to show().
     */
    public interface ChooseCallback {
        void selectedQuestion(String question);
    }
}
