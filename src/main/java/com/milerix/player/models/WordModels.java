/*
 * Holds the display text the panel sends for each label, filled in one pass by Gson, which builds
 * the object through the implicit no-argument constructor and then sets each private field whose
 * name equals a key of the reply. The class has no setters, so after parsing the words change only
 * when a new instance replaces the whole object. A key the reply leaves out keeps the field's
 * initial value: null for every label but no_connection and retry. Reply keys that match no field
 * are skipped by Gson, so extra panel words do not stop parsing.
 */
package com.milerix.player.models;

/**
 * The panel's words for the current language (Gson model): one String per label, named as the
 * panel's JSON keys are (spellings included). no_connection and retry start in English: the
 * no-connection dialog shows them before the panel's first words arrive (a first start with no network).
 */
public class WordModels {
    /**
     * Reply keys are matched to these field names exactly, underscores and case included, not to
     * the getter names: renaming a field stops its key from being read and leaves that label null,
     * while renaming a getter changes nothing in parsing.
     */
    private String account;
    private String add_group;
    private String add_to_favorite;
    private String app_status;
    private String back;
    private String cancel;
    private String catch_up;
    private String change_language;
    private String change_my_group;
    private String channel_added_to_fav;
    private String channel_locked;
    private String channel_locked_default;
    private String channel_removed_from_fav;
    private String channel_unlocked;
    private String clear_all;
    private String clear_channel_header;
    private String clear_movie_header;
    private String clear_series_header;
    /**
     * These two and confirm_password are separate keys read on their own, so a reply carrying one
     * but not the others leaves the others null.
     */
    private String confirm_pass_cant_empty;
    private String confirm_pass_not_matched;
    private String confirm_password;
    private String connect;
    private String delete;
    private String delete_playlist;
    private String device_key;
    private String edit;
    private String enable_subtitles;
    private String expire_date;
    private String favorite;
    private String home;
    private String install_external_player;
    private String live_tv;
    private String mac_address;
    private String movie_is_removed_from_fav;
    private String movies;
    private String net_pass;
    private String new_pass_cant_empty;
    private String new_pass_length;
    private String no;
    /**
     * Starts as English text, so a reply without this key still leaves something readable; a reply
     * that carries the key replaces it with the panel's word.
     */
    private String no_connection = "No connection";
    /**
     * Spelled as its key, and getNo_epg_avaliable keeps the same spelling, so callers must use
     * that name.
     */
    private String no_epg_avaliable;
    private String no_information;
    private String no_subtitle;
    private String ok;
    private String open_website;
    private String parent_control;
    private String parent_pass_cant_empty;
    private String parent_pass_changed;
    private String pass_incorrect;
    private String password;
    private String pay_with_google_pay;
    private String pin_incorrect;
    private String playlist_expire_date;
    private String playlist_protected;
    private String put_pin_code;
    private String remove_favorites;
    private String rename;
    /**
     * Like no_connection, the English value is replaced only when the parsed reply has this key,
     * and every new instance starts from it again.
     */
    private String retry = "Retry";
    private String search;
    private String see_all;
    private String select_all;
    private String select_categories_you_want_to_hide;
    private String series;
    /**
     * The str_ prefix belongs to each key here, and the getters keep it as getStr_ names.
     */
    private String str_confirm;
    private String str_contain_this_name;
    private String str_continue;
    private String str_delete;
    private String str_group_name;
    private String str_more_episodes;
    private String str_my_group;
    private String str_no_lock_channels;
    private String str_yes;
    /**
     * These three keep the subtitel spelling of their keys, and their getters repeat it as
     * getSubtitel_ names.
     */
    private String subtitel_background;
    private String subtitel_color;
    private String subtitel_size;
    private String subtitle;
    private String subtitle_settings;
    private String username;
    private String want_delete_playlist;
    private String want_external_player;
    // The settings screen's words.
    private String settings;
    /**
     * Parsed the same way as the fields above; a reply without these keys leaves each of them
     * null.
     */
    private String time_format;
    private String list_or_grid;
    private String list;
    private String grid;
    private String update_period;
    private String update_on_start;
    private String update_daily;
    private String update_weekly;
    private String live_stream_format;
    private String allow_protocol;
    private String live_order;
    private String player;
    private String player_builtin;
    private String player_external;
    private String hide_live_categories;
    private String hide_movie_categories;
    private String hide_series_categories;
    private String check_update;
    private String update_description;
    private String change_playlist;
    private String add_playlist;
    /**
     * Field order does not matter to Gson: keys are found by name wherever they appear in the
     * reply.
     */
    private String exit;

