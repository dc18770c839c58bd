/*
 * Holds one page of reviews as a total count in text plus the review rows, both exposed through
 * getters only.
 */
package com.belnerel.buss.hbd.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 评价列表：toatal 为评价总数（字符串，直接 setText），list 为本页评价。
 */
public class Comment implements Serializable {
    private String toatal;
    private List<CommentContent> list;

    public String getToatal() {
        return toatal;
    }

    public List<CommentContent> getList() {
        return list;
    }
}
