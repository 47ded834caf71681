package apis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.milerix.player.models.CategoryModel;
import com.milerix.player.models.LoginModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.StubServers;
import support.TestSupport;

/** A playlist account's login and category load through the provider API, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProviderApiTest {
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        // The playlist's server, without the trailing slash, as the panel gives it.
        api = RetrofitClient.getApiService(TestSupport.startServers().replaceAll("/$", ""));
    }

    @Test
    public void accountLogsInAndLoadsItsLiveCategoriesOnTheMainThread() throws Exception {
        LoginModel user = api.login("demo", "demo").execute().body().getUser_info();
        assertEquals(1, user.getAuth());
        assertEquals("demo", user.getUsername());

        List<List<CategoryModel>> replies = new ArrayList<>();
        api.getLiveCategories("demo", "demo").enqueue(new Callback<List<CategoryModel>>() {
            @Override
            public void onResponse(Call<List<CategoryModel>> call, Response<List<CategoryModel>> response) {
                replies.add(response.body());
            }

            @Override
            public void onFailure(Call<List<CategoryModel>> call, Throwable t) {
                replies.add(null);
            }
        });
        for (int i = 0; i < 250 && replies.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> expected = new ArrayList<>();
        for (JsonElement c : JsonParser.parseString(StubServers.data("provider.json")).getAsJsonObject()
                .getAsJsonArray("live_categories")) {
            expected.add(c.getAsJsonObject().get("category_id").getAsString() + " " + c.getAsJsonObject().get("category_name").getAsString());
        }
        List<String> loaded = new ArrayList<>();
        for (CategoryModel c : replies.get(0)) {
            loaded.add(c.getId() + " " + c.getName());
        }
        assertEquals(expected, loaded);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginModel user = api.login("demo", "not-the-password").execute().body().getUser_info();
        assertEquals(0, user.getAuth());
        assertNull(user.getUsername());
    }
}
