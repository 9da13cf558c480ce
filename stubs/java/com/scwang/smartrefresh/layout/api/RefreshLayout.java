// Stand-in for the SmartRefreshLayout library, which no registry serves: the layout handed to
// OnRefreshListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
