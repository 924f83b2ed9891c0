/*
 * Holds one carousel image with its click target and an int sort index. Instances compare by that
 * index.
 */
package com.syveno.animaldetection.infrastructure.dto.company;

import java.io.Serializable;

/**
 * 轮播图, shown in the order of orderIndex.
 */
public class Appsowmap implements Comparable<Appsowmap>, Serializable {

    public String imageUrl;
    public String clickUrl;
    public int orderIndex;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    @Override
    public int compareTo(Appsowmap another) {
        // Subtracts the two indexes. For example, orderIndex 2 against 5 gives -3, so 2 sorts
        // first, and equal indexes give 0. A null argument throws NullPointerException.
        return orderIndex - another.orderIndex;
    }

}
