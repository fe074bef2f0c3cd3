// Stand-in for the tab-bar library's click listener used by ui/main/MainActivity.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
