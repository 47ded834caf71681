package apis;

import com.milerix.player.models.CatchUpEpgResponse;

import retrofit2.Call;

/**
 * The IPTV provider's EPG requests: a channel's short EPG and its catch-up table.
 */
public interface ApiService {
    Call<CatchUpEpgResponse> getShortEpg(String username, String password, String streamId);

    Call<CatchUpEpgResponse> getCatchUp(String username, String password, String streamId);
}
