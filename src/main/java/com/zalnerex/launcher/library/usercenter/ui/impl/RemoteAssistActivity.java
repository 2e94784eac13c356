/*
 * Remote assistance screen: the presenter is loaded in initView and unloaded in onDestroy, and
 * each status code it pushes through updateAssistStatus selects a button label, a status text and
 * an image from three arrays indexed by that code. The assist and retry buttons both disable the
 * assist button and ask the presenter for assistance; the button comes back on through enabledView
 * or an enabling status. A separate view shows or hides a network-unknown notice.
 */
package com.zalnerex.launcher.library.usercenter.ui.impl;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.launcher.common.base.BaseActivity;
import com.zalnerex.launcher.library.R;
import com.zalnerex.launcher.library.usercenter.presenter.impl.RemoteAssistPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IRemoteAssistView;
import com.zaze.utils.ZOnClickHelper;

import org.jetbrains.annotations.Nullable;

public class RemoteAssistActivity extends BaseActivity<IRemoteAssistView, RemoteAssistPresenter> implements IRemoteAssistView {

    private Button mBtnAssist;
    private ImageView mImgAssist;
    private TextView mTxtAssist;
    private View mNetworkUnknowView;

    /**
     * Six image ids indexed by status code, so codes passed to updateAssistStatus must lie in 0 to
     * 5.
     */
    private int[] mImgIdArray = {R.mipmap.assist_ready, R.mipmap.assisting,
            R.mipmap.assist_disconnect, R.mipmap.assist_request,
            R.mipmap.assist_finish, R.mipmap.assist_disconnect};

    /**
     * Filled from string array resources in initView and indexed by the same status code as
     * mImgIdArray.
     */
    private String[] mBtnTextArray;
    private String[] mTxtTextArray;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_remote_assist;
    }

    @Override
    public void initView() {
        mHeadWidget.setTitleText(R.string.title_remote_assist).setBackListener();

        mBtnAssist = findView(R.id.btn_assist);
        mImgAssist = findView(R.id.img_assist_status);
        mTxtAssist = findView(R.id.txt_assist_status);

        mNetworkUnknowView = findView(R.id.network_unknow);

        TextView mTxtTop = findView(R.id.top);
        // The message resource is parsed as HTML before display.
        mTxtTop.setText(Html.fromHtml(getResources().getString(R.string.assist_msg)));

        // The button starts disabled until the presenter reports a state that allows a request.
        disabledView();

        ZOnClickHelper.setOnClickListener(findView(R.id.btn_assist), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the request so repeated taps cannot send parallel requests; the
                // presenter turns it back on through enabledView or a status of 0, 2 or 4.
                disabledView();
                presenter.requestAssist();
            }
        });

        ZOnClickHelper.setOnClickListener(findView(R.id.btn_retry), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry behaves like the assist button, disabling it first.
                disabledView();
                presenter.requestAssist();
            }
        });

        // Starts the presenter; onDestroy stops it with unLoad.
        presenter.load();

        this.mBtnTextArray = getResources().getStringArray(R.array.btn_assist_text);
        this.mTxtTextArray = getResources().getStringArray(R.array.title_assist_text);
    }

    @Override
    protected void onDestroy() {
        // Unloading before super.onDestroy stops the presenter while the views still exist.
        presenter.unLoad();
        super.onDestroy();
    }

    private void disabledView() {
        mBtnAssist.setEnabled(false);
    }

    @Override
    public void enabledView() {
        mBtnAssist.setEnabled(true);
    }

    /**
     * For example, status 2 enables the button and takes label, text and image from index 2;
     * status 1 or 3 disables it; status 5 leaves the button's enabled state and label alone but
     * still updates text and image.
     */
    @Override
    public void updateAssistStatus(int status) {
        // status 5 keeps the button state and text unchanged
        switch (status) {
            case 0:
            case 2:
            case 4:
                enabledView();
                break;
            case 5:
                break;
            default:
                disabledView();
                break;
        }

        // The label array is not read for status 5, so only the other codes need label entries.
        if (5 != status) {
            mBtnAssist.setText(this.mBtnTextArray[status]);
        }

        mTxtAssist.setText(this.mTxtTextArray[status]);

        mImgAssist.setImageResource(this.mImgIdArray[status]);
    }

    @Override
    public RemoteAssistPresenter initPresenter() {
        return new RemoteAssistPresenter();
    }

    @Override
    public void showNetworkUnknow() {
        mNetworkUnknowView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNetworkUnknow() {
        mNetworkUnknowView.setVisibility(View.GONE);
    }

    @Override
    public Button getAssistBtn() {
        // Exposes the button so the presenter can work with it directly.
        return mBtnAssist;
    }
}
