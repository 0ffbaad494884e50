/*
 * Builds a minimal cookbook as a fastjson object, with a one-entry material list and a one-step
 * method, each held as a JSON array string. It posts the cookbook synchronously through
 * CookbookRepository and reads the new id from the reply's data.
 */
package app.cookbook;

import com.alibaba.fastjson.JSONObject;
import com.quavevex.racoonkitchen.api.ApiBaseBean;

import app.cookbook.api.CookbookRepository;

/** Test helper of the recipe tests: a cookbook published through the app's client. */
public final class RecipeTests {
    /** Publishes a cookbook named name as the logged-in user; returns its id. */
    public static int addCookbook(String name) throws Exception {
        JSONObject cookbook = new JSONObject();
        cookbook.put("dishname", name);
        cookbook.put("material", "[{\"foodStaff\":\"盐\",\"foodCount\":\"1克\"}]");
        cookbook.put("method", "[{\"step\":\"步骤1\",\"desc\":\"拌匀\"}]");
        ApiBaseBean reply = (ApiBaseBean) CookbookRepository.INSTANCE.addDishname(cookbook.toJSONString()).execute().body();
        // data is read as a Number, so any numeric type the parser returns is accepted; a reply
        // without data ends in a NullPointerException.
        return ((Number) reply.data).intValue();
    }

    private RecipeTests() {
    }
}
