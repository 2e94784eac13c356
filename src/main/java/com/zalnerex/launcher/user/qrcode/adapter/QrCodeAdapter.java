/*
 * Shows labelled values as list rows, each with the pair's first element as text and a QR code of
 * its second element as an image. The base adapter is given the row layout, a factory for the
 * holder that caches both views, and the bind step run per item.
 */
package com.zalnerex.launcher.user.qrcode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.xhcore.common.util.XHStringUtil;
import com.zalnerex.launcher.common.adapter.BaseRecyclerAdapter;
import com.zalnerex.launcher.common.util.ViewUtil;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.qrcode.QrUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class QrCodeAdapter extends BaseRecyclerAdapter<Pair<String, String>, QrCodeAdapter.CodeHolder> {

    /**
     * Looks up the row's image and text views once, so binding can reuse them.
     */
    class CodeHolder extends RecyclerView.ViewHolder {
        ImageView itemQrCodeIv;
        TextView itemQrCodeTv;


        public CodeHolder(View itemView) {
            super(itemView);
            itemQrCodeIv = ViewUtil.findView(itemView, R.id.item_qr_code_iv);
            itemQrCodeTv = ViewUtil.findView(itemView, R.id.item_qr_code_tv);
        }
    }

    public QrCodeAdapter(Context mContext, List<Pair<String, String>> mData) {
        super(mContext, mData);
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.item_qr_code;
    }

    @NotNull
    @Override
    public QrCodeAdapter.CodeHolder createViewHolder(@NotNull View itemView) {
        return new QrCodeAdapter.CodeHolder(itemView);
    }

    @Override
    public void onBindView(@NotNull QrCodeAdapter.CodeHolder holder, @NotNull Pair<String, String> item, int position) {
        holder.itemQrCodeTv.setText(XHStringUtil.null2Length0(item.first));
        // A new 80 by 80 bitmap is encoded on every bind. When encoding fails, createBitmap
        // returns null and the image view is cleared.
        holder.itemQrCodeIv.setImageBitmap(QrUtil.createBitmap(item.second, 80, 80));
    }


}
