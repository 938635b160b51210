package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lets a test hold a component that the program does not, in the host's table under
 * its id until the next init; the component records the events and pages it is given.
 */
public final class HeldComponents {

    private HeldComponents() {
    }

    /** Holds a recording component under the id; it receives the events, answering each with the answer. */
    public static Recorder hold(String id, MapScriptable answer, String... events) throws ReflectiveOperationException {
        Recorder recorder = new Recorder(answer);
        put(id, recorder);
        for (String event : events) {
            AppFactory.instance().registerEvent(null, event, id, "receive");
        }
        return recorder;
    }

    /** Holds the component under the id, as the host holds an announced one. */
    @SuppressWarnings("unchecked")
    public static void put(String id, ComponentBase component) throws ReflectiveOperationException {
        component.setId(id);
        Field components = AppFactory.class.getDeclaredField("mComponents");
        components.setAccessible(true);
        ((Map<String, ComponentBase>) components.get(AppFactory.instance())).put(id, component);
    }

    public static class Recorder extends ComponentBase {
        public final List<MapScriptable> events = new ArrayList<>();
        public final List<String> pages = new ArrayList<>();
        private final MapScriptable mAnswer;

        Recorder(MapScriptable answer) {
            mAnswer = answer;
        }

        public MapScriptable receive(Context context, MapScriptable param) {
            events.add(param);
            return mAnswer;
        }

        @Override
        public void goPage(Context context, PageUri pageUri) {
            pages.add(pageUri.getPageUrl());
        }

        @Override
        public PageWrapper getPage(Context context, PageUri pageUri) {
            return null;
        }
    }
}
