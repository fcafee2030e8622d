package com.neusoft.gopayjy.home;

import android.app.Activity;

import com.neusoft.gopayjy.base.net.NCallback;
import com.neusoft.gopayjy.function.pagination.PaginationEntity;
import com.neusoft.gopayjy.home.data.ComEbDynamicEntity;

import retrofit.http.POST;
import retrofit.http.Path;

/**
 * The city's news list. Only a navigation target here: the screen itself is outside this app's
 * scope; HomeActivity uses its net interface for the news on the main tab.
 */
public class SiNewsActivity extends Activity {

    public interface SiNewsNetOperate {

        /** One page (10 items) of the city's news. */
        @POST("/page/v1.0/ebDynamicList/{cityid}/{pageno}.action")
        void getSiNewsList(@Path("cityid") String cityId, @Path("pageno") String pageNo,
                           NCallback<PaginationEntity<ComEbDynamicEntity>> callback);
    }
}
