package app.mine.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.network.ApiConverterFactory;
import app.session.UserSession;

import i.c0;
import i.d0;
import i.f0;
import i.j0.e.g_2;
import i.x;
import i.z;

import java.util.List;

import o.e_2;
import o.o_2;
import o.q;

public class MineApiClient {
    public MineApi api;
    public static MineApiClient instance = new MineApiClient();

    public MineApiClient() {

        z.a builder = new z.a();
        // 每个请求附带 Authorization 头
        builder.a(chain -> {
            c0.a requestBuilder = ((g_2) chain).f_4.c();
            requestBuilder.a("Authorization", UserSession.instance.getToken());
            c0 request = requestBuilder.a();
            return ((g_2) chain).a(request);
        });

        z client = new z(builder);

        o_2.b builder_ = new o_2.b();
        builder_.a(client);
        builder_.a("http://203.0.113.10:8085/");
        ApiConverterFactory factory = ApiConverterFactory.create();
        List<e_2.a> factories = builder_.d;
        q.a(factory, "factory == null");
        factories.add(factory);
        o_2 retrofit = builder_.a();

        api = retrofit.a(MineApi.class);
    }

    public o.b<ApiBaseBean<String>> withdrawCommision(String json) {
        d0 body = d0.create(json, x.a("application/json"));
        return api.withdrawCommision(body);
    }

    public o.b<ApiBaseBean> addPosition(String json) {
        d0 body = d0.create(json, x.a("application/json"));
        return api.addPosition(body);
    }

    public o.b<f0> getAuthCode(String telephone) {
        return api.getAuthCode(telephone);
    }

    public o.b<ApiBaseBean<String>> updateNicknameOrIcon(String json) {
        d0 body = d0.create(json, x.a("application/json"));
        return api.updateNicknameOrIcon(body);
    }


}
