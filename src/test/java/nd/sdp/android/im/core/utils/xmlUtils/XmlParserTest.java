/*
 * Shows how XmlParser.decode maps a message body onto annotated fields. An attribute field reads
 * either a tag's text or a named attribute, with optional URL decoding. An object field builds
 * nested instances from matching child tags. A list field collects every matching tag in order,
 * while a single-object field takes the first.
 */
package nd.sdp.android.im.core.utils.xmlUtils;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlAttribute;
import nd.sdp.android.im.core.utils.xmlUtils.annotation.XmlObject;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

    public static class Img {
        @XmlAttribute(tag = "img", parent = "img", name = "src")
        String src;
        @XmlAttribute(tag = "img", parent = "img", name = "size")
        long size;
    }

    public static class Rich {
        @XmlAttribute(tag = "title", parent = "msg", isUrlEncode = true)
        String title;
        @XmlObject(tag = "img", parent = "msg")
        List<Img> images;
        @XmlObject(tag = "img", parent = "msg")
        Img first;
    }

    @Test
    public void aMessageBodyIsReadIntoItsFields() {
        // The second img has a non-numeric size. The test expects its long field to stay at 0 and
        // the decode to go on without failing.
        String xml = "<msg><title>a%20b</title><img src=\"d1\" size=\"10\"/><img src=\"d2\" size=\"x\"/></msg>";
        Rich rich = XmlParser.decode(Rich.class, xml);
        // a%20b decodes to "a b" because title is marked isUrlEncode.
        assertEquals("a b", rich.title);
        assertEquals(2, rich.images.size());
        assertEquals("d1", rich.images.get(0).src);
        assertEquals(10, rich.images.get(0).size);
        assertEquals(0, rich.images.get(1).size);
        // first and images share the same tag and parent; the single field takes the first match,
        // d1.
        assertEquals("d1", rich.first.src);
    }
}
