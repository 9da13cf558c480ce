package com.valsavia.stock;

import com.valsavia.stock.db.AppConfigDb;

/**
 * The 课堂 tab: the config's gumen_url.
 */
public class GumenFragment extends WebviewFragment {
    @Override
    protected String getUrl() {
        return AppConfigDb.get().getGumen_url();
    }
}
