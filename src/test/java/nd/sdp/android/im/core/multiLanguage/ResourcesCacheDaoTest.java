/*
 * Exercises the per-language cache of message templates and text resources for a signed-in user.
 * The first test saves templates, one built from a server-style result map and one tagged with
 * another language. It reads them back through fresh DAO instances, which shows that storage
 * outlives the instance and that each template is filed under its own language tag, not the DAO's.
 * It then stores resources in two languages, switches a DAO with reset and looks up several keys.
 * The second test overwrites a template and expects the new text at once.
 */
package nd.sdp.android.im.core.multiLanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.CloudStoreRule;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.IMLogin;
import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplateResult;

@RunWith(RobolectricTestRunner.class)
public class ResourcesCacheDaoTest {
    @Rule
    public CloudStoreRule cloud = new CloudStoreRule();

    @After
    public void tearDown() {
        UCManager.getInstance().logout();
    }

    @Test
    public void templatesOfEachLanguageAreKeptAndReadBack() {
        IMLogin.signIn("2001");
        LanguageTemplateResult result = new LanguageTemplateResult();
        result.setItems(Arrays.asList(Collections.singletonMap("recall", "%s recalled a message")));
        ResourcesCacheDao en = new ResourcesCacheDao("en");
        // parseLanguageTemplate("en") tags the single map entry with "en", so an en DAO reads back
        // "recall".
        en.saveLanguageTemplate(result.parseLanguageTemplate("en"));
        // This template is saved through the en DAO but tagged zh-CN. The zh-CN lookup below finds
        // it, and the English text is not overwritten.
        en.saveLanguageTemplate(Arrays.asList(new LanguageTemplate("recall", "%s撤回了一条消息", "zh-CN")));

        assertEquals("%s recalled a message", new ResourcesCacheDao("en").getLanguageTemplate("recall"));
        ResourcesCacheDao zh = new ResourcesCacheDao("zh-CN");
        assertEquals("%s撤回了一条消息", zh.getLanguageTemplate("recall"));
        assertNull(zh.getLanguageTemplate("burn"));

        en.saveLanguageResources(Arrays.asList(new LanguageResourceInfo("en", "hello", "Hello"),
                new LanguageResourceInfo("zh-CN", "hello", "你好")));
        // reset("en") points the zh-CN DAO at English, so "hello" resolves to "Hello" and not
        // "你好".
        zh.reset("en");
        // The keys are one that exists, one empty and one missing. Only "hello" has a value, yet
        // the size check expects two entries, so one of the other two keys still takes up an
        // entry.
        Map<String, String> res = zh.getLanguageResources(new String[]{"hello", "", "bye"});
        assertEquals("Hello", res.get("hello"));
        assertNull(res.get("bye"));
        assertEquals(2, res.size());
    }

    @Test
    public void anUpdatedTemplateIsReadBackAtOnceInItsLanguageOnly() {
        IMLogin.signIn("2001");
        ResourcesCacheDao en = new ResourcesCacheDao("en");
        en.saveLanguageTemplate(Arrays.asList(new LanguageTemplate("recall", "%s recalled a message", "en")));
        assertEquals("%s recalled a message", en.getLanguageTemplate("recall"));

        // The update carries both languages at once. The en DAO sees the new English text, and the
        // zh-CN text is stored next to it, not in its place.
        en.saveLanguageTemplate(Arrays.asList(new LanguageTemplate("recall", "%s withdrew a message", "en"),
                new LanguageTemplate("recall", "%s撤回了一条消息", "zh-CN")));
        assertEquals("%s withdrew a message", en.getLanguageTemplate("recall"));
        assertEquals("%s撤回了一条消息", new ResourcesCacheDao("zh-CN").getLanguageTemplate("recall"));
    }
}
