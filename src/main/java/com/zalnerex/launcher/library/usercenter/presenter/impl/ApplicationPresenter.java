/*
 * Loads the app list from the app model, orders it ascending by each entry's getProgramType value,
 * and hands it to the view.
 */
package com.zalnerex.launcher.library.usercenter.presenter.impl;

import com.zalnerex.launcher.common.base.BasePresenter;
import com.zalnerex.launcher.common.data.entity.AppInfo;
import com.zalnerex.launcher.common.model.ModelFactory;
import com.zalnerex.launcher.library.usercenter.presenter.IApplicationPresenter;
import com.zalnerex.launcher.library.usercenter.ui.IApplicationView;
import com.zaze.utils.SortUtil;

import java.util.List;

public class ApplicationPresenter extends BasePresenter<IApplicationView> implements IApplicationPresenter {
    @Override
    public void getApplicationList() {
        List<AppInfo> appInfoList = ModelFactory.getAppModel().getAppList();
        // Sorting is skipped for a null or empty list, but the view still receives it, so
        // showApplicationList must cope with null.
        if(appInfoList != null && !appInfoList.isEmpty()){
            SortUtil.sortList(appInfoList , "getProgramType" , "asc");
        }
        mView.showApplicationList(appInfoList);
    }
}
