/*
 * Swaps a recording component into AppFactory's private component map by reflection, and swaps it
 * back later. standIn installs it under the id and keeps the entry it displaced; restore puts that
 * entry back, or removes the key if there was none. Until then, every goPage the host routes to
 * that id adds the page URL to pages.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for a component until restore(), whether the app holds it or not: the page addresses
 * handed to it are recorded.
 */
public final class PageRecorder extends ComponentBase {

    public final List<String> pages = new ArrayList<>();
    /**
     * The value Map.put returned in standIn: the earlier component under the id, or null if the id
     * was absent.
     */
    private ComponentBase mHeld;

    public static PageRecorder standIn(String componentId) throws ReflectiveOperationException {
        PageRecorder recorder = new PageRecorder();
        recorder.setId(componentId);
        recorder.mHeld = components().put(componentId, recorder);
        return recorder;
    }

    /**
     * Must run after the test. If it does not, the recorder stays in the singleton's map for later
     * tests in the same process.
     */
    public void restore() throws ReflectiveOperationException {
        if (mHeld == null) {
            components().remove(getId());
        } else {
            components().put(getId(), mHeld);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, ComponentBase> components() throws ReflectiveOperationException {
        // Looked up by field name on each use; renaming mComponents breaks both standIn and
        // restore.
        Field field = AppFactory.class.getDeclaredField("mComponents");
        field.setAccessible(true);
        return (Map<String, ComponentBase>) field.get(AppFactory.instance());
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
