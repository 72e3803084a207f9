package com.tortarix.app.buz.catalog.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tortarix.app.buz.catalog.api.AppCatalogApi;
import com.tortarix.app.buz.catalog.api.NodeApi;
import com.tortarix.app.buz.dashboard.api.DashboardApi;
import com.tortarix.app.buz.dashboard.model.Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The catalog and dashboard models as the app's Retrofit reads them from the server's JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogModelsTest {

    /** A Retrofit like the app's main one, whose every request is answered with body. */
    static Retrofit answering(final String body) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build()).build();
        return new Retrofit.Builder().baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client).build();
    }

    @Test
    public void rootNodesOfTheHomeGrid() {
        List<Node> nodes = answering("[{\"id\":3,\"type\":\"AppCatalog::Folder\",\"label\":\"门店\",\"icon\":\"store\","
                + "\"url\":\"/app_catalog/nodes/folder/children.html\",\"code\":\"shops\"},"
                + "{\"type\":\"AppCatalog::Shortcut\",\"label\":\"报表\",\"icon\":\"poll\",\"url\":\"/webapps/report\"}]")
                .create(AppCatalogApi.class).loadRootNode().toBlocking().single();

        assertEquals(2, nodes.size());
        assertEquals(Integer.valueOf(3), nodes.get(0).getId());
        assertEquals(Node.NODE_TYPE_FOLODER, nodes.get(0).getType());
        assertEquals("门店", nodes.get(0).getLabel());
        assertEquals("store", nodes.get(0).getIcon());
        assertEquals("shops", nodes.get(0).getCode());
        assertNull(nodes.get(1).getId());
        assertEquals("/webapps/report", nodes.get(1).getUrl());
    }

    @Test
    public void oldCatalogEntryOpensItsPathWithItsParams() {
        CatalogNodeHttpResp resp = answering("{\"titles\":[\"\",\"用户: 张三\"],\"datas\":[{\"name\":\"巡店\",\"url\":\"/webapps/patrol\","
                + "\"image\":\"content://7\",\"params\":{\"node_type\":\"folder\",\"id\":12}}]}")
                .create(NodeApi.class).loadAppData().toBlocking().single();

        CatalogNode node = resp.getNodes().get(0);
        assertEquals("巡店", node.getName());
        assertEquals("content://7", node.getImage());
        assertEquals("/webapps/patrol?node_type=folder&id=12", node.getParams().appendToPath(node.getUrl()));
    }

    @Test
    public void dashboardPagesWithTheirItemsAndUploadTime() {
        List<Dashboard> dashboards = answering("[{\"name\":\"今日\",\"last_updated_at\":1700000000000,"
                + "\"items\":[{\"name\":\"销售额\",\"value\":123456,\"unit\":\"元\",\"is_realtime\":true}]},"
                + "{\"name\":\"本月\",\"items\":[]}]")
                .create(DashboardApi.class).loadDashboards().toBlocking().single();

        assertEquals("今日", dashboards.get(0).getName());
        assertEquals(1700000000000L, dashboards.get(0).getLastUpdatedAt().getTime());
        assertEquals("销售额", dashboards.get(0).getDashboardItems().get(0).getName());
        assertEquals(Boolean.TRUE, dashboards.get(0).getDashboardItems().get(0).getRealTime());
        // a page with no upload time shows no time, rather than failing
        assertNull(dashboards.get(1).getLastUpdatedAt());
    }
}