    /**
     * Each getter returns its field as parsing left it, which may be null for any label without a
     * default; nothing here substitutes a fallback.
     */
    public String getAccount() {
        return account;
    }

    public String getAdd_group() {
        return add_group;
    }

    public String getAdd_to_favorite() {
        return add_to_favorite;
    }

    public String getApp_status() {
        return app_status;
    }

    public String getBack() {
        return back;
    }

    public String getCancel() {
        return cancel;
    }

    public String getCatch_up() {
        return catch_up;
    }

    public String getChange_language() {
        return change_language;
    }

    public String getChange_my_group() {
        return change_my_group;
    }

    public String getChannel_added_to_fav() {
        return channel_added_to_fav;
    }

    public String getChannel_locked() {
        return channel_locked;
    }

    public String getChannel_locked_default() {
        return channel_locked_default;
    }

    public String getChannel_removed_from_fav() {
        return channel_removed_from_fav;
    }

    public String getChannel_unlocked() {
        return channel_unlocked;
    }

    public String getClear_all() {
        return clear_all;
    }

    public String getClear_channel_header() {
        return clear_channel_header;
    }

    public String getClear_movie_header() {
        return clear_movie_header;
    }

    public String getClear_series_header() {
        return clear_series_header;
    }

    public String getConfirm_pass_cant_empty() {
        return confirm_pass_cant_empty;
    }

    public String getConfirm_pass_not_matched() {
        return confirm_pass_not_matched;
    }

    public String getConfirm_password() {
        return confirm_password;
    }

    public String getConnect() {
        return connect;
    }

    public String getDelete() {
        return delete;
    }

    public String getDelete_playlist() {
        return delete_playlist;
    }

    /**
     * Like every getter here, returns a label from the panel's words, not a value of the device
     * itself.
     */
    public String getDevice_key() {
        return device_key;
    }

    public String getEdit() {
        return edit;
    }

