package app.cookbook.api;

import com.quavevex.racoonkitchen.api.ApiBaseBean;
import com.quavevex.racoonkitchen.module.cookbook.bean.Cookbook;
import com.quavevex.racoonkitchen.module.cookbook.bean.CookbookComment;

import app.manager.UserSession;
import app.network.ApiConverterFactory;

import i.c0;
import i.d0;
import i.j0.e.g_2;
import i.x;
import i.z;

import java.util.List;

import o.b;
import o.e_2;
import o.o_2;
import o.q;

public class CookbookRepository {
    public static CookbookRepository INSTANCE = new CookbookRepository();

    public CookbookService service;

    public CookbookRepository() {
        z.a builder = new z.a();
        // adds the user's token to every request
        builder.a(chain -> {
            c0.a requestBuilder = ((g_2) chain).f_4.c();
            requestBuilder.a("Authorization", UserSession.INSTANCE.getToken());
            c0 request = requestBuilder.a();
            return ((g_2) chain).a(request);
        });

        z client = new z(builder);
        o_2.b retrofitBuilder = new o_2.b();
        retrofitBuilder.a(client);

        retrofitBuilder.a("http://203.0.113.10:8085/");
        ApiConverterFactory factory = ApiConverterFactory.create();
        List<e_2.a> converterFactories = retrofitBuilder.d;
        q.a(factory, "factory == null");
        converterFactories.add(factory);
        o_2 retrofit = retrofitBuilder.a();
        service = retrofit.a(CookbookService.class);
    }

    public b<ApiBaseBean<Cookbook>> getCookbook(final int id) {
        return service.showDish(id);
    }

    public b<ApiBaseBean<String>> cancelCollect(String json) {

        d0 requestBody = d0.create(json, x.a("application/json"));
        return service.cancelCollectDish(requestBody);
    }

    public b<ApiBaseBean<Boolean>> isCollected(int dishId) {
        String userId = UserSession.INSTANCE.getUserId();
        return service.getUserCollect(userId, dishId);
    }

    public b<ApiBaseBean<Integer>> getLikeStatus(int dishId) {
        String userId = UserSession.INSTANCE.getUserId();
        return service.getUserLikes(userId, dishId);
    }

    /**
     * 添加评论接口
     */
    public b<ApiBaseBean<Integer>> postNewsComment(long dishId, String commentText) {
        String userId = UserSession.INSTANCE.getUserId();
        return service.postNewsReview(userId, dishId, commentText);
    }

    public b<ApiBaseBean<List<Cookbook>>> getUserCookbooks(int offset, int limit) {
        String userId = UserSession.INSTANCE.getUserId();
        return service.findDishesByUser(Integer.parseInt(userId), offset, limit);
    }

    /**
     * 添加菜谱评论
     */
    public b<ApiBaseBean<Integer>> postDishComment(int dishId, String commentText) {
        String userId = UserSession.INSTANCE.getUserId();
        return service.postDishReview(userId, dishId, commentText);
    }

    public b<ApiBaseBean<List<CookbookComment>>> getDishComments(int dishId
            , int startPage, int pageSize) {
        return service.findDishComments(dishId, startPage, pageSize);
    }

    public b addDishname(String json) {
        d0 requestBody = d0.create(json, x.a("application/json"));

        return service.addDishname(requestBody);
    }
}
