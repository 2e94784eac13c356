/*
 * Holds a reply code and a student list that starts empty, so reading the list right after
 * construction gives an empty list rather than null.
 */
package com.zalnerex.launcher.common.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to a period change: code 200 done, 409 conflicting with the students in stuList.
 */
public class ControlResponseEntity {
    private int code;
    private List<StuListBean> stuList = new ArrayList<>();

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<StuListBean> getStuList() {
        return stuList;
    }

    /**
     * Stores the given list as is, so passing null replaces the empty default with null.
     */
    public void setStuList(List<StuListBean> stuList) {
        this.stuList = stuList;
    }

    public static class StuListBean {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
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