    public String getEnable_subtitles() {
        return enable_subtitles;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public String getFavorite() {
        return favorite;
    }

    public String getHome() {
        return home;
    }

    public String getInstall_external_player() {
        return install_external_player;
    }

    public String getLive_tv() {
        return live_tv;
    }

    public String getMac_address() {
        return mac_address;
    }

    public String getMovie_is_removed_from_fav() {
        return movie_is_removed_from_fav;
    }

    public String getMovies() {
        return movies;
    }

    public String getNet_pass() {
        return net_pass;
    }

    public String getNew_pass_cant_empty() {
        return new_pass_cant_empty;
    }

    public String getNew_pass_length() {
        return new_pass_length;
    }

    public String getNo() {
        return no;
    }

    /**
     * Null only if the parsed reply gave this key an explicit JSON null, since the field starts as
     * English text and an absent key keeps it.
     */
    public String getNo_connection() {
        return no_connection;
    }

    /**
     * The getter name keeps the key's spelling; renaming it does not affect parsing.
     */
    public String getNo_epg_avaliable() {
        return no_epg_avaliable;
    }

    public String getNo_information() {
        return no_information;
    }

    public String getNo_subtitle() {
        return no_subtitle;
    }

    public String getOk() {
        return ok;
    }

    public String getOpen_website() {
        return open_website;
    }

    public String getParent_control() {
        return parent_control;
    }

    public String getParent_pass_cant_empty() {
        return parent_pass_cant_empty;
    }

    public String getParent_pass_changed() {
        return parent_pass_changed;
    }

    public String getPass_incorrect() {
        return pass_incorrect;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns the panel's text as it arrived; the class applies no formatting or locale handling
     * to any label.
     */
    public String getPay_with_google_pay() {
        return pay_with_google_pay;
    }

    public String getPin_incorrect() {
        return pin_incorrect;
    }

    public String getPlaylist_expire_date() {
        return playlist_expire_date;
    }

    public String getPlaylist_protected() {
        return playlist_protected;
    }

    public String getPut_pin_code() {
        return put_pin_code;
    }

    public String getRemove_favorites() {
        return remove_favorites;
    }

    public String getRename() {
        return rename;
    }

    /**
     * Same as getNo_connection: gives the English default when the reply had no retry key.
     */
    public String getRetry() {
        return retry;
    }

    public String getSearch() {
        return search;
    }

    public String getSee_all() {
        return see_all;
    }

    public String getSelect_all() {
        return select_all;
    }

    public String getSelect_categories_you_want_to_hide() {
        return select_categories_you_want_to_hide;
    }

    public String getSeries() {
        return series;
    }

    public String getStr_confirm() {
        return str_confirm;
    }

    public String getStr_contain_this_name() {
        return str_contain_this_name;
    }

    public String getStr_continue() {
        return str_continue;
    }

    public String getStr_delete() {
        return str_delete;
    }

    public String getStr_group_name() {
        return str_group_name;
    }

    public String getStr_more_episodes() {
        return str_more_episodes;
    }

    public String getStr_my_group() {
        return str_my_group;
    }

    public String getStr_no_lock_channels() {
        return str_no_lock_channels;
    }

    public String getStr_yes() {
        return str_yes;
    }

    /**
     * The getSubtitel_ getters mirror the field spelling; no getSubtitle_ variant exists for these
     * three.
     */
    public String getSubtitel_background() {
        return subtitel_background;
    }

    public String getSubtitel_color() {
        return subtitel_color;
    }

    public String getSubtitel_size() {
        return subtitel_size;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitle_settings() {
        return subtitle_settings;
    }

    public String getUsername() {
        return username;
    }

    public String getWant_delete_playlist() {
        return want_delete_playlist;
    }

    public String getWant_external_player() {
        return want_external_player;
    }

    /**
     * The settings screen's getters follow; like the rest, they return null until a reply supplies
     * the key.
     */
    public String getSettings() {
        return settings;
    }

    public String getTime_format() {
        return time_format;
    }

    public String getList_or_grid() {
        return list_or_grid;
    }

    public String getList() {
        return list;
    }

    public String getGrid() {
        return grid;
    }

    /**
     * These return only the labels; no update period or choice is stored in this class.
     */
    public String getUpdate_period() {
        return update_period;
    }

    public String getUpdate_on_start() {
        return update_on_start;
    }

    public String getUpdate_daily() {
        return update_daily;
    }

    public String getUpdate_weekly() {
        return update_weekly;
    }

    public String getLive_stream_format() {
        return live_stream_format;
    }

    public String getAllow_protocol() {
        return allow_protocol;
    }

    public String getLive_order() {
        return live_order;
    }

    public String getPlayer() {
        return player;
    }

    public String getPlayer_builtin() {
        return player_builtin;
    }

    public String getPlayer_external() {
        return player_external;
    }

    public String getHide_live_categories() {
        return hide_live_categories;
    }

    public String getHide_movie_categories() {
        return hide_movie_categories;
    }

    public String getHide_series_categories() {
        return hide_series_categories;
    }

    public String getCheck_update() {
        return check_update;
    }

    public String getUpdate_description() {
        return update_description;
    }

    public String getChange_playlist() {
        return change_playlist;
    }

    public String getAdd_playlist() {
        return add_playlist;
    }

    /**
     * Fields are private, so a new label needs both a field named exactly as its key and a getter
     * to read it.
     */
    public String getExit() {
        return exit;
    }
}
