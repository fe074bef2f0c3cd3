package com.ralteto.lqgk.widget.recycleview.universaladapter.recyclerview.support;

/**
 * Describes group headers: header layout, title TextView id, and each item's group title.
 */
public interface SectionSupport<T>{
    /**
     * 获得组头布局Id
     * @return id
     */
    int sectionHeaderLayoutId();
    /**
     * 获取组头包含的TextView id
     * @return id
     */
    int sectionTitleTextViewId();

    /**
     * 获得组头标题
     * @param t
     * @return title
     */
    String getTitle(T t);
}
