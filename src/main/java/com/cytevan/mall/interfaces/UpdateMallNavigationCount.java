package com.cytevan.mall.interfaces;

/**
 * A parent holding the mall's bottom bar: shows the cart count on its cart tab and refreshes the
 * message hint of its "my mall" tab.
 */
public interface UpdateMallNavigationCount {
    void updateCartCount(int count);

    void updateMsgCount();
}
