/*
 * Builds a fixed, nested configuration tree of maps, lists and scalar values and returns it
 * through the IJsonMapCreator contract. createMap assembles every level on one explicit stack. It
 * pushes each new map or list, links it into the container beneath it, fills it, then pops back to
 * the parent. The root map ends up holding 40 keys, among them per-platform sections, a language
 * catalogue and service hosts. Two private helpers fill the i18n and language_default maps after
 * createMap has attached them to the root. No field holds state, so each call yields a new,
 * independent tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Every value in the tree is a literal written in code; callers reach it only through createMap.
 */
public class G_app_config implements IJsonMapCreator
{
    public G_app_config()
    {
        // Boolean.FALSE unboxes to false, so the print inside never executes and constructing the
        // object has no visible effect.
        if(Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call allocates new maps and lists, so a caller may modify the result without affecting
     * later calls. Leaf values are String except build_time, which is a Long.
     */
    @Override
    public Map<String, Object> createMap()
    {
        // The stack follows the nesting of the generated JSON; its bottom entry is the root map.
        Stack<Object> stack = new Stack<>();
        // The capacity is only a sizing hint. This root receives exactly 40 keys, and
        // LinkedHashMap iterates them in the order the puts below run.
        Map<String, Object> G_app_config = new LinkedHashMap<>(40);
        stack.push(G_app_config);
        // Every later cast of peek depends on the push/pop sequence staying balanced. One extra or
        // missing pop would make a cast throw ClassCastException, or send keys into the wrong
        // container.
        Map<String, Object> rootMap = (Map<String, Object>)stack.peek();
        rootMap.put("org_name", "");
        // Pattern used throughout: push the new container, attach it to the current parent via
        // peek, then cast it for filling. Attaching before filling works because the parent holds
        // the same reference, so later puts are visible through it.
        stack.push(new ArrayList<>(1));
        rootMap.put("iOSUsageDescription", stack.peek());
        ArrayList<Object> usageDescriptionArray = (ArrayList<Object>)stack.peek();
        // The single element of iOSUsageDescription is a map of eight permission keys to prompt
        // text. The empty-string value for the photo-library-add key is stored as a real entry,
        // not omitted.
        stack.push(new LinkedHashMap<>(8));
        usageDescriptionArray.add(stack.peek());
        Map<String, Object> arrayMap = (Map<String, Object>)stack.peek();
        arrayMap.put("NSPhotoLibraryUsageDescription", "女性之声请求使用相机，支持发送图文内容，拍照，扫二维码，发送小视频");
        arrayMap.put("NSCameraUsageDescription", "女性之声请求使用相册，支持发送图文内容，发送小视频");
        arrayMap.put("NSPhotoLibraryAddUsageDescription", "");
        arrayMap.put("NSMicrophoneUsageDescription", "女性之声请求使用麦克风，支持发送语音和语音微博");
        arrayMap.put("NSLocationAlwaysAndWhenInUseUsageDescription", "女性之声请求使用地理位置权限，支持发送微博的位置信息及聊天时和他人共享实时定位信息");
        arrayMap.put("NSLocationWhenInUseUsageDescription", "女性之声请求在使用时使用地理位置，支持发送微博的位置信息及聊天时和他人共享实时定位信息");
        arrayMap.put("NSLocationAlwaysUsageDescription", "女性之声请求任何时间总是使用地理位置，支持发送微博的位置信息及聊天时和他人共享实时定位信息");
        arrayMap.put("NSRemindersUsageDescription", "女性之声请求使用提醒事项权限");
        // The first pop leaves the list on top and the second leaves the root. That is why
        // org_type and org_migrated land in the root map rather than in the list element.
        stack.pop();
        ArrayList<Object> popArray = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mapInArrayInMap1 = (Map<String, Object>)stack.peek();
        mapInArrayInMap1.put("org_type", "");
        mapInArrayInMap1.put("org_migrated", "");
        stack.push(new ArrayList<>(1));
        mapInArrayInMap1.put("android", stack.peek());
        ArrayList<Object> arrayInMap1 = (ArrayList<Object>)stack.peek();
        // Capacity 21 matches the 21 entries put below. Every value except notice and
        // targetSdkVersion is an empty string.
        stack.push(new LinkedHashMap<>(21));
        arrayInMap1.add(stack.peek());
        Map<String, Object> mapInArrayInMap0 = (Map<String, Object>)stack.peek();
        mapInArrayInMap0.put("android_lancher_icon", "");
        mapInArrayInMap0.put("notice", "http://cs.example/v0.1/download?path=/cs_app_native_storage/1f5474c0-df26-4aa7-9ee3-541a2e9f915a/1461749706288.png");
        mapInArrayInMap0.put("versionMinSdk", "");
        mapInArrayInMap0.put("android_debug_mode", "");
        // targetSdkVersion is the string "28", not an int, like every other scalar except
        // build_time.
        mapInArrayInMap0.put("targetSdkVersion", "28");
        // The strictMode settings use dotted key names in this one flat map; nothing here nests
        // them under a separate strictMode object.
        mapInArrayInMap0.put("strictMode.open_strictmode_disk_read", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_disk_write", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_CustomSlowCalls", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_network", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_ResourceMismatches", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_ActivityLeaks", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_CleartextNetwork", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_FileUriExposure", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_LeakedRegistrationObjects", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_LeakedClosableObjects", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_LeakedSqlLiteObjects", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_ContentUriWithoutPermission", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_penaltyFlashScreen", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_penaltyDialog", "");
        mapInArrayInMap0.put("strictMode.open_strictmode_penaltyDropBox", "");
        mapInArrayInMap0.put("android_app_bundles", "");
        stack.pop();
        ArrayList<Object> popArray1 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> mapInArrayInMap = (Map<String, Object>)stack.peek();
        // Same list-of-one-map shape as android: ios holds a single five-entry map whose values
        // are all empty strings.
        stack.push(new ArrayList<>(1));
        mapInArrayInMap.put("ios", stack.peek());
        ArrayList<Object> arrayInMap2 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(5));
        arrayInMap2.add(stack.peek());
        Map<String, Object> mapInArrayInMap3 = (Map<String, Object>)stack.peek();
        mapInArrayInMap3.put("ios_standard_architecture", "");
        mapInArrayInMap3.put("pad", "");
        mapInArrayInMap3.put("versionMinSdk", "");
        mapInArrayInMap3.put("ios_ats_arbitrary", "");
        mapInArrayInMap3.put("UIFileSharing", "");
        stack.pop();
        ArrayList<Object> popArray2 = (ArrayList<Object>)stack.peek();
        stack.pop();
        // After the two ios pops the root is on top again, so these nine keys go to the root
        // between the platform sections and react.
        Map<String, Object> mapInArrayInList2 = (Map<String, Object>)stack.peek();
        mapInArrayInList2.put("main_page", "");
        mapInArrayInList2.put("appid", "YOUR_APP_ID");
        mapInArrayInList2.put("label", "女性之声");
        mapInArrayInList2.put("version_code_start", "");
        mapInArrayInList2.put("v_org_name", "");
        mapInArrayInList2.put("node_id", "");
        mapInArrayInList2.put("launcher", "cmp://com.nd.sdp.uc_component/user_agreement");
        // This rn_debug_mode ("false") is on the root map. The react section below has its own
        // rn_debug_mode with an empty value, and the two do not overwrite each other because they
        // live in different maps.
        mapInArrayInList2.put("rn_debug_mode", "false");
        mapInArrayInList2.put("filename", "");
        // multi_channel is pushed, attached and popped without any add, so it stays an empty list
        // but is still present as a key.
        stack.push(new ArrayList<>(0));
        mapInArrayInList2.put("multi_channel", stack.peek());
        ArrayList<Object> arrayInList1 = (ArrayList<Object>)stack.peek();
        // A single pop is enough here because only the list was pushed.
        stack.pop();
        Map<String, Object> mapInArrayInMap2 = (Map<String, Object>)stack.peek();
        mapInArrayInMap2.put("sdp-migrated", "");
        mapInArrayInMap2.put("inst_id", "");
        mapInArrayInMap2.put("strictModel", "false");
        stack.push(new ArrayList<>(1));
        mapInArrayInMap2.put("react", stack.peek());
        ArrayList<Object> arrayInList0 = (ArrayList<Object>)stack.peek();
        // react follows the same list-of-one-map shape, holding one map with one key.
        stack.push(new LinkedHashMap<>(1));
        arrayInList0.add(stack.peek());
        Map<String, Object> reactMap = (Map<String, Object>)stack.peek();
        reactMap.put("rn_debug_mode", "");
        stack.pop();
        ArrayList<Object> popArray3 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> appMap = (Map<String, Object>)stack.peek();
        appMap.put("unified_url", "");
        appMap.put("uc_version", "");
        // env is stored as the string "8" and dns_enable as the string "false"; both are text, not
        // numbers or booleans.
        appMap.put("env", "8");
        appMap.put("dns_enable", "false");
        appMap.put("stage", "debug");
        appMap.put("env_client", "release");
        // language gets two entries, en and zh-CN. Each is a map of name, display and an alias map
        // holding the per-platform code. The stack reaches depth four (root, list, entry, alias)
        // while an alias is filled.
        stack.push(new ArrayList<>(2));
        appMap.put("language", stack.peek());
        ArrayList<Object> languageArray = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        languageArray.add(stack.peek());
        Map<String, Object> arrayMap0 = (Map<String, Object>)stack.peek();
        arrayMap0.put("name", "en");
        arrayMap0.put("display", "English");
        stack.push(new LinkedHashMap<>(2));
        arrayMap0.put("alias", stack.peek());
        Map<String, Object> mapInArrayMap = (Map<String, Object>)stack.peek();
        mapInArrayMap.put("android", "en");
        mapInArrayMap.put("ios", "en");
        // Popping the alias map leaves the en entry on top, and popping again leaves the language
        // list. The zh-CN entry is therefore added to the same list rather than to the root.
        stack.pop();
        Map<String, Object> popMap1 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray4 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray4.add(stack.peek());
        Map<String, Object> mapInArrayInList1 = (Map<String, Object>)stack.peek();
        mapInArrayInList1.put("name", "zh-CN");
        mapInArrayInList1.put("display", "简体中文");
        stack.push(new LinkedHashMap<>(2));
        mapInArrayInList1.put("alias", stack.peek());
        Map<String, Object> mapInArrayInList0 = (Map<String, Object>)stack.peek();
        mapInArrayInList0.put("android", "zh-CN");
        // The iOS alias differs from the entry name: zh-CN becomes zh-Hans on iOS but stays zh-CN
        // on Android.
        mapInArrayInList0.put("ios", "zh-Hans");
        stack.pop();
        Map<String, Object> popMap2 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray5 = (ArrayList<Object>)stack.peek();
        // This third pop closes the language list and leaves the root on top.
        stack.pop();
        Map<String, Object> appMap1 = (Map<String, Object>)stack.peek();
        // The i18n map is attached to the root first and filled by putI18n afterwards. That order
        // is fine because the helper writes into this same map object.
        stack.push(new LinkedHashMap<>(2));
        appMap1.put("i18n", stack.peek());
        putI18n((Map<String, Object>)stack.peek());
        stack.pop();
        Map<String, Object> popMap3 = (Map<String, Object>)stack.peek();
        // The trailing l makes this a long literal, needed because the value exceeds int range. It
        // is boxed to Long, the only non-String scalar in the tree.
        popMap3.put("build_time", 1584953194692l);
        popMap3.put("scope", "app");
        // language_list holds 18 entries built with one repeated pattern. For each entry: push an
        // entry map, add it to the list, put display then name, push and fill an alias map, then
        // pop twice so the list is on top for the next entry. Here display is put before name, the
        // reverse of the language section, so those two keys iterate in a different order between
        // the sections.
        stack.push(new ArrayList<>(18));
        popMap3.put("language_list", stack.peek());
        ArrayList<Object> jsonPropArray = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        jsonPropArray.add(stack.peek());
        Map<String, Object> engMap = (Map<String, Object>)stack.peek();
        engMap.put("display", "English");
        engMap.put("name", "en");
        stack.push(new LinkedHashMap<>(2));
        engMap.put("alias", stack.peek());
        Map<String, Object> engAliasMap = (Map<String, Object>)stack.peek();
        engAliasMap.put("android", "en");
        engAliasMap.put("ios", "en");
        stack.pop();
        Map<String, Object> engKeyAliasMap = (Map<String, Object>)stack.peek();
        // After both pops the list is on top again. If a pop were dropped, the ArrayList cast
        // below would fail because a map would still be on top.
        stack.pop();
        ArrayList<Object> engAliasArray = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        engAliasArray.add(stack.peek());
        Map<String, Object> langMap0 = (Map<String, Object>)stack.peek();
        langMap0.put("display", "简体中文");
        langMap0.put("name", "zh-CN");
        stack.push(new LinkedHashMap<>(2));
        langMap0.put("alias", stack.peek());
        Map<String, Object> zhCnMap = (Map<String, Object>)stack.peek();
        zhCnMap.put("android", "zh-CN");
        zhCnMap.put("ios", "zh-Hans");
        stack.pop();
        Map<String, Object> zhCnAliasMap = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> zhCnArray = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        zhCnArray.add(stack.peek());
        Map<String, Object> langMap1 = (Map<String, Object>)stack.peek();
        langMap1.put("display", "繁體中文（香港）");
        langMap1.put("name", "zh-HK");
        stack.push(new LinkedHashMap<>(2));
        langMap1.put("alias", stack.peek());
        Map<String, Object> zhHkMap = (Map<String, Object>)stack.peek();
        zhHkMap.put("android", "zh-HK");
        // Platform codes can diverge: zh-HK stays zh-HK on Android but becomes zh-Hant-HK on iOS,
        // and zh-TW below becomes zh-Hant on iOS.
        zhHkMap.put("ios", "zh-Hant-HK");
        stack.pop();
        Map<String, Object> zhHkAliasMap = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> zhHkArray = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        zhHkArray.add(stack.peek());
        Map<String, Object> langMap2 = (Map<String, Object>)stack.peek();
        langMap2.put("display", "繁體中文（台灣）");
        langMap2.put("name", "zh-TW");
        stack.push(new LinkedHashMap<>(2));
        langMap2.put("alias", stack.peek());
        Map<String, Object> zhTwMap = (Map<String, Object>)stack.peek();
        zhTwMap.put("android", "zh-TW");
        zhTwMap.put("ios", "zh-Hant");
        stack.pop();
        Map<String, Object> zhTwAliasMap = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> zhTwArray = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        zhTwArray.add(stack.peek());
        Map<String, Object> langMap3 = (Map<String, Object>)stack.peek();
        langMap3.put("display", "Indonesia");
        langMap3.put("name", "id");
        stack.push(new LinkedHashMap<>(2));
        langMap3.put("alias", stack.peek());
        Map<String, Object> idMap = (Map<String, Object>)stack.peek();
        // For this entry the name and the iOS alias are id, while the Android alias is in.
        idMap.put("android", "in");
        idMap.put("ios", "id");
        stack.pop();
        Map<String, Object> popMap4 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray6 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray6.add(stack.peek());
        Map<String, Object> langMap4 = (Map<String, Object>)stack.peek();
        langMap4.put("display", "ไทย");
        langMap4.put("name", "th");
        stack.push(new LinkedHashMap<>(2));
        langMap4.put("alias", stack.peek());
        Map<String, Object> thMap = (Map<String, Object>)stack.peek();
        thMap.put("android", "th");
        thMap.put("ios", "th");
        stack.pop();
        Map<String, Object> popMap5 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray7 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray7.add(stack.peek());
        Map<String, Object> langMap5 = (Map<String, Object>)stack.peek();
        langMap5.put("display", "عربي");
        langMap5.put("name", "ar");
        stack.push(new LinkedHashMap<>(2));
        langMap5.put("alias", stack.peek());
        Map<String, Object> arMap = (Map<String, Object>)stack.peek();
        arMap.put("android", "ar");
        arMap.put("ios", "ar");
        stack.pop();
        Map<String, Object> popMap6 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray8 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray8.add(stack.peek());
        Map<String, Object> langMap6 = (Map<String, Object>)stack.peek();
        langMap6.put("display", "Malay");
        langMap6.put("name", "ms");
        stack.push(new LinkedHashMap<>(2));
        langMap6.put("alias", stack.peek());
        Map<String, Object> msMap = (Map<String, Object>)stack.peek();
        msMap.put("android", "ms");
        msMap.put("ios", "ms");
        stack.pop();
        Map<String, Object> popMap7 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray9 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray9.add(stack.peek());
        Map<String, Object> langMap7 = (Map<String, Object>)stack.peek();
        langMap7.put("display", "русский");
        langMap7.put("name", "ru");
        stack.push(new LinkedHashMap<>(2));
        langMap7.put("alias", stack.peek());
        Map<String, Object> ruMap = (Map<String, Object>)stack.peek();
        ruMap.put("android", "ru");
        ruMap.put("ios", "ru");
        stack.pop();
        Map<String, Object> popMap8 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray10 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray10.add(stack.peek());
        Map<String, Object> langMap8 = (Map<String, Object>)stack.peek();
        langMap8.put("display", "Türkçe");
        langMap8.put("name", "tr");
        stack.push(new LinkedHashMap<>(2));
        langMap8.put("alias", stack.peek());
        Map<String, Object> trMap = (Map<String, Object>)stack.peek();
        trMap.put("android", "tr");
        trMap.put("ios", "tr");
        stack.pop();
        Map<String, Object> popMap9 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray11 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray11.add(stack.peek());
        Map<String, Object> langMap9 = (Map<String, Object>)stack.peek();
        langMap9.put("display", "German");
        langMap9.put("name", "de");
        stack.push(new LinkedHashMap<>(2));
        langMap9.put("alias", stack.peek());
        Map<String, Object> deMap = (Map<String, Object>)stack.peek();
        deMap.put("android", "de");
        deMap.put("ios", "de");
        stack.pop();
        Map<String, Object> popMap10 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray12 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray12.add(stack.peek());
        Map<String, Object> langMap10 = (Map<String, Object>)stack.peek();
        langMap10.put("display", "French");
        langMap10.put("name", "fr");
        stack.push(new LinkedHashMap<>(2));
        langMap10.put("alias", stack.peek());
        Map<String, Object> frMap = (Map<String, Object>)stack.peek();
        frMap.put("android", "fr");
        frMap.put("ios", "fr");
        stack.pop();
        Map<String, Object> popMap11 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray13 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray13.add(stack.peek());
        Map<String, Object> langMap11 = (Map<String, Object>)stack.peek();
        langMap11.put("display", "Spanish");
        langMap11.put("name", "es");
        stack.push(new LinkedHashMap<>(2));
        langMap11.put("alias", stack.peek());
        Map<String, Object> esMap = (Map<String, Object>)stack.peek();
        esMap.put("android", "es");
        esMap.put("ios", "es");
        stack.pop();
        Map<String, Object> popMap12 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray14 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray14.add(stack.peek());
        Map<String, Object> langMap12 = (Map<String, Object>)stack.peek();
        langMap12.put("display", "日本語");
        langMap12.put("name", "ja");
        stack.push(new LinkedHashMap<>(2));
        langMap12.put("alias", stack.peek());
        Map<String, Object> jaMap = (Map<String, Object>)stack.peek();
        jaMap.put("android", "ja");
        jaMap.put("ios", "ja");
        stack.pop();
        Map<String, Object> popMap13 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray15 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray15.add(stack.peek());
        Map<String, Object> langMap13 = (Map<String, Object>)stack.peek();
        langMap13.put("display", "Português");
        // pt_PT uses an underscore in its name and both aliases, unlike the hyphenated codes
        // elsewhere. The next entry, pt, has the same display text, so display alone does not
        // identify an entry.
        langMap13.put("name", "pt_PT");
        stack.push(new LinkedHashMap<>(2));
        langMap13.put("alias", stack.peek());
        Map<String, Object> ptPtMap = (Map<String, Object>)stack.peek();
        ptPtMap.put("android", "pt_PT");
        ptPtMap.put("ios", "pt_PT");
        stack.pop();
        Map<String, Object> popMap14 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray16 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray16.add(stack.peek());
        Map<String, Object> langMap14 = (Map<String, Object>)stack.peek();
        langMap14.put("display", "Português");
        langMap14.put("name", "pt");
        stack.push(new LinkedHashMap<>(2));
        langMap14.put("alias", stack.peek());
        Map<String, Object> ptMap = (Map<String, Object>)stack.peek();
        ptMap.put("android", "pt");
        ptMap.put("ios", "pt");
        stack.pop();
        Map<String, Object> popMap15 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray17 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray17.add(stack.peek());
        Map<String, Object> langMap15 = (Map<String, Object>)stack.peek();
        langMap15.put("display", "English-US");
        langMap15.put("name", "en-US");
        stack.push(new LinkedHashMap<>(2));
        langMap15.put("alias", stack.peek());
        Map<String, Object> enUsMap = (Map<String, Object>)stack.peek();
        enUsMap.put("android", "en-US");
        enUsMap.put("ios", "en-US");
        stack.pop();
        Map<String, Object> popMap16 = (Map<String, Object>)stack.peek();
        stack.pop();
        ArrayList<Object> popArray18 = (ArrayList<Object>)stack.peek();
        stack.push(new LinkedHashMap<>(3));
        popArray18.add(stack.peek());
        Map<String, Object> langMap16 = (Map<String, Object>)stack.peek();
        langMap16.put("display", "བོད་ཡིག");
        langMap16.put("name", "bo");
        stack.push(new LinkedHashMap<>(2));
        langMap16.put("alias", stack.peek());
        Map<String, Object> boMap = (Map<String, Object>)stack.peek();
        boMap.put("android", "bo");
        boMap.put("ios", "bo");
        stack.pop();
        Map<String, Object> popMap17 = (Map<String, Object>)stack.peek();
        // After bo, the 18th entry, these two pops return to language_list, and the third pop
        // below returns to the root.
        stack.pop();
        ArrayList<Object> popArray19 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> popMap18 = (Map<String, Object>)stack.peek();
        // language_enable is a flat list of the two strings en and zh-CN. Strings are added
        // directly, so no push is needed for the elements.
        stack.push(new ArrayList<>(2));
        popMap18.put("language_enable", stack.peek());
        ArrayList<Object> popArray20 = (ArrayList<Object>)stack.peek();
        popArray20.add("en");
        popArray20.add("zh-CN");
        stack.pop();
        Map<String, Object> popMap19 = (Map<String, Object>)stack.peek();
        // language_group is a list holding one inner list, which holds only zh-CN. The inner list
        // is pushed so it can be attached before it is filled; two pops then return to the root.
        stack.push(new ArrayList<>(1));
        popMap19.put("language_group", stack.peek());
        ArrayList<Object> popArray21 = (ArrayList<Object>)stack.peek();
        stack.push(new ArrayList<>(1));
        popArray21.add(stack.peek());
        ArrayList<Object> arrayInArray = (ArrayList<Object>)stack.peek();
        arrayInArray.add("zh-CN");
        stack.pop();
        ArrayList<Object> popArray22 = (ArrayList<Object>)stack.peek();
        stack.pop();
        Map<String, Object> appMap2 = (Map<String, Object>)stack.peek();
        // Like i18n, language_default is attached first and then filled by putLanguageDefault with
        // three entries.
        stack.push(new LinkedHashMap<>(3));
        appMap2.put("language_default", stack.peek());
        putLanguageDefault((Map<String, Object>)stack.peek());
        stack.pop();
        Map<String, Object> popMap21 = (Map<String, Object>)stack.peek();
        // The last six root keys are service host strings. They are put after every nested section
        // is closed, so they come last in the root's iteration order.
        popMap21.put("update_host", "https://portal-android-grey.example/");
        popMap21.put("history_url", "https://app-history-server.example/");
        popMap21.put("lite_app_host", "https://lite-app-server.example/v1");
        popMap21.put("cs_offline_host", "http://cs-offline.bd.web.example");
        popMap21.put("sub_app_manage", "https://sub-app-manage.example/");
        popMap21.put("domain_service", "https://portal-app-server.example/");
        // Returns the root created at the start. The stack still holds only the root at this point
        // and is discarded with the method.
        return G_app_config;
    }

    /**
     * Fills the supplied map with en and zh-CN, each mapped to its display name. The one-element
     * stack only mirrors createMap's pattern and is discarded on return. Because put replaces
     * values, any existing en or zh-CN key would be overwritten; createMap passes a new empty map.
     */
    private void putI18n(Map<String, Object> map)
    {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        Map<String, Object> rootMap = (Map<String, Object>)stack.peek();
        rootMap.put("en", "English");
        rootMap.put("zh-CN", "简体中文");
    }

    /**
     * Writes three keys into the supplied map: default maps to en, while chs and zh both map to
     * zh-CN. The method returns nothing and only mutates its argument, so the map must already be
     * attached where it belongs, as createMap does before calling it.
     */
    private void putLanguageDefault(Map<String, Object> map)
    {
        Stack<Object> stack = new Stack<>();
        stack.push(map);
        Map<String, Object> rootMap = (Map<String, Object>)stack.peek();
        rootMap.put("default", "en");
        rootMap.put("chs", "zh-CN");
        rootMap.put("zh", "zh-CN");
    }
}
