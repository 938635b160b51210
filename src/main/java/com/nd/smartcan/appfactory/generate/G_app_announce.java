/*
 * Builds and returns a fixed, two-level description of components as nested Java maps and lists.
 * The root map gets a "native" list of 126 entry maps and a "local-h5" list of 3 entry maps. Every
 * entry holds a nested "component" map with "namespace" and "name". Native entries also carry
 * "android", "ios" and/or "type" strings; local-h5 entries carry "host" and "version". A local
 * Stack acts as a cursor: the container being filled is always on top, each child is attached to
 * its parent before it is pushed, and each push is matched by a pop. Nothing is kept between
 * calls, so every call builds new, mutable objects.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements the map-producer contract with one producer method and no fields. Instances hold no
 * state, so one instance can be reused, and separate instances give equal trees.
 */
public class G_app_announce  implements IJsonMapCreator {
    /**
     * Boolean.FALSE is a field read, not a constant expression, so the if is an ordinary runtime
     * test. Auto-unboxing gives false, the println is skipped, and building an instance has no
     * visible side effect.
     */
    public G_app_announce() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the root map. Each call allocates a fresh tree: 1 root, 2 top-level lists, 129 entry
     * maps and 129 component maps. The result is mutable and shared with no later call. The
     * unchecked annotation covers the casts from Object that follow every peek and pop. These
     * casts are checked only against the raw Map or ArrayList type. If the push/pop pairing
     * drifts, the first wrong cast throws ClassCastException. Popping too far makes peek or pop
     * throw EmptyStackException.
     */
    @Override
    @SuppressWarnings(("unchecked"))
    public Map<String, Object> createMap() {
        // The stack is the only working state. Its top is always the container that the next put
        // or add writes into. It is local, so concurrent calls on one instance do not share it.
        Stack<Object> stack = new Stack<Object>();
        // An initial capacity of 2 matches the two keys the root ends up with, "native" and
        // "local-h5". LinkedHashMap keeps insertion order, so iterating the root gives "native"
        // first.
        Map<String, Object> root = new LinkedHashMap<String, Object>(2);
        // Depth is 1 here. The root stays at the bottom for the whole method and is what the final
        // peek returns.
        stack.push(root);

        // Takes the parent (the root) before pushing the child. After the push, peek would return
        // the child instead.
        Map<String, Object> __mapTmp_1 = (Map<String, Object>) stack.peek();
        // An initial capacity of 126 equals the number of entry blocks below, so adds into this
        // list need no regrowth. It is only a hint, though, and does not cap the size.
        stack.push(new ArrayList<Object>(126));
        // The list is stored into the root before any entry exists. The root holds a reference,
        // not a copy, so every later add through the stack shows up under "native". Depth is now
        // 2, with the list on top.
        __mapTmp_1.put("native", stack.peek());
        {
            // Entry 0 of the native list. Trace: depth 2 with the list on top; pushing the entry
            // makes 3; pushing its component makes 4; the first pop returns to 3 and the second to
            // 2. Because the block ends at depth 2 with the list on top, the next block's cast at
            // its first line succeeds. The braces only scope the temporaries, which are numbered
            // uniquely anyway.
            ArrayList<Object> __list_2 = (ArrayList<Object>) stack.peek();
            // The entry map's capacity of 3 matches its final keys: "component", "android" and
            // "ios".
            stack.push(new LinkedHashMap<String, Object>(3));
            // The entry is appended before it is filled. Appending at the end keeps list order
            // equal to block order, so this entry stays at index 0.
            __list_2.add(stack.peek());

            Map<String, Object> __mapTmp_3 = (Map<String, Object>) stack.peek();
            // The component map always gets capacity 2, for its two keys "namespace" and "name".
            stack.push(new LinkedHashMap<String, Object>(2));
            // "component" is put into the entry first, while the map is still empty. So it is the
            // first key in the entry's iteration order, and the namespace and name written next
            // are visible through this reference.
            __mapTmp_3.put("component", stack.peek());

            Map<String, Object> __mapTmp_4 = (Map<String, Object>) stack.peek();
            __mapTmp_4.put("namespace", "com.nd.social");
            __mapTmp_4.put("name", "backpack");
            // The popped object is the component map just filled, so reassigning the variable
            // changes nothing it points to. The pop drops the depth back to 3, so the entry is on
            // top again.
            __mapTmp_4 = (Map<String, Object>) stack.pop();

            // With the component popped, peek returns the entry itself. The platform strings go
            // onto the entry after "component", giving the order component, android, ios.
            Map<String, Object> __mapTmp_5 = (Map<String, Object>) stack.peek();
            __mapTmp_5.put("android", "com.nd.android.backpacksystem.activity.BackpackComponent");
            __mapTmp_5.put("ios", "BackpackComponent");
            // This second pop closes the entry and returns the depth to 2. Without it, the next
            // block's cast of peek to ArrayList would hit this entry map and throw
            // ClassCastException.
            __mapTmp_5 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 1. It has the same three keys as entry 0, but one of them holds an empty
            // string, shown below.
            ArrayList<Object> __list_6 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_6.add(stack.peek());

            Map<String, Object> __mapTmp_7 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_7.put("component", stack.peek());

            Map<String, Object> __mapTmp_8 = (Map<String, Object>) stack.peek();
            __mapTmp_8.put("namespace", "com.nd.sdp.component");
            __mapTmp_8.put("name", "qc-block-component");
            __mapTmp_8 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_9 = (Map<String, Object>) stack.peek();
            // The key "android" is present with an empty value. So containsKey("android") is true
            // and get returns "" rather than null, unlike entries further down that never put this
            // key.
            __mapTmp_9.put("android", "");
            __mapTmp_9.put("ios", "QCBlockComponent");
            __mapTmp_9 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 2 has no "ios" key. Its three keys are component, android and type, in that
            // order, and the capacity of 3 still matches the count.
            ArrayList<Object> __list_10 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_10.add(stack.peek());

            Map<String, Object> __mapTmp_11 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_11.put("component", stack.peek());

            Map<String, Object> __mapTmp_12 = (Map<String, Object>) stack.peek();
            __mapTmp_12.put("namespace", "com.nd.sdp.android.org.server.adapter");
            __mapTmp_12.put("name", "orgserveradapter");
            __mapTmp_12 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_13 = (Map<String, Object>) stack.peek();
            __mapTmp_13.put("android", "com.nd.sdp.cq.commonres.UserAdapterComponent");
            // "type" goes in last, so in this entry it follows "android" directly. A lookup of
            // "ios" on this entry returns null because the key was never put.
            __mapTmp_13.put("type", "library");
            __mapTmp_13 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 3 is the first entry with four keys: component, android, ios and type. The
            // entry map is therefore created with capacity 4 instead of 3.
            ArrayList<Object> __list_14 = (ArrayList<Object>) stack.peek();
            // Capacity 4 here versus 3 in most blocks tracks the number of keys each entry
            // receives. A mismatch would only affect sizing, not the content.
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_14.add(stack.peek());

            Map<String, Object> __mapTmp_15 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_15.put("component", stack.peek());

            Map<String, Object> __mapTmp_16 = (Map<String, Object>) stack.peek();
            __mapTmp_16.put("namespace", "com.nd.sdp.component");
            __mapTmp_16.put("name", "ui-richeditor");
            __mapTmp_16 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_17 = (Map<String, Object>) stack.peek();
            __mapTmp_17.put("android", "com.nd.richeditor.RichEditorComponent");
            __mapTmp_17.put("ios", "MUIRichEditorComponent");
            // A "type" value of "library" is added after both platform strings. This is the fourth
            // and last key in this entry's order.
            __mapTmp_17.put("type", "library");
            __mapTmp_17 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 4, with the standard three-key layout. The stack depth rises to 4 while the
            // component is filled and is back to 2 when the block ends.
            ArrayList<Object> __list_18 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_18.add(stack.peek());

            Map<String, Object> __mapTmp_19 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_19.put("component", stack.peek());

            Map<String, Object> __mapTmp_20 = (Map<String, Object>) stack.peek();
            __mapTmp_20.put("namespace", "com.nd.sdp.component");
            __mapTmp_20.put("name", "lecture-management2");
            __mapTmp_20 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_21 = (Map<String, Object>) stack.peek();
            __mapTmp_21.put("android", "nd.sdp.elearning.lecture.LectureComponent");
            __mapTmp_21.put("ios", "LectureComponent");
            __mapTmp_21 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 5, three keys. Its component is filled at depth 4, then popped before the
            // platform strings are written to the entry.
            ArrayList<Object> __list_22 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_22.add(stack.peek());

            Map<String, Object> __mapTmp_23 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_23.put("component", stack.peek());

            Map<String, Object> __mapTmp_24 = (Map<String, Object>) stack.peek();
            // Namespace and name are put in that order, so every component map iterates as
            // namespace then name, across all entries.
            __mapTmp_24.put("namespace", "com.nd.pbl");
            __mapTmp_24.put("name", "pblrankinglist");
            __mapTmp_24 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_25 = (Map<String, Object>) stack.peek();
            __mapTmp_25.put("android", "com.nd.sdp.android.ranking.RankingComponent");
            __mapTmp_25.put("ios", "PBL_RankingList");
            __mapTmp_25 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 6, with the standard component, android and ios keys and capacity 3.
            ArrayList<Object> __list_26 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_26.add(stack.peek());

            Map<String, Object> __mapTmp_27 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_27.put("component", stack.peek());

            Map<String, Object> __mapTmp_28 = (Map<String, Object>) stack.peek();
            __mapTmp_28.put("namespace", "com.nd.sdp.component.elsearch");
            __mapTmp_28.put("name", "ele-search");
            // After this pop the top is entry 6 again. If a block left out this pop, its android
            // and ios would go into the component map instead of the entry.
            __mapTmp_28 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_29 = (Map<String, Object>) stack.peek();
            __mapTmp_29.put("android", "com.nd.hy.ele.android.search.EleSearchComponent");
            __mapTmp_29.put("ios", "ElearningSearchComponent");
            __mapTmp_29 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 7 keeps three keys, but its "android" value is an empty string, put
            // explicitly.
            ArrayList<Object> __list_30 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_30.add(stack.peek());

            Map<String, Object> __mapTmp_31 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_31.put("component", stack.peek());

            Map<String, Object> __mapTmp_32 = (Map<String, Object>) stack.peek();
            __mapTmp_32.put("namespace", "com.nd.sdp.component");
            __mapTmp_32.put("name", "networkmonitorservercomponent");
            __mapTmp_32 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_33 = (Map<String, Object>) stack.peek();
            // An explicit empty value keeps the entry at three keys, so the capacity of 3 still
            // matches exactly. Skipping the put would leave a two-key entry.
            __mapTmp_33.put("android", "");
            __mapTmp_33.put("ios", "NetworkMonitorServiceComponent");
            __mapTmp_33 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 8 has component, android and type but no "ios". It is another three-key entry
            // with capacity 3.
            ArrayList<Object> __list_34 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_34.add(stack.peek());

            Map<String, Object> __mapTmp_35 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_35.put("component", stack.peek());

            Map<String, Object> __mapTmp_36 = (Map<String, Object>) stack.peek();
            __mapTmp_36.put("namespace", "com.nd.social");
            __mapTmp_36.put("name", "backpack-sdk");
            __mapTmp_36 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_37 = (Map<String, Object>) stack.peek();
            __mapTmp_37.put("android", "com.nd.android.backpacksystem.sdk.BackpackSdkComponent");
            // Here "type" sits in the third position because no ios key comes before it.
            __mapTmp_37.put("type", "library");
            __mapTmp_37 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 9, with three keys in the usual order.
            ArrayList<Object> __list_38 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_38.add(stack.peek());

            Map<String, Object> __mapTmp_39 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_39.put("component", stack.peek());

            Map<String, Object> __mapTmp_40 = (Map<String, Object>) stack.peek();
            // The namespace and name strings are stored as given. The code does no check, trimming
            // or de-duplication on them.
            __mapTmp_40.put("namespace", "com.nd.hy.android.video");
            __mapTmp_40.put("name", "video");
            __mapTmp_40 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_41 = (Map<String, Object>) stack.peek();
            __mapTmp_41.put("android", "com.nd.hy.android.video.player.VideoPlayerComponent");
            __mapTmp_41.put("ios", "ElearnVideoComponent");
            __mapTmp_41 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 10 is the first two-key entry: component and ios only. Its map is created with
            // capacity 2 to match.
            ArrayList<Object> __list_42 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __list_42.add(stack.peek());

            Map<String, Object> __mapTmp_43 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_43.put("component", stack.peek());

            Map<String, Object> __mapTmp_44 = (Map<String, Object>) stack.peek();
            __mapTmp_44.put("namespace", "com.nd.sdp.component");
            __mapTmp_44.put("name", "neworganizationcomponent");
            __mapTmp_44 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_45 = (Map<String, Object>) stack.peek();
            // Only "ios" is put on this entry, so get("android") and get("type") both return null
            // for it.
            __mapTmp_45.put("ios", "OrgTreeForORGSDK");
            __mapTmp_45 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 11, standard three-key layout. Depth goes 2, 3, 4, 3, 2 through the block.
            ArrayList<Object> __list_46 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_46.add(stack.peek());

            Map<String, Object> __mapTmp_47 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_47.put("component", stack.peek());

            Map<String, Object> __mapTmp_48 = (Map<String, Object>) stack.peek();
            __mapTmp_48.put("namespace", "com.nd.sdp.component.cloudatlas");
            __mapTmp_48.put("name", "cloud-atlas-component-bussiness");
            __mapTmp_48 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_49 = (Map<String, Object>) stack.peek();
            // Both platform strings go onto the entry map, not the component, because the
            // component was popped just above.
            __mapTmp_49.put("android", "com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
            __mapTmp_49.put("ios", "CloudAltasComponent");
            __mapTmp_49 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 12, three keys. The list now has 13 elements after this block's add.
            ArrayList<Object> __list_50 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_50.add(stack.peek());

            Map<String, Object> __mapTmp_51 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_51.put("component", stack.peek());

            Map<String, Object> __mapTmp_52 = (Map<String, Object>) stack.peek();
            // The namespace value here is the same as entries 0 and 8. Namespaces repeat freely
            // across entries; only the name tells entries apart within a namespace.
            __mapTmp_52.put("namespace", "com.nd.social");
            __mapTmp_52.put("name", "im");
            __mapTmp_52 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_53 = (Map<String, Object>) stack.peek();
            __mapTmp_53.put("android", "com.nd.module_im.appFactoryComponent.IMComponent");
            __mapTmp_53.put("ios", "IMSComponent");
            __mapTmp_53 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 13 has four keys, including type, and is created with capacity 4.
            ArrayList<Object> __list_54 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_54.add(stack.peek());

            Map<String, Object> __mapTmp_55 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_55.put("component", stack.peek());

            Map<String, Object> __mapTmp_56 = (Map<String, Object>) stack.peek();
            __mapTmp_56.put("namespace", "com.nd.sdp.sensitivewordfilter");
            __mapTmp_56.put("name", "sensitivewordfilter");
            __mapTmp_56 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_57 = (Map<String, Object>) stack.peek();
            __mapTmp_57.put("android", "com.nd.android.censorsdk.CensorComponent");
            __mapTmp_57.put("ios", "SensitiveWordComponent");
            // "type" is the last of four keys, after both platform strings.
            __mapTmp_57.put("type", "library");
            __mapTmp_57 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 14, with three keys: component, android and ios.
            ArrayList<Object> __list_58 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_58.add(stack.peek());

            Map<String, Object> __mapTmp_59 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_59.put("component", stack.peek());

            Map<String, Object> __mapTmp_60 = (Map<String, Object>) stack.peek();
            __mapTmp_60.put("namespace", "com.nd.sdp.component");
            __mapTmp_60.put("name", "ele-fullscreen-video");
            // This pop returns to the entry. The following peek must be the entry map, or the cast
            // on the next line would fail.
            __mapTmp_60 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_61 = (Map<String, Object>) stack.peek();
            __mapTmp_61.put("android", "com.nd.sdp.android.efv.EFullscreenVideoComponent");
            __mapTmp_61.put("ios", "ElearningFullscreenVideoComponent");
            __mapTmp_61 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 15, standard three-key layout.
            ArrayList<Object> __list_62 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_62.add(stack.peek());

            Map<String, Object> __mapTmp_63 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_63.put("component", stack.peek());

            Map<String, Object> __mapTmp_64 = (Map<String, Object>) stack.peek();
            __mapTmp_64.put("namespace", "com.nd.sdp.component");
            __mapTmp_64.put("name", "im-orgtree-plugin");
            // Reassigning the popped value to the same variable leaves it unchanged. The variable
            // is not read after this, and the pop's real effect is on stack depth.
            __mapTmp_64 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_65 = (Map<String, Object>) stack.peek();
            __mapTmp_65.put("android", "com.nd.sdp.uc.OrgTreeComponent");
            __mapTmp_65.put("ios", "OrgTreeComponent");
            __mapTmp_65 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 16, three keys. After its add the native list holds 17 maps.
            ArrayList<Object> __list_66 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_66.add(stack.peek());

            Map<String, Object> __mapTmp_67 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_67.put("component", stack.peek());

            Map<String, Object> __mapTmp_68 = (Map<String, Object>) stack.peek();
            __mapTmp_68.put("namespace", "com.nd.sdp.component");
            // The name is the second and last key of this component map.
            __mapTmp_68.put("name", "payment");
            __mapTmp_68 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_69 = (Map<String, Object>) stack.peek();
            __mapTmp_69.put("android", "com.nd.sdp.android.ndpayment.NdPaymentComponent");
            __mapTmp_69.put("ios", "NDPaymentComponent");
            __mapTmp_69 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 17, three keys: component, android and ios.
            ArrayList<Object> __list_70 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_70.add(stack.peek());

            Map<String, Object> __mapTmp_71 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_71.put("component", stack.peek());

            Map<String, Object> __mapTmp_72 = (Map<String, Object>) stack.peek();
            __mapTmp_72.put("namespace", "com.nd.sdp.component");
            __mapTmp_72.put("name", "wallet");
            __mapTmp_72 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_73 = (Map<String, Object>) stack.peek();
            __mapTmp_73.put("android", "com.nd.sdp.star.wallet.base.WalletComponent");
            // The ios string is the third key and last put before the entry is closed.
            __mapTmp_73.put("ios", "WalletComponent");
            __mapTmp_73 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 18 is a two-key entry (component, ios) and is created with capacity 2.
            ArrayList<Object> __list_74 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __list_74.add(stack.peek());

            Map<String, Object> __mapTmp_75 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_75.put("component", stack.peek());

            Map<String, Object> __mapTmp_76 = (Map<String, Object>) stack.peek();
            __mapTmp_76.put("namespace", "com.nd.sdp.component");
            __mapTmp_76.put("name", "iappay");
            __mapTmp_76 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_77 = (Map<String, Object>) stack.peek();
            // This is the only platform key on entry 18. A reader expecting "android" gets null
            // here.
            __mapTmp_77.put("ios", "MUPApplePayKit");
            __mapTmp_77 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 19 has three keys, and its "android" is explicitly empty.
            ArrayList<Object> __list_78 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_78.add(stack.peek());

            Map<String, Object> __mapTmp_79 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_79.put("component", stack.peek());

            Map<String, Object> __mapTmp_80 = (Map<String, Object>) stack.peek();
            __mapTmp_80.put("namespace", "com.nd.social");
            __mapTmp_80.put("name", "social-blacklist");
            __mapTmp_80 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_81 = (Map<String, Object>) stack.peek();
            // An empty android value is present, as in entries 1 and 7. Code that distinguishes
            // absent from empty sees a present key here.
            __mapTmp_81.put("android", "");
            __mapTmp_81.put("ios", "SocialBlacklistSDK");
            __mapTmp_81 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 20, standard three keys. Depth is 2 at entry and exit.
            ArrayList<Object> __list_82 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_82.add(stack.peek());

            Map<String, Object> __mapTmp_83 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_83.put("component", stack.peek());

            Map<String, Object> __mapTmp_84 = (Map<String, Object>) stack.peek();
            __mapTmp_84.put("namespace", "com.nd.sdp.component");
            // The name is written after the namespace, the same order as every other component.
            __mapTmp_84.put("name", "reportsdk");
            __mapTmp_84 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_85 = (Map<String, Object>) stack.peek();
            __mapTmp_85.put("android", "com.scandiaca.maf.QcMafComponent");
            __mapTmp_85.put("ios", "QualityReportSDKComponent");
            __mapTmp_85 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 21, three keys.
            ArrayList<Object> __list_86 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_86.add(stack.peek());

            Map<String, Object> __mapTmp_87 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_87.put("component", stack.peek());

            Map<String, Object> __mapTmp_88 = (Map<String, Object>) stack.peek();
            __mapTmp_88.put("namespace", "com.nd.biz");
            __mapTmp_88.put("name", "ifaq-app");
            __mapTmp_88 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_89 = (Map<String, Object>) stack.peek();
            // The android value is a fully qualified class-style string. This code stores it only
            // as text and does not load or check the class.
            __mapTmp_89.put("android", "com.nd.sdp.component.qa_government.QAGovernmentComponent");
            __mapTmp_89.put("ios", "IFAQComponent");
            __mapTmp_89 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 22, three keys. After this block the list has 23 entries.
            ArrayList<Object> __list_90 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_90.add(stack.peek());

            Map<String, Object> __mapTmp_91 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_91.put("component", stack.peek());

            Map<String, Object> __mapTmp_92 = (Map<String, Object>) stack.peek();
            __mapTmp_92.put("namespace", "com.nd.sdp.component");
            __mapTmp_92.put("name", "elearning-course");
            // The pop hands control back to entry 22 for its platform strings.
            __mapTmp_92 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_93 = (Map<String, Object>) stack.peek();
            __mapTmp_93.put("android", "com.nd.hy.android.course.CourseComponent");
            __mapTmp_93.put("ios", "ElearnCourse2Component");
            __mapTmp_93 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 23 has two keys, component and ios only, with capacity 2 to match.
            ArrayList<Object> __list_94 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __list_94.add(stack.peek());

            Map<String, Object> __mapTmp_95 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_95.put("component", stack.peek());

            Map<String, Object> __mapTmp_96 = (Map<String, Object>) stack.peek();
            __mapTmp_96.put("namespace", "com.nd.social");
            __mapTmp_96.put("name", "qqshare");
            __mapTmp_96 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_97 = (Map<String, Object>) stack.peek();
            // This single put finishes the entry. Its map ends with exactly the two keys its
            // capacity was sized for.
            __mapTmp_97.put("ios", "SocialShareQQComponent");
            __mapTmp_97 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 24, standard three-key layout.
            ArrayList<Object> __list_98 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_98.add(stack.peek());

            Map<String, Object> __mapTmp_99 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_99.put("component", stack.peek());

            Map<String, Object> __mapTmp_100 = (Map<String, Object>) stack.peek();
            __mapTmp_100.put("namespace", "com.nd.oa");
            __mapTmp_100.put("name", "user_feedback");
            // After this pop the stack holds root, list and entry 24, in that order from bottom to
            // top.
            __mapTmp_100 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_101 = (Map<String, Object>) stack.peek();
            __mapTmp_101.put("android", "com.nd.android.sdp.userfeedback.UserFeedbackComponent");
            __mapTmp_101.put("ios", "UserFeedbackComponent");
            __mapTmp_101 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 25, another two-key entry (component and ios) with capacity 2.
            ArrayList<Object> __list_102 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __list_102.add(stack.peek());

            Map<String, Object> __mapTmp_103 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_103.put("component", stack.peek());

            Map<String, Object> __mapTmp_104 = (Map<String, Object>) stack.peek();
            __mapTmp_104.put("namespace", "com.nd.social");
            __mapTmp_104.put("name", "wechatshare");
            __mapTmp_104 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_105 = (Map<String, Object>) stack.peek();
            // With no android key, this entry iterates as component then ios.
            __mapTmp_105.put("ios", "SocialShareWechatComponent");
            __mapTmp_105 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 26, three keys.
            ArrayList<Object> __list_106 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_106.add(stack.peek());

            Map<String, Object> __mapTmp_107 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_107.put("component", stack.peek());

            Map<String, Object> __mapTmp_108 = (Map<String, Object>) stack.peek();
            __mapTmp_108.put("namespace", "com.nd.sdp.component");
            __mapTmp_108.put("name", "adaptercomponent");
            // Closing the component before writing the platform strings keeps them out of the
            // component map, which holds exactly namespace and name.
            __mapTmp_108 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_109 = (Map<String, Object>) stack.peek();
            __mapTmp_109.put("android", "com.nd.sdp.uc.adapter.UcAdapterComponent");
            __mapTmp_109.put("ios", "UCAdapterComponent");
            __mapTmp_109 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 27, three keys: component, android and ios.
            ArrayList<Object> __list_110 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_110.add(stack.peek());

            Map<String, Object> __mapTmp_111 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_111.put("component", stack.peek());

            Map<String, Object> __mapTmp_112 = (Map<String, Object>) stack.peek();
            __mapTmp_112.put("namespace", "com.nd.sdp.component");
            __mapTmp_112.put("name", "elearn-enroll");
            __mapTmp_112 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_113 = (Map<String, Object>) stack.peek();
            __mapTmp_113.put("android", "com.nd.hy.android.enroll.EnrollComponent");
            // The ios value is stored verbatim. Nothing here checks that the two platform values
            // correspond.
            __mapTmp_113.put("ios", "ElearnEnroll2Component");
            __mapTmp_113 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 28, three keys. The native list reaches 29 elements after the add.
            ArrayList<Object> __list_114 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_114.add(stack.peek());

            Map<String, Object> __mapTmp_115 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_115.put("component", stack.peek());

            Map<String, Object> __mapTmp_116 = (Map<String, Object>) stack.peek();
            __mapTmp_116.put("namespace", "com.nd.sdp.component");
            __mapTmp_116.put("name", "videolive");
            // Depth drops from 4 to 3 at this pop.
            __mapTmp_116 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_117 = (Map<String, Object>) stack.peek();
            __mapTmp_117.put("android", "com.nd.sdp.live.SmartLiveComponent");
            __mapTmp_117.put("ios", "VideoLiveComponent");
            __mapTmp_117 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 29, three keys.
            ArrayList<Object> __list_118 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_118.add(stack.peek());

            Map<String, Object> __mapTmp_119 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_119.put("component", stack.peek());

            Map<String, Object> __mapTmp_120 = (Map<String, Object>) stack.peek();
            __mapTmp_120.put("namespace", "com.nd.hy");
            // The name is stored with no uniqueness check against other entries' names.
            __mapTmp_120.put("name", "elearning");
            __mapTmp_120 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_121 = (Map<String, Object>) stack.peek();
            __mapTmp_121.put("android", "com.nd.sdp.android.module.mutual.MutualComponent");
            __mapTmp_121.put("ios", "ELMUCComplexTab");
            __mapTmp_121 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 30 has three keys, but its set is component, ios and type, with no android.
            // Capacity 3 matches.
            ArrayList<Object> __list_122 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_122.add(stack.peek());

            Map<String, Object> __mapTmp_123 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_123.put("component", stack.peek());

            Map<String, Object> __mapTmp_124 = (Map<String, Object>) stack.peek();
            __mapTmp_124.put("namespace", "com.nd.social");
            __mapTmp_124.put("name", "mui-load");
            __mapTmp_124 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_125 = (Map<String, Object>) stack.peek();
            __mapTmp_125.put("ios", "MUILoadView");
            // "type" follows "ios" directly because this entry has no android key.
            __mapTmp_125.put("type", "library");
            __mapTmp_125 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 31, standard three keys.
            ArrayList<Object> __list_126 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_126.add(stack.peek());

            Map<String, Object> __mapTmp_127 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_127.put("component", stack.peek());

            Map<String, Object> __mapTmp_128 = (Map<String, Object>) stack.peek();
            __mapTmp_128.put("namespace", "com.nd.sdp.component");
            __mapTmp_128.put("name", "elearning-configs");
            // Popping the component returns the cursor to entry 31.
            __mapTmp_128 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_129 = (Map<String, Object>) stack.peek();
            __mapTmp_129.put("android", "com.nd.hy.android.configs.ConfigsComponent");
            __mapTmp_129.put("ios", "ElearningConfigManager");
            __mapTmp_129 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 32, three keys. After this block the list holds 33 entries.
            ArrayList<Object> __list_130 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_130.add(stack.peek());

            Map<String, Object> __mapTmp_131 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_131.put("component", stack.peek());

            Map<String, Object> __mapTmp_132 = (Map<String, Object>) stack.peek();
            __mapTmp_132.put("namespace", "com.nd.social");
            __mapTmp_132.put("name", "weibo");
            __mapTmp_132 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_133 = (Map<String, Object>) stack.peek();
            // The first platform put on this entry, right after "component".
            __mapTmp_133.put("android", "com.nd.weibo.WeiboComponent");
            __mapTmp_133.put("ios", "MicroBlogComponent");
            __mapTmp_133 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 33, three keys.
            ArrayList<Object> __list_134 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_134.add(stack.peek());

            Map<String, Object> __mapTmp_135 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_135.put("component", stack.peek());

            Map<String, Object> __mapTmp_136 = (Map<String, Object>) stack.peek();
            // The namespace here has a deeper dotted form than most entries. It is still just a
            // string value with no parsing.
            __mapTmp_136.put("namespace", "com.nd.sdp.component.im");
            __mapTmp_136.put("name", "ndpush");
            __mapTmp_136 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_137 = (Map<String, Object>) stack.peek();
            __mapTmp_137.put("android", "com.nd.sdp.android.im.push.IMPushComponent");
            __mapTmp_137.put("ios", "XPushComponent");
            __mapTmp_137 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 34, three keys: component, android and ios.
            ArrayList<Object> __list_138 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_138.add(stack.peek());

            Map<String, Object> __mapTmp_139 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_139.put("component", stack.peek());

            Map<String, Object> __mapTmp_140 = (Map<String, Object>) stack.peek();
            __mapTmp_140.put("namespace", "com.nd.sdp.component");
            __mapTmp_140.put("name", "thirdloginwechat");
            // After this pop, peek on the next line yields entry 34, not the component.
            __mapTmp_140 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_141 = (Map<String, Object>) stack.peek();
            __mapTmp_141.put("android", "com.nd.sdp.thirdlogin.ThirdLoginComponentWeixin");
            __mapTmp_141.put("ios", "UCWechatComponent");
            __mapTmp_141 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 35, three keys.
            ArrayList<Object> __list_142 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_142.add(stack.peek());

            Map<String, Object> __mapTmp_143 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_143.put("component", stack.peek());

            Map<String, Object> __mapTmp_144 = (Map<String, Object>) stack.peek();
            __mapTmp_144.put("namespace", "com.nd.sdp.component");
            __mapTmp_144.put("name", "local-data-management");
            __mapTmp_144 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_145 = (Map<String, Object>) stack.peek();
            // The android and ios values for one entry are written consecutively to the same map
            // reference taken from peek.
            __mapTmp_145.put("android", "com.nd.sdp.android.download.DownloadComponent");
            __mapTmp_145.put("ios", "Elearning_ELDMComponent");
            __mapTmp_145 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 36 is a two-key entry (component and ios) with capacity 2.
            ArrayList<Object> __list_146 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __list_146.add(stack.peek());

            Map<String, Object> __mapTmp_147 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_147.put("component", stack.peek());

            Map<String, Object> __mapTmp_148 = (Map<String, Object>) stack.peek();
            __mapTmp_148.put("namespace", "com.nd.sdp.component");
            __mapTmp_148.put("name", "applepay-component");
            __mapTmp_148 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_149 = (Map<String, Object>) stack.peek();
            // The only platform key on entry 36. Its android lookup returns null.
            __mapTmp_149.put("ios", "ApplePayComponent");
            __mapTmp_149 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 37, three keys. The list holds 38 entries after the add.
            ArrayList<Object> __list_150 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_150.add(stack.peek());

            Map<String, Object> __mapTmp_151 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_151.put("component", stack.peek());

            Map<String, Object> __mapTmp_152 = (Map<String, Object>) stack.peek();
            __mapTmp_152.put("namespace", "com.nd.sdp.component.im");
            __mapTmp_152.put("name", "im-coresdk");
            // Leaves depth 3 with entry 37 on top.
            __mapTmp_152 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_153 = (Map<String, Object>) stack.peek();
            __mapTmp_153.put("android", "nd.sdp.android.im.sdk.IMSDKComponent");
            __mapTmp_153.put("ios", "IMSDKComponent");
            __mapTmp_153 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 38, three keys.
            ArrayList<Object> __list_154 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_154.add(stack.peek());

            Map<String, Object> __mapTmp_155 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_155.put("component", stack.peek());

            Map<String, Object> __mapTmp_156 = (Map<String, Object>) stack.peek();
            // The namespace is written first, so it iterates first in this component map.
            __mapTmp_156.put("namespace", "com.nd.elearning");
            __mapTmp_156.put("name", "exam-center");
            __mapTmp_156 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_157 = (Map<String, Object>) stack.peek();
            __mapTmp_157.put("android", "com.nd.hy.android.e.exam.center.main.ExamCenterComponent");
            __mapTmp_157.put("ios", "elearn_assessmentComponent");
            __mapTmp_157 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 39, three keys: component, android and ios.
            ArrayList<Object> __list_158 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_158.add(stack.peek());

            Map<String, Object> __mapTmp_159 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_159.put("component", stack.peek());

            Map<String, Object> __mapTmp_160 = (Map<String, Object>) stack.peek();
            __mapTmp_160.put("namespace", "com.nd.sdp.component");
            __mapTmp_160.put("name", "elearning-exam-player");
            __mapTmp_160 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_161 = (Map<String, Object>) stack.peek();
            // The android value is stored as plain text. Entries are independent, so the same text
            // may appear on another entry without affecting this one.
            __mapTmp_161.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");
            __mapTmp_161.put("ios", "Elearning_EXPComponent");
            __mapTmp_161 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 40, three keys.
            ArrayList<Object> __list_162 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_162.add(stack.peek());

            Map<String, Object> __mapTmp_163 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_163.put("component", stack.peek());

            Map<String, Object> __mapTmp_164 = (Map<String, Object>) stack.peek();
            __mapTmp_164.put("namespace", "com.nd.sdp.component");
            __mapTmp_164.put("name", "uc-avatar-edit");
            // Pop count per block stays at two, matching the two pushes, which keeps the cursor
            // balanced.
            __mapTmp_164 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_165 = (Map<String, Object>) stack.peek();
            __mapTmp_165.put("android", "com.nd.sdp.uc.avataredit.UcAvatarEditComponent");
            __mapTmp_165.put("ios", "MUIAvatarEditor");
            __mapTmp_165 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 41, three keys. After this block 42 entries are in the list.
            ArrayList<Object> __list_166 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_166.add(stack.peek());

            Map<String, Object> __mapTmp_167 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_167.put("component", stack.peek());

            Map<String, Object> __mapTmp_168 = (Map<String, Object>) stack.peek();
            __mapTmp_168.put("namespace", "com.nd.social");
            __mapTmp_168.put("name", "collection");
            __mapTmp_168 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_169 = (Map<String, Object>) stack.peek();
            // The platform strings go onto entry 41, which the peek on the line above returned.
            __mapTmp_169.put("android", "com.nd.module_collections.CollectionsComponent");
            __mapTmp_169.put("ios", "CollectionComponent");
            __mapTmp_169 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 42 has four keys (component, android, ios and type) and is created with
            // capacity 4.
            ArrayList<Object> __list_170 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_170.add(stack.peek());

            Map<String, Object> __mapTmp_171 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_171.put("component", stack.peek());

            Map<String, Object> __mapTmp_172 = (Map<String, Object>) stack.peek();
            __mapTmp_172.put("namespace", "com.nd.sdp.component");
            __mapTmp_172.put("name", "ui-universal-popup");
            __mapTmp_172 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_173 = (Map<String, Object>) stack.peek();
            __mapTmp_173.put("android", "com.nd.module_popup.CommonPopupComponent");
            __mapTmp_173.put("ios", "BirthdayWishesComponent");
            // The fourth and final key of entry 42.
            __mapTmp_173.put("type", "library");
            __mapTmp_173 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 43, three keys.
            ArrayList<Object> __list_174 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_174.add(stack.peek());

            Map<String, Object> __mapTmp_175 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_175.put("component", stack.peek());

            Map<String, Object> __mapTmp_176 = (Map<String, Object>) stack.peek();
            __mapTmp_176.put("namespace", "com.nd.sdp.component");
            __mapTmp_176.put("name", "custom-form");
            // After this pop, entry 43 is on top at depth 3.
            __mapTmp_176 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_177 = (Map<String, Object>) stack.peek();
            __mapTmp_177.put("android", "nd.sdp.elearning.autoform.TheComponent");
            __mapTmp_177.put("ios", "custom_form_iOS");
            __mapTmp_177 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 44, three keys: component, android and ios.
            ArrayList<Object> __list_178 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_178.add(stack.peek());

            Map<String, Object> __mapTmp_179 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_179.put("component", stack.peek());

            Map<String, Object> __mapTmp_180 = (Map<String, Object>) stack.peek();
            // The namespace is stored verbatim. It is the same package prefix this class lives in,
            // but nothing here depends on that match.
            __mapTmp_180.put("namespace", "com.nd.smartcan.appfactory");
            __mapTmp_180.put("name", "main_component");
            __mapTmp_180 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_181 = (Map<String, Object>) stack.peek();
            __mapTmp_181.put("android", "com.nd.component.MainComponent");
            __mapTmp_181.put("ios", "APFMainComponent");
            __mapTmp_181 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 45, three keys.
            ArrayList<Object> __list_182 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_182.add(stack.peek());

            Map<String, Object> __mapTmp_183 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_183.put("component", stack.peek());

            Map<String, Object> __mapTmp_184 = (Map<String, Object>) stack.peek();
            __mapTmp_184.put("namespace", "com.nd.sdp.component");
            __mapTmp_184.put("name", "video-player-sdk");
            __mapTmp_184 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_185 = (Map<String, Object>) stack.peek();
            // The android value is written as given. No check compares it with other entries'
            // values.
            __mapTmp_185.put("android", "com.nd.ele.android.exp.main.ExamPlayerComponent");
            __mapTmp_185.put("ios", "ELMediaSDKComponent");
            __mapTmp_185 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 46, three keys. The list holds 47 entries after the add.
            ArrayList<Object> __list_186 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_186.add(stack.peek());

            Map<String, Object> __mapTmp_187 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_187.put("component", stack.peek());

            Map<String, Object> __mapTmp_188 = (Map<String, Object>) stack.peek();
            __mapTmp_188.put("namespace", "com.nd.pbl");
            __mapTmp_188.put("name", "startup-alert-component");
            // The pop switches the cursor from component back to entry.
            __mapTmp_188 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_189 = (Map<String, Object>) stack.peek();
            __mapTmp_189.put("android", "com.nd.pbl.startup.base.StartupComponent");
            __mapTmp_189.put("ios", "StartupComponent");
            __mapTmp_189 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 47 has four keys including type, with capacity 4.
            ArrayList<Object> __list_190 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_190.add(stack.peek());

            Map<String, Object> __mapTmp_191 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_191.put("component", stack.peek());

            Map<String, Object> __mapTmp_192 = (Map<String, Object>) stack.peek();
            __mapTmp_192.put("namespace", "com.nd.sdp.component");
            __mapTmp_192.put("name", "rnuiv");
            __mapTmp_192 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_193 = (Map<String, Object>) stack.peek();
            __mapTmp_193.put("android", "com.nd.android.sdp.rnuivbase.RnUIVComponent");
            __mapTmp_193.put("ios", "rn_uiv_Component");
            // "type" is added last, completing four keys on entry 47.
            __mapTmp_193.put("type", "library");
            __mapTmp_193 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 48, three keys.
            ArrayList<Object> __list_194 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_194.add(stack.peek());

            Map<String, Object> __mapTmp_195 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_195.put("component", stack.peek());

            Map<String, Object> __mapTmp_196 = (Map<String, Object>) stack.peek();
            __mapTmp_196.put("namespace", "com.nd.social");
            __mapTmp_196.put("name", "emotionmall");
            // The component for entry 48 is complete here with its two keys.
            __mapTmp_196 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_197 = (Map<String, Object>) stack.peek();
            __mapTmp_197.put("android", "com.nd.module_emotionmall.EmotionMallComponent");
            __mapTmp_197.put("ios", "MUIExpressionMallComponent");
            __mapTmp_197 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 49, three keys.
            ArrayList<Object> __list_198 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_198.add(stack.peek());

            Map<String, Object> __mapTmp_199 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_199.put("component", stack.peek());

            Map<String, Object> __mapTmp_200 = (Map<String, Object>) stack.peek();
            __mapTmp_200.put("namespace", "com.nd.sdp.component");
            __mapTmp_200.put("name", "imchatroom");
            __mapTmp_200 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_201 = (Map<String, Object>) stack.peek();
            __mapTmp_201.put("android", "com.nd.sdp.appFactoryComponent.ICRComponent");
            // The ios string ends the entry's puts, and the pop on the next line closes the entry.
            __mapTmp_201.put("ios", "ICRComponent");
            __mapTmp_201 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 50, three keys.
            ArrayList<Object> __list_202 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_202.add(stack.peek());

            Map<String, Object> __mapTmp_203 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_203.put("component", stack.peek());

            Map<String, Object> __mapTmp_204 = (Map<String, Object>) stack.peek();
            __mapTmp_204.put("namespace", "com.nd.social");
            __mapTmp_204.put("name", "commentsocialcomponent");
            // Depth falls back to 3, with entry 50 on top.
            __mapTmp_204 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_205 = (Map<String, Object>) stack.peek();
            __mapTmp_205.put("android", "com.nd.sdp.android.commentui.CommentComponent");
            __mapTmp_205.put("ios", "SocialCommentComponent");
            __mapTmp_205 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 51, three keys. After this block the list holds 52 entries.
            ArrayList<Object> __list_206 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_206.add(stack.peek());

            Map<String, Object> __mapTmp_207 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_207.put("component", stack.peek());

            Map<String, Object> __mapTmp_208 = (Map<String, Object>) stack.peek();
            __mapTmp_208.put("namespace", "com.nd.sdp.component");
            __mapTmp_208.put("name", "ele-resources-activity");
            __mapTmp_208 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_209 = (Map<String, Object>) stack.peek();
            // The first platform value on entry 51.
            __mapTmp_209.put("android", "com.nd.sdp.android.ele.study.plan.player.EleSppComponent");
            __mapTmp_209.put("ios", "ELEResourcesAcivityComponent");
            __mapTmp_209 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 52 has three keys, with "android" explicitly empty.
            ArrayList<Object> __list_210 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_210.add(stack.peek());

            Map<String, Object> __mapTmp_211 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_211.put("component", stack.peek());

            Map<String, Object> __mapTmp_212 = (Map<String, Object>) stack.peek();
            __mapTmp_212.put("namespace", "com.nd.sdp.component");
            __mapTmp_212.put("name", "messageadetectionplugin");
            __mapTmp_212 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_213 = (Map<String, Object>) stack.peek();
            // A present key with an empty value, as in entries 1, 7 and 19.
            __mapTmp_213.put("android", "");
            __mapTmp_213.put("ios", "messageAnimationComponent");
            __mapTmp_213 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 53 has component, android and type with no ios. Capacity 3 matches.
            ArrayList<Object> __list_214 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_214.add(stack.peek());

            Map<String, Object> __mapTmp_215 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_215.put("component", stack.peek());

            Map<String, Object> __mapTmp_216 = (Map<String, Object>) stack.peek();
            __mapTmp_216.put("namespace", "com.nd.social");
            __mapTmp_216.put("name", "cmtirt-sdk");
            __mapTmp_216 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_217 = (Map<String, Object>) stack.peek();
            __mapTmp_217.put("android", "com.nd.android.cmtirt.CmtirtSdkComponent");
            // "type" comes directly after "android" here because ios is never put.
            __mapTmp_217.put("type", "library");
            __mapTmp_217 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 54, three keys.
            ArrayList<Object> __list_218 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_218.add(stack.peek());

            Map<String, Object> __mapTmp_219 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_219.put("component", stack.peek());

            Map<String, Object> __mapTmp_220 = (Map<String, Object>) stack.peek();
            __mapTmp_220.put("namespace", "com.nd.sdp.component");
            __mapTmp_220.put("name", "elearning-share");
            // Popping here is required before the platform puts. Otherwise the peek on the next
            // line would return the component map.
            __mapTmp_220 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_221 = (Map<String, Object>) stack.peek();
            __mapTmp_221.put("android", "com.nd.hy.android.share.ShareComponent");
            __mapTmp_221.put("ios", "elearn_interactComponment");
            __mapTmp_221 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 55 has four keys: component, an empty android, ios and type. Capacity 4
            // matches.
            ArrayList<Object> __list_222 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_222.add(stack.peek());

            Map<String, Object> __mapTmp_223 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_223.put("component", stack.peek());

            Map<String, Object> __mapTmp_224 = (Map<String, Object>) stack.peek();
            __mapTmp_224.put("namespace", "com.nd.social");
            __mapTmp_224.put("name", "mui-audio");
            __mapTmp_224 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_225 = (Map<String, Object>) stack.peek();
            // The android key is present with an empty value, so this entry still counts four
            // keys.
            __mapTmp_225.put("android", "");
            __mapTmp_225.put("ios", "MUIAudioView");
            __mapTmp_225.put("type", "library");
            __mapTmp_225 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 56, four keys including type, with capacity 4.
            ArrayList<Object> __list_226 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_226.add(stack.peek());

            Map<String, Object> __mapTmp_227 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_227.put("component", stack.peek());

            Map<String, Object> __mapTmp_228 = (Map<String, Object>) stack.peek();
            __mapTmp_228.put("namespace", "com.nd.sdp.component");
            __mapTmp_228.put("name", "userinfo-view-single-app");
            __mapTmp_228 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_229 = (Map<String, Object>) stack.peek();
            __mapTmp_229.put("android", "com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
            __mapTmp_229.put("ios", "UserViewGroupComponent");
            // "type" is the last key of entry 56.
            __mapTmp_229.put("type", "library");
            __mapTmp_229 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 57, three keys. The native list reaches 58 entries.
            ArrayList<Object> __list_230 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_230.add(stack.peek());

            Map<String, Object> __mapTmp_231 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_231.put("component", stack.peek());

            Map<String, Object> __mapTmp_232 = (Map<String, Object>) stack.peek();
            __mapTmp_232.put("namespace", "com.nd.social");
            __mapTmp_232.put("name", "square");
            // After this pop the top is entry 57.
            __mapTmp_232 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_233 = (Map<String, Object>) stack.peek();
            __mapTmp_233.put("android", "com.nd.android.square.component.SquareComponent");
            __mapTmp_233.put("ios", "SquareComponent");
            __mapTmp_233 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 58, three keys.
            ArrayList<Object> __list_234 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_234.add(stack.peek());

            Map<String, Object> __mapTmp_235 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_235.put("component", stack.peek());

            Map<String, Object> __mapTmp_236 = (Map<String, Object>) stack.peek();
            __mapTmp_236.put("namespace", "com.nd.sdp");
            __mapTmp_236.put("name", "common_skin_component");
            __mapTmp_236 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_237 = (Map<String, Object>) stack.peek();
            // The android value precedes ios in this entry's iteration order.
            __mapTmp_237.put("android", "com.nd.sdp.android.common.res.CommonResComponent");
            __mapTmp_237.put("ios", "CommonSkinComponent");
            __mapTmp_237 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 59, three keys.
            ArrayList<Object> __list_238 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_238.add(stack.peek());

            Map<String, Object> __mapTmp_239 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_239.put("component", stack.peek());

            Map<String, Object> __mapTmp_240 = (Map<String, Object>) stack.peek();
            __mapTmp_240.put("namespace", "com.nd.sdp.appfactory");
            __mapTmp_240.put("name", "jssdk");
            // The component is closed here, and entry 59 becomes the write target.
            __mapTmp_240 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_241 = (Map<String, Object>) stack.peek();
            __mapTmp_241.put("android", "com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
            __mapTmp_241.put("ios", "APFJavascriptSDKComponent");
            __mapTmp_241 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 60, three keys: component, android and ios.
            ArrayList<Object> __list_242 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_242.add(stack.peek());

            Map<String, Object> __mapTmp_243 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_243.put("component", stack.peek());

            Map<String, Object> __mapTmp_244 = (Map<String, Object>) stack.peek();
            __mapTmp_244.put("namespace", "com.nd.sdp");
            __mapTmp_244.put("name", "thirdlogincom");
            // Balanced pop: one of the two pushes in this block has now been undone.
            __mapTmp_244 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_245 = (Map<String, Object>) stack.peek();
            __mapTmp_245.put("android", "com.nd.sdp.thirdlogin.ThirdLoginComponent");
            __mapTmp_245.put("ios", "OpenIDLoginComponent");
            __mapTmp_245 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 61, three keys. After its add the list has 62 entries.
            ArrayList<Object> __list_246 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_246.add(stack.peek());

            Map<String, Object> __mapTmp_247 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_247.put("component", stack.peek());

            Map<String, Object> __mapTmp_248 = (Map<String, Object>) stack.peek();
            __mapTmp_248.put("namespace", "com.nd.elearning");
            __mapTmp_248.put("name", "train");
            __mapTmp_248 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_249 = (Map<String, Object>) stack.peek();
            // A long qualified string is stored unchanged. Length has no effect on the map.
            __mapTmp_249.put("android", "com.nd.hy.android.e.train.certification.library.TrainCertificationComponent");
            __mapTmp_249.put("ios", "elearn_traincertComponent");
            __mapTmp_249 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 62, three keys.
            ArrayList<Object> __list_250 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_250.add(stack.peek());

            Map<String, Object> __mapTmp_251 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_251.put("component", stack.peek());

            Map<String, Object> __mapTmp_252 = (Map<String, Object>) stack.peek();
            __mapTmp_252.put("namespace", "com.nd.social");
            __mapTmp_252.put("name", "cloudalbum");
            // Returns the cursor to entry 62.
            __mapTmp_252 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_253 = (Map<String, Object>) stack.peek();
            __mapTmp_253.put("android", "com.nd.module_cloudalbum.CloudalbumComponent");
            __mapTmp_253.put("ios", "CloudPhotoAlbumComponent");
            __mapTmp_253 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 63 has four keys including type and is created with capacity 4.
            ArrayList<Object> __list_254 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_254.add(stack.peek());

            Map<String, Object> __mapTmp_255 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_255.put("component", stack.peek());

            Map<String, Object> __mapTmp_256 = (Map<String, Object>) stack.peek();
            __mapTmp_256.put("namespace", "com.nd.social.component");
            __mapTmp_256.put("name", "address-manage");
            __mapTmp_256 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_257 = (Map<String, Object>) stack.peek();
            __mapTmp_257.put("android", "com.nd.sdp.android.addressmanager.AddressManageComponent");
            __mapTmp_257.put("ios", "AddressManageComponent");
            // The closing "type" key of entry 63.
            __mapTmp_257.put("type", "library");
            __mapTmp_257 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 64, three keys.
            ArrayList<Object> __list_258 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_258.add(stack.peek());

            Map<String, Object> __mapTmp_259 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_259.put("component", stack.peek());

            Map<String, Object> __mapTmp_260 = (Map<String, Object>) stack.peek();
            __mapTmp_260.put("namespace", "com.nd.sdp.component");
            __mapTmp_260.put("name", "groupshareplug-in");
            // Leaves entry 64 on top for its two platform strings.
            __mapTmp_260 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_261 = (Map<String, Object>) stack.peek();
            __mapTmp_261.put("android", "com.nd.anroid.im.groupshare.component.GroupShareComponent");
            __mapTmp_261.put("ios", "GroupShareComponent");
            __mapTmp_261 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 65 has three keys with an explicitly empty android value.
            ArrayList<Object> __list_262 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_262.add(stack.peek());

            Map<String, Object> __mapTmp_263 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_263.put("component", stack.peek());

            Map<String, Object> __mapTmp_264 = (Map<String, Object>) stack.peek();
            __mapTmp_264.put("namespace", "com.nd.sdp.component");
            __mapTmp_264.put("name", "qcapplanuchsdkbiz");
            __mapTmp_264 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_265 = (Map<String, Object>) stack.peek();
            // Present but empty, so get returns an empty string, not null.
            __mapTmp_265.put("android", "");
            __mapTmp_265.put("ios", "QCAppLanuchSDKComponent");
            __mapTmp_265 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 66, also three keys with an empty android value.
            ArrayList<Object> __list_266 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_266.add(stack.peek());

            Map<String, Object> __mapTmp_267 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_267.put("component", stack.peek());

            Map<String, Object> __mapTmp_268 = (Map<String, Object>) stack.peek();
            __mapTmp_268.put("namespace", "com.nd.sdp.component");
            __mapTmp_268.put("name", "catalogservice");
            __mapTmp_268 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_269 = (Map<String, Object>) stack.peek();
            // Same pattern as the entry above: an empty android key, with ios holding text.
            __mapTmp_269.put("android", "");
            __mapTmp_269.put("ios", "CACCatalogComponent");
            __mapTmp_269 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 67, three keys. The list holds 68 entries after the add.
            ArrayList<Object> __list_270 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_270.add(stack.peek());

            Map<String, Object> __mapTmp_271 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_271.put("component", stack.peek());

            Map<String, Object> __mapTmp_272 = (Map<String, Object>) stack.peek();
            __mapTmp_272.put("namespace", "com.nd.sdp.component");
            __mapTmp_272.put("name", "demo-rn");
            // Depth 3 again, with entry 67 as the target.
            __mapTmp_272 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_273 = (Map<String, Object>) stack.peek();
            __mapTmp_273.put("android", "com.nd.sdp.android.rncommon.demo.RNCommonComponent");
            __mapTmp_273.put("ios", "RNCommonComponent");
            __mapTmp_273 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 68, three keys.
            ArrayList<Object> __list_274 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_274.add(stack.peek());

            Map<String, Object> __mapTmp_275 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_275.put("component", stack.peek());

            Map<String, Object> __mapTmp_276 = (Map<String, Object>) stack.peek();
            __mapTmp_276.put("namespace", "com.nd.social");
            // Unlike most names, this one has mixed case. It is stored as written, and map keys
            // and values here are case-sensitive strings.
            __mapTmp_276.put("name", "socialShare");
            __mapTmp_276 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_277 = (Map<String, Object>) stack.peek();
            __mapTmp_277.put("android", "com.nd.android.socialshare.config.ShareComponent");
            __mapTmp_277.put("ios", "SocialShareComponent");
            __mapTmp_277 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 69, three keys: component, android and ios.
            ArrayList<Object> __list_278 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_278.add(stack.peek());

            Map<String, Object> __mapTmp_279 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_279.put("component", stack.peek());

            Map<String, Object> __mapTmp_280 = (Map<String, Object>) stack.peek();
            __mapTmp_280.put("namespace", "com.nd.sdp.component");
            __mapTmp_280.put("name", "ele-qa");
            // Closes the component of entry 69.
            __mapTmp_280 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_281 = (Map<String, Object>) stack.peek();
            __mapTmp_281.put("android", "com.nd.hy.android.sdp.qa.SdkComponent");
            __mapTmp_281.put("ios", "Elearn_QAComponment");
            __mapTmp_281 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 70 has four keys including type, with capacity 4.
            ArrayList<Object> __list_282 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_282.add(stack.peek());

            Map<String, Object> __mapTmp_283 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_283.put("component", stack.peek());

            Map<String, Object> __mapTmp_284 = (Map<String, Object>) stack.peek();
            __mapTmp_284.put("namespace", "com.nd.sdp.component");
            __mapTmp_284.put("name", "aggregationsearchcomponent");
            __mapTmp_284 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_285 = (Map<String, Object>) stack.peek();
            __mapTmp_285.put("android", "com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
            __mapTmp_285.put("ios", "AggregateSearchComponent");
            // The fourth key finishes entry 70.
            __mapTmp_285.put("type", "library");
            __mapTmp_285 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 71, four keys including type, with capacity 4.
            ArrayList<Object> __list_286 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_286.add(stack.peek());

            Map<String, Object> __mapTmp_287 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_287.put("component", stack.peek());

            Map<String, Object> __mapTmp_288 = (Map<String, Object>) stack.peek();
            __mapTmp_288.put("namespace", "com.nd.social");
            __mapTmp_288.put("name", "rewardcenter");
            __mapTmp_288 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_289 = (Map<String, Object>) stack.peek();
            __mapTmp_289.put("android", "com.nd.android.rewardcentersdk.RewardcenterSdkComponent");
            __mapTmp_289.put("ios", "PrivilegeSDK");
            // "type" is the last key of entry 71.
            __mapTmp_289.put("type", "library");
            __mapTmp_289 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 72, three keys. The list holds 73 entries after this block.
            ArrayList<Object> __list_290 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_290.add(stack.peek());

            Map<String, Object> __mapTmp_291 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_291.put("component", stack.peek());

            Map<String, Object> __mapTmp_292 = (Map<String, Object>) stack.peek();
            __mapTmp_292.put("namespace", "com.nd.sdp.component");
            __mapTmp_292.put("name", "barrier");
            // The pop returns the cursor to entry 72.
            __mapTmp_292 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_293 = (Map<String, Object>) stack.peek();
            __mapTmp_293.put("android", "com.nd.sdp.android.gaming.component.GamingComponent");
            __mapTmp_293.put("ios", "BarrierCompontent");
            __mapTmp_293 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 73, three keys.
            ArrayList<Object> __list_294 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_294.add(stack.peek());

            Map<String, Object> __mapTmp_295 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_295.put("component", stack.peek());

            Map<String, Object> __mapTmp_296 = (Map<String, Object>) stack.peek();
            __mapTmp_296.put("namespace", "com.nd.pbl");
            __mapTmp_296.put("name", "pblcomponent");
            __mapTmp_296 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_297 = (Map<String, Object>) stack.peek();
            // The android string goes second in entry 73's order, after "component".
            __mapTmp_297.put("android", "com.nd.android.meui.component.MeComponent");
            __mapTmp_297.put("ios", "pbl_component");
            __mapTmp_297 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 74 has three keys, with "android" explicitly empty.
            ArrayList<Object> __list_298 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_298.add(stack.peek());

            Map<String, Object> __mapTmp_299 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_299.put("component", stack.peek());

            Map<String, Object> __mapTmp_300 = (Map<String, Object>) stack.peek();
            __mapTmp_300.put("namespace", "com.nd.sdp.component");
            __mapTmp_300.put("name", "tag-sdk");
            __mapTmp_300 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_301 = (Map<String, Object>) stack.peek();
            // The key is present with an empty value, keeping the key count at three.
            __mapTmp_301.put("android", "");
            __mapTmp_301.put("ios", "TagsManager");
            __mapTmp_301 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 75 has four keys: component, an empty android, ios and type.
            ArrayList<Object> __list_302 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_302.add(stack.peek());

            Map<String, Object> __mapTmp_303 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_303.put("component", stack.peek());

            Map<String, Object> __mapTmp_304 = (Map<String, Object>) stack.peek();
            __mapTmp_304.put("namespace", "com.nd.sdp.component.common");
            __mapTmp_304.put("name", "nd-avatarloader");
            __mapTmp_304 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_305 = (Map<String, Object>) stack.peek();
            __mapTmp_305.put("android", "");
            __mapTmp_305.put("ios", "MUIAvatar");
            // "type" closes entry 75, which has four keys as its capacity suggests.
            __mapTmp_305.put("type", "library");
            __mapTmp_305 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 76, three keys.
            ArrayList<Object> __list_306 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_306.add(stack.peek());

            Map<String, Object> __mapTmp_307 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_307.put("component", stack.peek());

            Map<String, Object> __mapTmp_308 = (Map<String, Object>) stack.peek();
            __mapTmp_308.put("namespace", "com.nd.sdp.component");
            __mapTmp_308.put("name", "e101-collection");
            // Entry 76's component is done. The next peek yields the entry.
            __mapTmp_308 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_309 = (Map<String, Object>) stack.peek();
            __mapTmp_309.put("android", "com.nd.ele.collection.EleCollectionComponent");
            __mapTmp_309.put("ios", "elearn_collectionComponent");
            __mapTmp_309 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 77, three keys. After the add the list has 78 entries.
            ArrayList<Object> __list_310 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_310.add(stack.peek());

            Map<String, Object> __mapTmp_311 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_311.put("component", stack.peek());

            Map<String, Object> __mapTmp_312 = (Map<String, Object>) stack.peek();
            __mapTmp_312.put("namespace", "com.nd.sdp.library");
            __mapTmp_312.put("name", "cscom");
            // This block shows the same two-pop discipline as every other.
            __mapTmp_312 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_313 = (Map<String, Object>) stack.peek();
            __mapTmp_313.put("android", "com.nd.sdp.cs.CsComponent");
            __mapTmp_313.put("ios", "CSComponent");
            __mapTmp_313 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 78, three keys.
            ArrayList<Object> __list_314 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_314.add(stack.peek());

            Map<String, Object> __mapTmp_315 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_315.put("component", stack.peek());

            Map<String, Object> __mapTmp_316 = (Map<String, Object>) stack.peek();
            __mapTmp_316.put("namespace", "com.nd.sdp.component");
            __mapTmp_316.put("name", "e101-accesscfg");
            __mapTmp_316 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_317 = (Map<String, Object>) stack.peek();
            // The value is kept exactly as written. No spelling or class check is done.
            __mapTmp_317.put("android", "com.nd.sdp.android.accesscfg.AccessCFGComponet");
            __mapTmp_317.put("ios", "Elearn_Auth_Component");
            __mapTmp_317 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 79, three keys: component, android and ios.
            ArrayList<Object> __list_318 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_318.add(stack.peek());

            Map<String, Object> __mapTmp_319 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_319.put("component", stack.peek());

            Map<String, Object> __mapTmp_320 = (Map<String, Object>) stack.peek();
            __mapTmp_320.put("namespace", "com.nd.sdp.component");
            __mapTmp_320.put("name", "edu-studycontent");
            // The cursor leaves the component and returns to entry 79.
            __mapTmp_320 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_321 = (Map<String, Object>) stack.peek();
            __mapTmp_321.put("android", "com.nd.hy.android.content.lib.player.ContentLibPlayerComponent");
            __mapTmp_321.put("ios", "edu_contentlib_component");
            __mapTmp_321 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 80 has four keys including type, with capacity 4.
            ArrayList<Object> __list_322 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_322.add(stack.peek());

            Map<String, Object> __mapTmp_323 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_323.put("component", stack.peek());

            Map<String, Object> __mapTmp_324 = (Map<String, Object>) stack.peek();
            __mapTmp_324.put("namespace", "com.nd.sdp.component");
            __mapTmp_324.put("name", "countryselect");
            __mapTmp_324 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_325 = (Map<String, Object>) stack.peek();
            __mapTmp_325.put("android", "com.nd.sdp.android.countryselect.CountrySelectComponent");
            __mapTmp_325.put("ios", "MUICountrySelect");
            // The closing "type" of entry 80.
            __mapTmp_325.put("type", "library");
            __mapTmp_325 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 81, three keys.
            ArrayList<Object> __list_326 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_326.add(stack.peek());

            Map<String, Object> __mapTmp_327 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_327.put("component", stack.peek());

            Map<String, Object> __mapTmp_328 = (Map<String, Object>) stack.peek();
            __mapTmp_328.put("namespace", "com.nd.oa");
            __mapTmp_328.put("name", "module_outer_browser");
            // After this, the stack from the bottom is root, list, entry 81.
            __mapTmp_328 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_329 = (Map<String, Object>) stack.peek();
            __mapTmp_329.put("android", "com.nd.android.sdp.outer_browser.OutBrowserComponent");
            __mapTmp_329.put("ios", "OuterBrowserComponent");
            __mapTmp_329 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 82, three keys. The list reaches 83 entries.
            ArrayList<Object> __list_330 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_330.add(stack.peek());

            Map<String, Object> __mapTmp_331 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_331.put("component", stack.peek());

            Map<String, Object> __mapTmp_332 = (Map<String, Object>) stack.peek();
            __mapTmp_332.put("namespace", "com.nd.sdp.component");
            __mapTmp_332.put("name", "voicetransform");
            // The component pop for entry 82.
            __mapTmp_332 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_333 = (Map<String, Object>) stack.peek();
            __mapTmp_333.put("android", "com.nd.audio.transform.AudioTranComponent");
            __mapTmp_333.put("ios", "VoiceTransfromComponent");
            __mapTmp_333 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 83, three keys.
            ArrayList<Object> __list_334 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_334.add(stack.peek());

            Map<String, Object> __mapTmp_335 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_335.put("component", stack.peek());

            Map<String, Object> __mapTmp_336 = (Map<String, Object>) stack.peek();
            __mapTmp_336.put("namespace", "com.nd.social");
            __mapTmp_336.put("name", "appsetting");
            __mapTmp_336 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_337 = (Map<String, Object>) stack.peek();
            // Platform strings go onto entry 83 in android-then-ios order.
            __mapTmp_337.put("android", "com.nd.guide.SettingComponent");
            __mapTmp_337.put("ios", "AppSettingComponent");
            __mapTmp_337 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 84, three keys.
            ArrayList<Object> __list_338 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_338.add(stack.peek());

            Map<String, Object> __mapTmp_339 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_339.put("component", stack.peek());

            Map<String, Object> __mapTmp_340 = (Map<String, Object>) stack.peek();
            __mapTmp_340.put("namespace", "com.nd.sdp.component");
            __mapTmp_340.put("name", "mix-gateway-biz");
            // Back to depth 3 with entry 84 on top.
            __mapTmp_340 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_341 = (Map<String, Object>) stack.peek();
            __mapTmp_341.put("android", "com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
            __mapTmp_341.put("ios", "APIGatewayComponent");
            __mapTmp_341 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 85 is a two-key entry (component and ios) with capacity 2.
            ArrayList<Object> __list_342 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __list_342.add(stack.peek());

            Map<String, Object> __mapTmp_343 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_343.put("component", stack.peek());

            Map<String, Object> __mapTmp_344 = (Map<String, Object>) stack.peek();
            __mapTmp_344.put("namespace", "com.nd.social");
            __mapTmp_344.put("name", "weiboshare");
            __mapTmp_344 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_345 = (Map<String, Object>) stack.peek();
            // This is the entry's only platform key. Its android and type lookups return null.
            __mapTmp_345.put("ios", "SocialShareWeiboComponent");
            __mapTmp_345 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 86, also two keys (component and ios) with capacity 2.
            ArrayList<Object> __list_346 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __list_346.add(stack.peek());

            Map<String, Object> __mapTmp_347 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_347.put("component", stack.peek());

            Map<String, Object> __mapTmp_348 = (Map<String, Object>) stack.peek();
            __mapTmp_348.put("namespace", "com.nd.social");
            __mapTmp_348.put("name", "lbs-share-location");
            __mapTmp_348 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_349 = (Map<String, Object>) stack.peek();
            // A single ios put, then the entry is closed.
            __mapTmp_349.put("ios", "LBSShareLocationComponent");
            __mapTmp_349 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 87 has four keys: component, an empty android, ios and type.
            ArrayList<Object> __list_350 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_350.add(stack.peek());

            Map<String, Object> __mapTmp_351 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_351.put("component", stack.peek());

            Map<String, Object> __mapTmp_352 = (Map<String, Object>) stack.peek();
            __mapTmp_352.put("namespace", "com.nd.sdp.component");
            __mapTmp_352.put("name", "muitiplephoto");
            __mapTmp_352 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_353 = (Map<String, Object>) stack.peek();
            __mapTmp_353.put("android", "");
            __mapTmp_353.put("ios", "MUIPhotosBridge");
            __mapTmp_353.put("type", "library");
            // Four keys in total, matching the capacity of 4 chosen at the push.
            __mapTmp_353 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 88, three keys. After this block 89 entries are in the list.
            ArrayList<Object> __list_354 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_354.add(stack.peek());

            Map<String, Object> __mapTmp_355 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_355.put("component", stack.peek());

            Map<String, Object> __mapTmp_356 = (Map<String, Object>) stack.peek();
            __mapTmp_356.put("namespace", "com.nd.sdp.component");
            __mapTmp_356.put("name", "ele-certificate");
            // The component of entry 88 is closed here.
            __mapTmp_356 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_357 = (Map<String, Object>) stack.peek();
            __mapTmp_357.put("android", "com.nd.hy.elearnig.certificate.sdk.EleCertificateComponent");
            __mapTmp_357.put("ios", "Elearn_Certificate_Component");
            __mapTmp_357 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 89 has four keys, and here it is "ios" that holds an empty string while
            // android has text.
            ArrayList<Object> __list_358 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_358.add(stack.peek());

            Map<String, Object> __mapTmp_359 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_359.put("component", stack.peek());

            Map<String, Object> __mapTmp_360 = (Map<String, Object>) stack.peek();
            __mapTmp_360.put("namespace", "com.nd.sdp.component");
            __mapTmp_360.put("name", "ui-text-editor");
            __mapTmp_360 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_361 = (Map<String, Object>) stack.peek();
            __mapTmp_361.put("android", "com.nd.module_texteditor.TextEditorComponent");
            // The ios key is present with an empty value, so get returns an empty string, not
            // null.
            __mapTmp_361.put("ios", "");
            __mapTmp_361.put("type", "library");
            __mapTmp_361 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 90, three keys.
            ArrayList<Object> __list_362 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_362.add(stack.peek());

            Map<String, Object> __mapTmp_363 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_363.put("component", stack.peek());

            Map<String, Object> __mapTmp_364 = (Map<String, Object>) stack.peek();
            __mapTmp_364.put("namespace", "com.nd.sdp.component");
            __mapTmp_364.put("name", "e-exercise-course");
            // Returns to entry 90 for its platform strings.
            __mapTmp_364 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_365 = (Map<String, Object>) stack.peek();
            __mapTmp_365.put("android", "com.nd.ele.exercise.sdp.EleExerciseComponent");
            __mapTmp_365.put("ios", "Elearn_ExerciseCourse_Component");
            __mapTmp_365 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 91, three keys: component, android and ios.
            ArrayList<Object> __list_366 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_366.add(stack.peek());

            Map<String, Object> __mapTmp_367 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_367.put("component", stack.peek());

            Map<String, Object> __mapTmp_368 = (Map<String, Object>) stack.peek();
            __mapTmp_368.put("namespace", "com.nd.sdp.component");
            __mapTmp_368.put("name", "thirdloginqq");
            // Depth 3, entry 91 on top.
            __mapTmp_368 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_369 = (Map<String, Object>) stack.peek();
            __mapTmp_369.put("android", "com.nd.sdp.thirdlogin.ThirdLoginComponentQQ");
            __mapTmp_369.put("ios", "UCQQComponent");
            __mapTmp_369 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 92 has four keys including type, with capacity 4.
            ArrayList<Object> __list_370 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_370.add(stack.peek());

            Map<String, Object> __mapTmp_371 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_371.put("component", stack.peek());

            Map<String, Object> __mapTmp_372 = (Map<String, Object>) stack.peek();
            __mapTmp_372.put("namespace", "com.nd.sdp.component");
            __mapTmp_372.put("name", "rbaccmp");
            __mapTmp_372 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_373 = (Map<String, Object>) stack.peek();
            __mapTmp_373.put("android", "com.nd.social.rbac.RBACComponent");
            __mapTmp_373.put("ios", "RbacComponent");
            // The last of entry 92's four keys.
            __mapTmp_373.put("type", "library");
            __mapTmp_373 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 93 is a two-key entry (component and ios) with capacity 2.
            ArrayList<Object> __list_374 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __list_374.add(stack.peek());

            Map<String, Object> __mapTmp_375 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_375.put("component", stack.peek());

            Map<String, Object> __mapTmp_376 = (Map<String, Object>) stack.peek();
            __mapTmp_376.put("namespace", "com.nd.sdp.component");
            __mapTmp_376.put("name", "pointpay");
            __mapTmp_376 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_377 = (Map<String, Object>) stack.peek();
            // The only platform key on entry 93.
            __mapTmp_377.put("ios", "PointPay_Component");
            __mapTmp_377 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 94 has four keys: component, an empty android, ios and type.
            ArrayList<Object> __list_378 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_378.add(stack.peek());

            Map<String, Object> __mapTmp_379 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_379.put("component", stack.peek());

            Map<String, Object> __mapTmp_380 = (Map<String, Object>) stack.peek();
            __mapTmp_380.put("namespace", "com.nd.sdp.component");
            __mapTmp_380.put("name", "imagepicker");
            __mapTmp_380 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_381 = (Map<String, Object>) stack.peek();
            __mapTmp_381.put("android", "");
            __mapTmp_381.put("ios", "MUIPhotoSelector");
            // "type" closes entry 94.
            __mapTmp_381.put("type", "library");
            __mapTmp_381 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 95, three keys. The list holds 96 entries after the add.
            ArrayList<Object> __list_382 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_382.add(stack.peek());

            Map<String, Object> __mapTmp_383 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_383.put("component", stack.peek());

            Map<String, Object> __mapTmp_384 = (Map<String, Object>) stack.peek();
            __mapTmp_384.put("namespace", "com.nd.hy.android");
            __mapTmp_384.put("name", "reader");
            // The pop after the component's two keys.
            __mapTmp_384 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_385 = (Map<String, Object>) stack.peek();
            __mapTmp_385.put("android", "com.nd.hy.android.reader.biz.ReaderComponent");
            __mapTmp_385.put("ios", "ElearnDocumentComponent");
            __mapTmp_385 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 96, three keys.
            ArrayList<Object> __list_386 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_386.add(stack.peek());

            Map<String, Object> __mapTmp_387 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_387.put("component", stack.peek());

            Map<String, Object> __mapTmp_388 = (Map<String, Object>) stack.peek();
            __mapTmp_388.put("namespace", "com.nd.sdp.component");
            __mapTmp_388.put("name", "ele-subscription");
            __mapTmp_388 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_389 = (Map<String, Object>) stack.peek();
            // The first platform value on entry 96, written right after its component closes.
            __mapTmp_389.put("android", "com.nd.sdp.android.elesubscription.component.EleSubscriptionComponent");
            __mapTmp_389.put("ios", "EleSubscriptionComponent");
            __mapTmp_389 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 97, three keys.
            ArrayList<Object> __list_390 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_390.add(stack.peek());

            Map<String, Object> __mapTmp_391 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_391.put("component", stack.peek());

            Map<String, Object> __mapTmp_392 = (Map<String, Object>) stack.peek();
            __mapTmp_392.put("namespace", "com.nd.sdp.component");
            __mapTmp_392.put("name", "elearning-businesscourse");
            // Cursor back on entry 97.
            __mapTmp_392 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_393 = (Map<String, Object>) stack.peek();
            __mapTmp_393.put("android", "com.nd.hy.android.lesson.ELessonComponent");
            __mapTmp_393.put("ios", "ELearningNewCourseComponent");
            __mapTmp_393 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 98 has component, android and type with no ios. Capacity 3 matches.
            ArrayList<Object> __list_394 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_394.add(stack.peek());

            Map<String, Object> __mapTmp_395 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_395.put("component", stack.peek());

            Map<String, Object> __mapTmp_396 = (Map<String, Object>) stack.peek();
            __mapTmp_396.put("namespace", "com.nd.social");
            __mapTmp_396.put("name", "mypagesdk");
            __mapTmp_396 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_397 = (Map<String, Object>) stack.peek();
            __mapTmp_397.put("android", "com.nd.android.pagesdk.MypageSdkComponent");
            // Here "type" directly follows "android", as in entries 2, 8 and 53.
            __mapTmp_397.put("type", "library");
            __mapTmp_397 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 99 is a two-key entry with component and android only, the mirror of the
            // ios-only entries. Capacity 2 matches.
            ArrayList<Object> __list_398 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __list_398.add(stack.peek());

            Map<String, Object> __mapTmp_399 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_399.put("component", stack.peek());

            Map<String, Object> __mapTmp_400 = (Map<String, Object>) stack.peek();
            __mapTmp_400.put("namespace", "com.nd.sdp.component");
            __mapTmp_400.put("name", "text-editor-censor-plugin");
            __mapTmp_400 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_401 = (Map<String, Object>) stack.peek();
            // The only platform key on entry 99. Its ios lookup returns null.
            __mapTmp_401.put("android", "com.nd.module_texteditor_censor_plugin.TextEditorCensorPluginComponent");
            __mapTmp_401 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 100, three keys. The native list reaches 101 entries.
            ArrayList<Object> __list_402 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_402.add(stack.peek());

            Map<String, Object> __mapTmp_403 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_403.put("component", stack.peek());

            Map<String, Object> __mapTmp_404 = (Map<String, Object>) stack.peek();
            __mapTmp_404.put("namespace", "com.nd.sdp");
            __mapTmp_404.put("name", "friend");
            // Closes entry 100's component.
            __mapTmp_404 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_405 = (Map<String, Object>) stack.peek();
            __mapTmp_405.put("android", "com.nd.im.friend.ui.FriendComponent");
            __mapTmp_405.put("ios", "IMFriendComponent");
            __mapTmp_405 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 101, three keys.
            ArrayList<Object> __list_406 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_406.add(stack.peek());

            Map<String, Object> __mapTmp_407 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_407.put("component", stack.peek());

            Map<String, Object> __mapTmp_408 = (Map<String, Object>) stack.peek();
            __mapTmp_408.put("namespace", "com.nd.social");
            __mapTmp_408.put("name", "activity");
            // Depth returns to 3.
            __mapTmp_408 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_409 = (Map<String, Object>) stack.peek();
            __mapTmp_409.put("android", "com.nd.sdf.activityui.ActiveComponent");
            __mapTmp_409.put("ios", "ActivityComponent");
            __mapTmp_409 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 102 has four keys including type, with capacity 4.
            ArrayList<Object> __list_410 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_410.add(stack.peek());

            Map<String, Object> __mapTmp_411 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_411.put("component", stack.peek());

            Map<String, Object> __mapTmp_412 = (Map<String, Object>) stack.peek();
            __mapTmp_412.put("namespace", "com.nd.social");
            __mapTmp_412.put("name", "mui-videocontroller");
            __mapTmp_412 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_413 = (Map<String, Object>) stack.peek();
            __mapTmp_413.put("android", "com.nd.android.social.mediaRecorder.VideoComponent");
            __mapTmp_413.put("ios", "MUIVideoSupportComponent");
            // "type" finishes entry 102.
            __mapTmp_413.put("type", "library");
            __mapTmp_413 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 103, three keys.
            ArrayList<Object> __list_414 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_414.add(stack.peek());

            Map<String, Object> __mapTmp_415 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_415.put("component", stack.peek());

            Map<String, Object> __mapTmp_416 = (Map<String, Object>) stack.peek();
            __mapTmp_416.put("namespace", "com.nd.social");
            __mapTmp_416.put("name", "lottery");
            // Entry 103 is back on top after this pop.
            __mapTmp_416 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_417 = (Map<String, Object>) stack.peek();
            __mapTmp_417.put("android", "com.nd.android.u.tast.lottery.activity.LotteryComponent");
            __mapTmp_417.put("ios", "LotteryComponent");
            __mapTmp_417 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 104, three keys. After its add the list has 105 entries.
            ArrayList<Object> __list_418 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_418.add(stack.peek());

            Map<String, Object> __mapTmp_419 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_419.put("component", stack.peek());

            Map<String, Object> __mapTmp_420 = (Map<String, Object>) stack.peek();
            __mapTmp_420.put("namespace", "com.nd.sdp.component");
            __mapTmp_420.put("name", "ele-compulsory-learning-business");
            // This component's name is longer than most, which does not affect sizing. The
            // capacity counts keys, not characters.
            __mapTmp_420 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_421 = (Map<String, Object>) stack.peek();
            __mapTmp_421.put("android", "nd.sdp.elearning.studytasks.ElStudyTasksComponent");
            __mapTmp_421.put("ios", "ElearningMyTask_Componment");
            __mapTmp_421 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 105, three keys.
            ArrayList<Object> __list_422 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_422.add(stack.peek());

            Map<String, Object> __mapTmp_423 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_423.put("component", stack.peek());

            Map<String, Object> __mapTmp_424 = (Map<String, Object>) stack.peek();
            __mapTmp_424.put("namespace", "com.nd.sdp");
            __mapTmp_424.put("name", "uc_component");
            // Returns the cursor to entry 105.
            __mapTmp_424 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_425 = (Map<String, Object>) stack.peek();
            __mapTmp_425.put("android", "com.nd.sdp.uc.UcComponent");
            __mapTmp_425.put("ios", "UCComponent");
            __mapTmp_425 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 106, three keys: component, android and ios.
            ArrayList<Object> __list_426 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_426.add(stack.peek());

            Map<String, Object> __mapTmp_427 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_427.put("component", stack.peek());

            Map<String, Object> __mapTmp_428 = (Map<String, Object>) stack.peek();
            __mapTmp_428.put("namespace", "com.nd.social");
            __mapTmp_428.put("name", "playingreward");
            // Entry 106's component is done.
            __mapTmp_428 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_429 = (Map<String, Object>) stack.peek();
            __mapTmp_429.put("android", "com.nd.android.playingreward.RewardComponent");
            __mapTmp_429.put("ios", "PlayingRewardComponent");
            __mapTmp_429 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 107, three keys.
            ArrayList<Object> __list_430 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_430.add(stack.peek());

            Map<String, Object> __mapTmp_431 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_431.put("component", stack.peek());

            Map<String, Object> __mapTmp_432 = (Map<String, Object>) stack.peek();
            __mapTmp_432.put("namespace", "com.nd.social");
            __mapTmp_432.put("name", "remindcomponent");
            // Depth 3 with entry 107 on top.
            __mapTmp_432 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_433 = (Map<String, Object>) stack.peek();
            __mapTmp_433.put("android", "com.nd.android.im.remind.appFactory.RemindComponent");
            __mapTmp_433.put("ios", "ReminderComponent");
            __mapTmp_433 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 108, three keys. The list holds 109 entries after this.
            ArrayList<Object> __list_434 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_434.add(stack.peek());

            Map<String, Object> __mapTmp_435 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_435.put("component", stack.peek());

            Map<String, Object> __mapTmp_436 = (Map<String, Object>) stack.peek();
            __mapTmp_436.put("namespace", "com.nd.sdp.component");
            __mapTmp_436.put("name", "el-rescard");
            // Closes the component of entry 108.
            __mapTmp_436 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_437 = (Map<String, Object>) stack.peek();
            __mapTmp_437.put("android", "com.nd.hy.android.refactor.elearning.carlibrary.ElCardComponent");
            __mapTmp_437.put("ios", "el_rescard_ios_Component");
            __mapTmp_437 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 109, three keys.
            ArrayList<Object> __list_438 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_438.add(stack.peek());

            Map<String, Object> __mapTmp_439 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_439.put("component", stack.peek());

            Map<String, Object> __mapTmp_440 = (Map<String, Object>) stack.peek();
            __mapTmp_440.put("namespace", "com.nd.sdp.component");
            __mapTmp_440.put("name", "elearning-barrier");
            // Back to entry 109.
            __mapTmp_440 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_441 = (Map<String, Object>) stack.peek();
            __mapTmp_441.put("android", "com.nd.ele.android.barrier.main.launch.EleBarrierComponent");
            __mapTmp_441.put("ios", "ELBR_Component");
            __mapTmp_441 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 110, three keys.
            ArrayList<Object> __list_442 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_442.add(stack.peek());

            Map<String, Object> __mapTmp_443 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_443.put("component", stack.peek());

            Map<String, Object> __mapTmp_444 = (Map<String, Object>) stack.peek();
            __mapTmp_444.put("namespace", "com.nd.sdp.component");
            __mapTmp_444.put("name", "rnnews");
            // After this pop the next peek returns entry 110.
            __mapTmp_444 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_445 = (Map<String, Object>) stack.peek();
            __mapTmp_445.put("android", "com.nd.social.component.news.NewsComponent");
            __mapTmp_445.put("ios", "RNNewsComponent");
            __mapTmp_445 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 111, three keys.
            ArrayList<Object> __list_446 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_446.add(stack.peek());

            Map<String, Object> __mapTmp_447 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_447.put("component", stack.peek());

            Map<String, Object> __mapTmp_448 = (Map<String, Object>) stack.peek();
            __mapTmp_448.put("namespace", "com.nd.social");
            __mapTmp_448.put("name", "qr-code");
            // Entry 111's component is complete.
            __mapTmp_448 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_449 = (Map<String, Object>) stack.peek();
            __mapTmp_449.put("android", "com.nd.qrcode.module.QRCodeComponent");
            __mapTmp_449.put("ios", "QRCodeComponent");
            __mapTmp_449 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 112, three keys. The native list reaches 113 entries.
            ArrayList<Object> __list_450 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_450.add(stack.peek());

            Map<String, Object> __mapTmp_451 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_451.put("component", stack.peek());

            Map<String, Object> __mapTmp_452 = (Map<String, Object>) stack.peek();
            __mapTmp_452.put("namespace", "com.nd.social.component");
            __mapTmp_452.put("name", "ndvote");
            // The cursor moves back to entry 112.
            __mapTmp_452 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_453 = (Map<String, Object>) stack.peek();
            __mapTmp_453.put("android", "com.nd.sdp.android.ndvote.VoteComponent");
            __mapTmp_453.put("ios", "NDVoteComponent");
            __mapTmp_453 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 113, three keys.
            ArrayList<Object> __list_454 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_454.add(stack.peek());

            Map<String, Object> __mapTmp_455 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_455.put("component", stack.peek());

            Map<String, Object> __mapTmp_456 = (Map<String, Object>) stack.peek();
            __mapTmp_456.put("namespace", "com.nd.social");
            __mapTmp_456.put("name", "flower");
            // Depth 3, entry 113 on top.
            __mapTmp_456 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_457 = (Map<String, Object>) stack.peek();
            __mapTmp_457.put("android", "com.nd.android.flower.FlowerComponent");
            __mapTmp_457.put("ios", "SendFlowerComponent");
            __mapTmp_457 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 114, three keys.
            ArrayList<Object> __list_458 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_458.add(stack.peek());

            Map<String, Object> __mapTmp_459 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_459.put("component", stack.peek());

            Map<String, Object> __mapTmp_460 = (Map<String, Object>) stack.peek();
            __mapTmp_460.put("namespace", "com.nd.sdp.component");
            __mapTmp_460.put("name", "ele-note");
            // Closes entry 114's component.
            __mapTmp_460 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_461 = (Map<String, Object>) stack.peek();
            __mapTmp_461.put("android", "com.nd.ele.android.note.NoteComponent");
            __mapTmp_461.put("ios", "ENTNoteComponent");
            __mapTmp_461 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 115, three keys.
            ArrayList<Object> __list_462 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_462.add(stack.peek());

            Map<String, Object> __mapTmp_463 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_463.put("component", stack.peek());

            Map<String, Object> __mapTmp_464 = (Map<String, Object>) stack.peek();
            __mapTmp_464.put("namespace", "com.nd.social");
            __mapTmp_464.put("name", "lbs");
            // Back to entry 115 for its platform keys.
            __mapTmp_464 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_465 = (Map<String, Object>) stack.peek();
            __mapTmp_465.put("android", "com.nd.social.lbs.component.LbsCompontent");
            __mapTmp_465.put("ios", "LBSComponent");
            __mapTmp_465 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 116 has four keys including type, with capacity 4.
            ArrayList<Object> __list_466 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_466.add(stack.peek());

            Map<String, Object> __mapTmp_467 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_467.put("component", stack.peek());

            Map<String, Object> __mapTmp_468 = (Map<String, Object>) stack.peek();
            __mapTmp_468.put("namespace", "com.nd.sdp.courseware");
            __mapTmp_468.put("name", "courseware-exercise-weaver");
            __mapTmp_468 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_469 = (Map<String, Object>) stack.peek();
            __mapTmp_469.put("android", "com.nd.sdp.courseware.exerciseweaver.ExerciseWeaverComponent");
            __mapTmp_469.put("ios", "ExerciseWeaverComponent");
            // The fourth key of entry 116.
            __mapTmp_469.put("type", "library");
            __mapTmp_469 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 117, three keys. After its add the list has 118 entries.
            ArrayList<Object> __list_470 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_470.add(stack.peek());

            Map<String, Object> __mapTmp_471 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_471.put("component", stack.peek());

            Map<String, Object> __mapTmp_472 = (Map<String, Object>) stack.peek();
            __mapTmp_472.put("namespace", "com.nd.social");
            __mapTmp_472.put("name", "vote");
            // Entry 117 becomes the top again.
            __mapTmp_472 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_473 = (Map<String, Object>) stack.peek();
            __mapTmp_473.put("android", "com.nd.android.voteui.VoteComponent");
            __mapTmp_473.put("ios", "VoteComponent");
            __mapTmp_473 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 118, three keys.
            ArrayList<Object> __list_474 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_474.add(stack.peek());

            Map<String, Object> __mapTmp_475 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_475.put("component", stack.peek());

            Map<String, Object> __mapTmp_476 = (Map<String, Object>) stack.peek();
            __mapTmp_476.put("namespace", "com.nd.hy");
            __mapTmp_476.put("name", "e-exam");
            // Entry 118's component is closed here.
            __mapTmp_476 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_477 = (Map<String, Object>) stack.peek();
            __mapTmp_477.put("android", "com.nd.hy.android.ele.exam.ExamComponent");
            __mapTmp_477.put("ios", "elearn_examComponent");
            __mapTmp_477 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 119 is a two-key entry (component and ios), the last such entry, with capacity
            // 2.
            ArrayList<Object> __list_478 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __list_478.add(stack.peek());

            Map<String, Object> __mapTmp_479 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_479.put("component", stack.peek());

            Map<String, Object> __mapTmp_480 = (Map<String, Object>) stack.peek();
            __mapTmp_480.put("namespace", "com.nd.sdp.component");
            __mapTmp_480.put("name", "livecommonsdk");
            __mapTmp_480 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_481 = (Map<String, Object>) stack.peek();
            // The only platform key on entry 119.
            __mapTmp_481.put("ios", "VideoLiveCommonSDK");
            __mapTmp_481 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 120, three keys.
            ArrayList<Object> __list_482 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_482.add(stack.peek());

            Map<String, Object> __mapTmp_483 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_483.put("component", stack.peek());

            Map<String, Object> __mapTmp_484 = (Map<String, Object>) stack.peek();
            __mapTmp_484.put("namespace", "com.nd.edu.component");
            __mapTmp_484.put("name", "el-router");
            // Returns the cursor to entry 120.
            __mapTmp_484 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_485 = (Map<String, Object>) stack.peek();
            __mapTmp_485.put("android", "com.nd.edu.router.sdk.EleRouterComponent");
            __mapTmp_485.put("ios", "ELERouterComponent");
            __mapTmp_485 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 121, three keys.
            ArrayList<Object> __list_486 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_486.add(stack.peek());

            Map<String, Object> __mapTmp_487 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_487.put("component", stack.peek());

            Map<String, Object> __mapTmp_488 = (Map<String, Object>) stack.peek();
            __mapTmp_488.put("namespace", "com.nd.sdp.component");
            __mapTmp_488.put("name", "configure");
            // Depth 3 with entry 121 on top.
            __mapTmp_488 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_489 = (Map<String, Object>) stack.peek();
            __mapTmp_489.put("android", "com.nd.sdp.android.centralsdk.ConfigCentralComponent");
            __mapTmp_489.put("ios", "CCCConfigurationCentralComponent");
            __mapTmp_489 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 122 has four keys including type, the last four-key entry, with capacity 4.
            ArrayList<Object> __list_490 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(4));
            __list_490.add(stack.peek());

            Map<String, Object> __mapTmp_491 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_491.put("component", stack.peek());

            Map<String, Object> __mapTmp_492 = (Map<String, Object>) stack.peek();
            __mapTmp_492.put("namespace", "com.nd.sdp.courseware");
            __mapTmp_492.put("name", "courseware-exercise-master");
            __mapTmp_492 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_493 = (Map<String, Object>) stack.peek();
            __mapTmp_493.put("android", "com.nd.sdp.courseware.exercisemaster.ExerciseMasterComponent");
            __mapTmp_493.put("ios", "CoursewareExerciseMasterComponent");
            // The closing "type" of entry 122.
            __mapTmp_493.put("type", "library");
            __mapTmp_493 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 123, three keys.
            ArrayList<Object> __list_494 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_494.add(stack.peek());

            Map<String, Object> __mapTmp_495 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_495.put("component", stack.peek());

            Map<String, Object> __mapTmp_496 = (Map<String, Object>) stack.peek();
            __mapTmp_496.put("namespace", "com.nd.sdp.component");
            __mapTmp_496.put("name", "ele-my-study");
            // Entry 123's component is done.
            __mapTmp_496 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_497 = (Map<String, Object>) stack.peek();
            __mapTmp_497.put("android", "com.nd.hy.android.elearning.mystudy.EleMyStudyComponent");
            __mapTmp_497.put("ios", "Elearn_my_studyComponent");
            __mapTmp_497 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 124, three keys.
            ArrayList<Object> __list_498 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_498.add(stack.peek());

            Map<String, Object> __mapTmp_499 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_499.put("component", stack.peek());

            Map<String, Object> __mapTmp_500 = (Map<String, Object>) stack.peek();
            __mapTmp_500.put("namespace", "com.nd.sdp.component");
            __mapTmp_500.put("name", "appfontcomponent");
            // Back to entry 124.
            __mapTmp_500 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_501 = (Map<String, Object>) stack.peek();
            __mapTmp_501.put("android", "com.nd.appfont.component.FontSizeComponent");
            __mapTmp_501.put("ios", "MUPAppFontComponent");
            __mapTmp_501 = (Map<String, Object>) stack.pop();

        }
        {
            // Entry 125 is the last native entry. After its add the list holds exactly 126 maps,
            // the capacity it was created with.
            ArrayList<Object> __list_502 = (ArrayList<Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(3));
            __list_502.add(stack.peek());

            Map<String, Object> __mapTmp_503 = (Map<String, Object>) stack.peek();
            stack.push(new LinkedHashMap<String, Object>(2));
            __mapTmp_503.put("component", stack.peek());

            Map<String, Object> __mapTmp_504 = (Map<String, Object>) stack.peek();
            __mapTmp_504.put("namespace", "com.nd.social3");
            __mapTmp_504.put("name", "orgs");
            // Closes the last native component.
            __mapTmp_504 = (Map<String, Object>) stack.pop();

            Map<String, Object> __mapTmp_505 = (Map<String, Object>) stack.peek();
            __mapTmp_505.put("android", "com.nd.social3.org.internal.OrgComponent");
            __mapTmp_505.put("ios", "OrgComponent");
            // The final native pop leaves depth 2 with the native list on top, ready to be closed
            // below.
            __mapTmp_505 = (Map<String, Object>) stack.pop();

        }
        ArrayList<Object> __arr_506 = (ArrayList<Object>) stack.peek();
        stack.pop();
        // The root is the parent again. A second top-level list is attached to it under
        // "local-h5", after "native" in the root's key order.
        Map<String, Object> __mapTmp_507 = (Map<String, Object>) stack.peek();
        // Capacity 3 equals the three entries added below.
        stack.push(new ArrayList<Object>(3));
        // As with "native", the list is attached to the root before it is filled, so later adds
        // are visible from the root.
        __mapTmp_507.put("local-h5", stack.peek());
        // Local-h5 entry 0. The stack now holds root and the local-h5 list, depth 2, the same
        // layout the native blocks used.
        ArrayList<Object> __lst_508 = (ArrayList<Object>) stack.peek();
        // Capacity 3 matches this entry's keys: host, version and component.
        stack.push(new LinkedHashMap<String, Object>(3));
        __lst_508.add(stack.peek());

        // Unlike native entries, host and version are put before "component", so this entry
        // iterates as host, version, component.
        Map<String, Object> __mapTmp_509 = (Map<String, Object>) stack.peek();
        __mapTmp_509.put("host", "");
        // The version is stored as an opaque string. This code does not parse or compare it.
        __mapTmp_509.put("version", "1.57.55");
        // The component map is created and attached in one step, then pushed. Depth becomes 4.
        stack.push(new LinkedHashMap<String, Object>(2));
        __mapTmp_509.put("component", stack.peek());

        Map<String, Object> __mapTmp_510 = (Map<String, Object>) stack.peek();
        __mapTmp_510.put("namespace", "com.nd.sdp.component");
        __mapTmp_510.put("name", "model-app");
        // Closes the component. Depth is 3, with local-h5 entry 0 on top.
        __mapTmp_510 = (Map<String, Object>) stack.pop();

        // The entry receives no further keys. It is peeked and immediately popped only to return
        // the cursor to the list.
        Map<String, Object> __mapTmp_511 = (Map<String, Object>) stack.peek();
        // After this pop the local-h5 list is back on top at depth 2.
        __mapTmp_511 = (Map<String, Object>) stack.pop();

        // Local-h5 entry 1 follows the same host, version, component layout with capacity 3.
        ArrayList<Object> __arr_512 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));
        __arr_512.add(stack.peek());

        // Host and version come first, as in entry 0.
        Map<String, Object> __mapTmp_513 = (Map<String, Object>) stack.peek();
        __mapTmp_513.put("host", "");
        __mapTmp_513.put("version", "0.1.1");
        // Component for entry 1, capacity 2 for namespace and name.
        stack.push(new LinkedHashMap<String, Object>(2));
        __mapTmp_513.put("component", stack.peek());

        Map<String, Object> __mapTmp_514 = (Map<String, Object>) stack.peek();
        __mapTmp_514.put("namespace", "com.nd.social.component");
        __mapTmp_514.put("name", "poll-app");
        // Depth 3: local-h5 entry 1 on top.
        __mapTmp_514 = (Map<String, Object>) stack.pop();

        // Nothing more is added to entry 1. The pop on the next line just closes it.
        Map<String, Object> __mapTmp_515 = (Map<String, Object>) stack.peek();
        __mapTmp_515 = (Map<String, Object>) stack.pop();

        // Local-h5 entry 2, the last of the three, filling the list to its capacity of 3.
        ArrayList<Object> __lst_516 = (ArrayList<Object>) stack.peek();
        stack.push(new LinkedHashMap<String, Object>(3));
        __lst_516.add(stack.peek());

        // Same key order: host, version, then component.
        Map<String, Object> __mapTmp_517 = (Map<String, Object>) stack.peek();
        __mapTmp_517.put("host", "");
        __mapTmp_517.put("version", "1.27.57");
        // Component for the last local-h5 entry.
        stack.push(new LinkedHashMap<String, Object>(2));
        __mapTmp_517.put("component", stack.peek());

        Map<String, Object> __mapTmp_518 = (Map<String, Object>) stack.peek();
        __mapTmp_518.put("namespace", "com.nd.sdp.component");
        __mapTmp_518.put("name", "weixin-digest");
        // Component closed. Depth 3 with entry 2 on top.
        __mapTmp_518 = (Map<String, Object>) stack.pop();

        // Peeked only so the following pop can be cast and discarded. Afterwards the local-h5 list
        // is on top.
        Map<String, Object> __mapTmp_519 = (Map<String, Object>) stack.peek();
        __mapTmp_519 = (Map<String, Object>) stack.pop();

        ArrayList<Object> __lst_520 = (ArrayList<Object>) stack.peek();
        stack.pop();
        Map<String, Object> __mapTmp_521 = (Map<String, Object>) stack.peek();
        // The returned root holds "native" (126 entries) and "local-h5" (3 entries) in that order,
        // with every nested map and list fully built.
        return __mapTmp_521;
    }
}
