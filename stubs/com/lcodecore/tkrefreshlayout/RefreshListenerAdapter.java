// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout): not served by any registry;
// the listener the app subclasses. Both methods do nothing unless overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public RefreshListenerAdapter() {
    }

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
