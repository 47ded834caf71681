package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** EPG titles come Base64-encoded from the provider; plain titles stay as they are. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void titlesDecodedWhenBase64() {
        assertEquals("Évening News", Utils.formatText("w4l2ZW5pbmcgTmV3cw=="));
        assertEquals("News", Utils.formatText("News"));
        assertEquals("unlimited", DeviceUtils.formatDate(null));
    }
}
