/*
 * Specifies what partialClone copies, using annotations on sample classes. A class marked
 * @Clonable has all its fields copied except those marked @CloneIgnore. A plain container is
 * copied as a new collection holding the same objects. A container marked @CloneObjectsInContainer
 * holds clones instead, and its null entries are dropped. In a class without the class annotation,
 * only fields marked @Clonable are copied. cloneObject is expected to throw
 * CloneNotSupportedException for Item, which does not implement Cloneable.
 */
package nd.sdp.android.im.core.utils.cloneUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import nd.sdp.android.im.core.utils.cloneUtils.annotation.Clonable;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.CloneIgnore;
import nd.sdp.android.im.core.utils.cloneUtils.annotation.CloneObjectsInContainer;

public class ObjectClonerTest {

    @Clonable
    public static class Item {
        String name;
        /**
         * Stays null in clones, which the deep-item check relies on.
         */
        @CloneIgnore
        String cache;
    }

    @Clonable
    public static class Message {
        String text;
        long time;
        /**
         * Unmarked, so the copy gets a new list holding the same Item references.
         */
        List<Item> shared = new ArrayList<>();
        @CloneObjectsInContainer
        List<Item> copied = new ArrayList<>();
        @CloneObjectsInContainer
        Map<String, Item> byKey = new HashMap<>();
    }

    public static class Partial {
        @Clonable
        String kept;
        String dropped;
    }

    @Test
    public void containersAreCopiedAndOnlyMarkedOnesCloneTheirObjects() {
        Message src = new Message();
        src.text = "hi";
        src.time = 7;
        Item item = new Item();
        item.name = "a";
        item.cache = "c";
        src.shared.add(item);
        src.copied.add(item);
        // The same item goes into all three containers, so each container's copy rule can be told
        // apart on one object.
        src.byKey.put("k", item);

        Message copy = ObjectCloner.partialClone(src);

        assertEquals("hi", copy.text);
        assertEquals(7, copy.time);
        assertNotSame(src.shared, copy.shared);
        assertSame(item, copy.shared.get(0));
        Item deep = copy.copied.get(0);
        assertNotSame(item, deep);
        assertEquals("a", deep.name);
        // cache was "c" on the source; null here shows that @CloneIgnore is honoured inside
        // container clones too.
        assertNull(deep.cache);
        assertNotSame(item, copy.byKey.get("k"));
        assertEquals("a", copy.byKey.get("k").name);
    }

    @Test
    public void nullsInContainersThatCloneTheirObjectsAreLeftOut() {
        Message src = new Message();
        Item item = new Item();
        item.name = "a";
        src.copied.add(null);
        src.copied.add(item);
        // A null value is dropped together with its key, so only "k" remains in the copy.
        src.byKey.put("none", null);
        src.byKey.put("k", item);

        Message copy = ObjectCloner.partialClone(src);

        assertEquals(1, copy.copied.size());
        assertEquals("a", copy.copied.get(0).name);
        assertEquals(1, copy.byKey.size());
        assertEquals("a", copy.byKey.get("k").name);
    }

    @Test
    public void withoutClassAnnotationOnlyMarkedFieldsAreCopied() {
        Partial src = new Partial();
        src.kept = "k";
        src.dropped = "d";
        // Partial has no class annotation, so only the @Clonable field kept is carried over.
        Partial copy = ObjectCloner.partialClone(src);
        assertEquals("k", copy.kept);
        assertNull(copy.dropped);
    }

    @Test(expected = CloneNotSupportedException.class)
    public void cloneObjectRefusesWhatIsNotCloneable() throws CloneNotSupportedException {
        // Item carries @Clonable but does not implement Cloneable, so the annotation alone does
        // not satisfy cloneObject.
        ObjectCloner.cloneObject(new Item());
    }
}
