package app.utils;

import static org.junit.Assert.assertEquals;

import helper.ChannelRepository;

import java.util.List;

import org.junit.Test;

/** The Xtream stream URL forms and the order of the sort options. */
public class AppHelperTest {

    @Test
    public void streamUrlForms() {
        assertEquals("http://h:80/movie/u/p/7.mkv", AppHelper.buildStreamUrl("http://h:80/", "u", "p", "7", "mkv"));
        assertEquals("http://h:80/live/u/p/9.m3u8", AppHelper.getLiveStreamUrl("http://h:80", "u", "p", "9", "m3u8"));
        assertEquals("http://h:80/u/p/9", AppHelper.getLiveStreamUrl("http://h:80/", "u", "p", "9", ""));
    }

    @Test
    public void sortOptionIndexIsTheRepositorySortOrder() {
        List<String> options = AppHelper.getSortOptions(null);
        assertEquals(4, options.size());
        assertEquals("Default", options.get(ChannelRepository.SORT_DEFAULT));
        assertEquals("Recently added", options.get(ChannelRepository.SORT_ADDED));
        assertEquals("A-Z", options.get(ChannelRepository.SORT_NAME));
        assertEquals("Z-A", options.get(ChannelRepository.SORT_NAME_DESC));
    }
}
