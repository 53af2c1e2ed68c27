/*
 * Callback for scroll position changes reported by an ObservableScrollView.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

public interface MyScrollViewScrollListener {   
    void onScrollChanged(ObservableScrollView sv, int x, int y, int oldx, int oldy);   
    
}
