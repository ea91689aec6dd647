/*
 * Holds the list of EVideo items that the video list request returns.
 */
package cn.belrivel.evideo.entity;

import java.util.List;

public class EVideoList {

    private List<EVideo> list;

    public List<EVideo> getList() {
        return list;
    }

    public void setList(List<EVideo> list) {
        this.list = list;
    }

}
