// Stand-in for the tab-bar library's tab entry (bean/TabEntity implements it): a title and two icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
