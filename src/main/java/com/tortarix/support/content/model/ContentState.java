/*
 * Plain holder for one URID's download state flag and its download percentage.
 */
package com.tortarix.support.content.model;

public class ContentState {

    public ContentState(Integer state, Integer percent, String urid) {
        this.state = state;
        this.percent = percent;
        this.urid = urid;
    }

    public Integer state;

    public Integer percent;

    public String urid;
}
