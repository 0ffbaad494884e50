package app.garnenex.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.garnenex.bean.NearByUser;

import app.network.ApiConverterFactory;
import app.user.UserSession;

import i.c0;
import i.j0.e.g_2;
import i.w;
import i.z;

import java.util.List;

import o.b;
import o.e_2;
import o.o_2;
import o.q;

public class GarnenexRepository {

    public static GarnenexRepository instance = new GarnenexRepository();
    public GarnenexService service;

    public GarnenexRepository() {
        z.a builder = new z.a();
        // Attach the user's token to every request
        builder.a((w) chain -> {
            c0.a requestBuilder = ((g_2) chain).f_4.c();
            requestBuilder.a("Authorization", UserSession.session.getToken());
            c0 request = requestBuilder.a();
            return ((g_2) chain).a(request);
        });
        z client = new z(builder);

        o_2.b builder1 = new o_2.b();
        builder1.a(client);
        builder1.a("http://203.0.113.10:8085/");
        ApiConverterFactory converterFactory = ApiConverterFactory.create();
        List<e_2.a> converterFactories = builder1.d;
        q.a(converterFactory, "factory == null");
        converterFactories.add(converterFactory);
        o_2 restAdapter = builder1.a();
        service = restAdapter.a(GarnenexService.class);
    }

    public b<ApiBaseBean> addShare(String pic, String video, String commentText, String address, double lat, double lng) {
        String userId = UserSession.session.getUserId();
        return service.addShare(userId, pic, video, commentText, address, lat, lng);
    }


    public b<ApiBaseBean<Integer>> commentOnShare(int shareId, String commentText) {
        int userId = Integer.parseInt(UserSession.session.getUserId());
        return service.reviewShare(userId, shareId, commentText);
    }

    public b<ApiBaseBean<Integer>> praiseShare(int shareId) {
        String userId = UserSession.session.getUserId();
        return service.praiseShare(userId, shareId);
    }

    public b<ApiBaseBean<List<NearByUser>>> getNearbyUsers() {
        return service.getNearbyUsers();
    }

    public b<ApiBaseBean<String>> focusUser(long userId) {
        return service.focusUser(userId);
    }

    public b<ApiBaseBean<String>> cancelFocus(long userId) {
        return service.cancelFocus(userId);
    }
}
